package cc.velledex.android.basicuse.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.R;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import retrofit2.Call;

/**
 * 分页列表页面。列表是布局里id为RecyclerLayout的{@link RecyclerLayout}（没有布局时用代码创建），
 * initView里创建列表（initList），initData里从第一页加载（createCall）。
 * 子类提供createAdapter和请求；几个字段（refreshLayout、pager、listHelper、listLayout、mRecyclerLayout）是同一个列表。
 *
 * @param <T> 列表项的数据类型
 */
public abstract class BaseListActivity<T> extends TitleActivity implements RecyclerLayout.Callback<T> {
    protected RecyclerLayout<T> refreshLayout, pager, listHelper, listLayout, mRecyclerLayout;
    protected LoadMoreAdapter<T> mAdapter, listAdapter;

    /** 含有列表的布局，0时只有列表 */
    protected int getListLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return getListLayoutId();
    }

    @Override
    protected View createContentView() {
        RecyclerLayout<T> list = new RecyclerLayout<>(this);
        list.setId(R.id.RecyclerLayout);
        return list;
    }

    @Override
    protected void initView() {
        initList();
    }

    /** 创建列表 */
    protected void initList() {
        RecyclerLayout<T> list = findViewById(R.id.RecyclerLayout);
        refreshLayout = pager = listHelper = listLayout = mRecyclerLayout = list;
        list.setConfig(this);
        list.init();
        mAdapter = listAdapter = list.getAdapter();
        list.setEnabled(isRefreshEnable());
    }

    @Override
    protected void initData() {
        if (isAutoLoad() && canLoadData()) {
            refreshLayout.startRefresh();
        }
    }

    //===列表的钩子（同一个钩子的几个名字）===

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
        initList(refreshLayout, recyclerView, adapter);
    }

    public void initList(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
    }

    @Override
    public Call<? extends BaseListBean<T>> createCall() {
        return canLoadData() ? createListCall() : null;
    }

    public Call<? extends BaseListBean<T>> createListCall() {
        return getListCall();
    }

    public Call<? extends BaseListBean<T>> getListCall() {
        return null;
    }

    /** 是否可以请求 */
    public boolean canLoadData() {
        return canLoad();
    }

    public boolean canLoad() {
        return true;
    }

    /** 打开页面时自动加载 */
    public boolean enableAutoLoad() {
        return true;
    }

    public boolean isAutoLoad() {
        return enableAutoLoad();
    }

    /** 是否可以加载下一页 */
    @Override
    public boolean isLoadMoreEnabled() {
        return isLoadMoreEnable();
    }

    public boolean isLoadMoreEnable() {
        return enableLoadMore();
    }

    public boolean enableLoadMore() {
        return true;
    }

    /** 是否可以下拉刷新 */
    public boolean isRefreshEnable() {
        return enableRefresh();
    }

    public boolean enableRefresh() {
        return true;
    }

    /** 列表样式：与标题栏样式相同 */
    public void setListStyle(int style) {
        setTitleStyle(style);
    }

    public void setDisplayMode(int style) {
        setTitleStyle(style);
    }

    /** 页面操作按钮 */
    public void onActionClick() {
    }
}
