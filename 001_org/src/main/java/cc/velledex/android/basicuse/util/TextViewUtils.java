package cc.velledex.android.basicuse.util;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 控件的常用操作（可以传null）。
 */
public class TextViewUtils {

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setVisible(boolean visible, View... views) {
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return generateViewId();
    }

    /** 列表转成对话框的选项 */
    public static String[] toItems(List<?> list) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(list.get(i));
        }
        return items;
    }
}
