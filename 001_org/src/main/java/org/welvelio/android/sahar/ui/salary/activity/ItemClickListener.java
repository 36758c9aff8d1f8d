package org.welvelio.android.sahar.ui.salary.activity;

import android.view.View;

/**
 * 列表项里按钮的点击。
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
