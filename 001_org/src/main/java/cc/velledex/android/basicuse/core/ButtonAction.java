package cc.velledex.android.basicuse.core;

/**
 * 对话框按钮的操作，返回true时关闭对话框。
 */
public interface ButtonAction {
    Boolean handleClick();
}
