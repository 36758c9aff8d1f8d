package org.welvelio.android.sahar.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框只收合格的字符。
 */
public class InputUtil {

    /** 密码: 英文和数字, 最多16位 */
    public static void restrictPasswordInput(EditText editText) {
        setFilter(editText, "[A-Za-z0-9]", 16);
    }

    /** 身份证号: 数字和X, 最多18位 */
    public static void setIdNumberFilter(EditText editText) {
        setFilter(editText, "[0-9Xx]", 18);
    }

    private static void setFilter(EditText editText, String allowed, int maxLength) {
        InputFilter chars = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                if (c.matches(allowed)) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
        editText.setFilters(new InputFilter[]{chars, new InputFilter.LengthFilter(maxLength)});
    }
}
