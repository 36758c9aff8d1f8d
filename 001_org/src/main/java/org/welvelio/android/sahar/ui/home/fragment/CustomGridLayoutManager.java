package org.welvelio.android.sahar.ui.home.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格列表的布局（列数、方向）
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
