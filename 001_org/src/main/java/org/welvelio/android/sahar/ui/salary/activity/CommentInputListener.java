package org.welvelio.android.sahar.ui.salary.activity;

/**
 * 点了评论输入框: 打开写评论的对话框。实现者重写 onWriteComment 或 showCommentDialog。
 */
public interface CommentInputListener {

    default void onInputClick() {
        onWriteComment();
        showCommentDialog();
    }

    default void onWriteComment() {
    }

    default void showCommentDialog() {
    }
}
