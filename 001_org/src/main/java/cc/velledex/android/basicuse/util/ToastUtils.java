package cc.velledex.android.basicuse.util;

import android.widget.Toast;

import cc.velledex.android.basicuse.common.StackApplication;

/**
 * 用应用的Context显示短提示。几个名字是同一个方法。
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        if (text != null && StackApplication.getInstance() != null) {
            Toast.makeText(StackApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showNotice(CharSequence text) {
        show(text);
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }
}
