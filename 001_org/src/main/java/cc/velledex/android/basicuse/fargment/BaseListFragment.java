package cc.velledex.android.basicuse.fargment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.R;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import retrofit2.Call;

/**
 * 分页列表Fragment。列表是布局里id为RecyclerLayout的{@link RecyclerLayout}（没有布局时用代码创建），
 * initView里创建列表，initData里从第一页加载（createCall）。
 * 几个字段（refreshLayout、pager、listHelper、listLayout、mRecyclerLayout）是同一个列表。
 * 点整项回调onItemClick(4个参数)，点子控件回调onItemClick(6个参数，最后是子控件的id)。
 *
 * @param <T> 列表项的数据类型
 */
public abstract class BaseListFragment<T> extends BaseFragment implements RecyclerLayout.Callback<T> {
    protected RecyclerLayout<T> refreshLayout, pager, listHelper, listLayout, mRecyclerLayout;
    protected LoadMoreAdapter<T> mAdapter, listAdapter;
    /** 列表已创建 */
    protected boolean initialized = false;

    @Override
    protected View createContentView() {
        RecyclerLayout<T> list = new RecyclerLayout<>(getFragmentContext());
        list.setId(R.id.RecyclerLayout);
        return list;
    }

    @Override
    protected void initView(View view) {
        RecyclerLayout<T> list = view.findViewById(R.id.RecyclerLayout);
        refreshLayout = pager = listHelper = listLayout = mRecyclerLayout = list;
        list.setConfig(this);
        list.init();
        mAdapter = listAdapter = list.getAdapter();
        initialized = true;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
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
        setupRecyclerView(refreshLayout, recyclerView, adapter);
    }

    public void setupRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
        initListView(refreshLayout, recyclerView, adapter);
    }

    public void initListView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
        setupRefresh(refreshLayout, recyclerView, adapter);
    }

    public void setupRefresh(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
    }

    @Override
    public Call<? extends BaseListBean<T>> createCall() {
        return canLoadData() ? createListCall() : null;
    }

    public Call<? extends BaseListBean<T>> createListCall() {
        return getListCall();
    }

    public Call<? extends BaseListBean<T>> getListCall() {
        return createRequest();
    }

    public Call<? extends BaseListBean<T>> createRequest() {
        return null;
    }

    /** 是否可以请求 */
    public boolean canLoadData() {
        return canLoad();
    }

    public boolean canLoad() {
        return isRequestReady();
    }

    public boolean isRequestReady() {
        return isLoadEnabled();
    }

    public boolean isLoadEnabled() {
        return true;
    }

    /** 创建后自动加载 */
    protected boolean isAutoLoad() {
        return true;
    }

    /** 是否可以加载下一页 */
    @Override
    public boolean isLoadMoreEnabled() {
        return canLoadMore();
    }

    public boolean canLoadMore() {
        return true;
    }

    /** 点子控件时转到6个参数的onItemClick */
    @Override
    public void onItemChildClick(View parent, int position, T item, int type, View child, long id) {
        onItemClick(parent, position, item, type, child, id);
    }

    public void onItemClick(View parent, int position, T item, int type, View child, long id) {
    }
}
