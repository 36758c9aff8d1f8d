package org.welvelio.android.sahar.ui.salary.activity;

import android.view.View;

/**
 * 列表项点击。
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
