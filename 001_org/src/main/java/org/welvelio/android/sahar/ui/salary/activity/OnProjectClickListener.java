package org.welvelio.android.sahar.ui.salary.activity;

import android.view.View;

/**
 * 项目列表项的点击。
 */
public interface OnProjectClickListener extends OnItemClickListener {

    void onItemClick(View view, int position);
}
