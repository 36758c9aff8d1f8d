package org.welvelio.android.sahar.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通讯录分组的悬浮标题（字母），通讯录页只持有它。
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
}
