package cc.velledex.android.basicuse.utils;

/**
 * 控件的常用操作，见{@link cc.velledex.android.basicuse.util.TextViewUtils}。
 */
public class ViewIdUtils extends cc.velledex.android.basicuse.util.TextViewUtils {
}
