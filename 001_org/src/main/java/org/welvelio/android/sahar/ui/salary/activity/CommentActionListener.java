package org.welvelio.android.sahar.ui.salary.activity;

import android.view.View;

/**
 * 评论和选项列表的操作: 点击、勾选、点评论。实现者只重写用到的方法。
 */
public interface CommentActionListener {

    default void onItemClick(View view, int position) {
    }

    default void onItemChecked(View view, int position, boolean isChecked) {
    }

    /** 勾选变化, 即 {@link #onItemChecked} */
    default void onCheckedChanged(View view, int position, boolean isChecked) {
        onItemChecked(view, position, isChecked);
    }

    default void onCommentClick(View view, int position, boolean isMy) {
    }

    /** 点了回复 */
    default void onReplyClick(View view, int position) {
    }
}
