package cc.velledex.android.basicuse.common;

/**
 * 对话框按钮的操作，返回true时关闭对话框。
 */
public interface ResultAction {
    Boolean perform();
}
