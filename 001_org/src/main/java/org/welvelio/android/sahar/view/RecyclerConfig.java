package org.welvelio.android.sahar.view;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import cc.velledex.android.module.recyclerview.RefreshLayout;

/**
 * RecyclerLayout 的配置：布局管理器、适配器、列表设置和点击。
 */
public abstract class RecyclerConfig<T> implements RecyclerLayout.Callback<T> {

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
    }
}
