package cc.velledex.android.module.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;

import retrofit2.Call;

/**
 * 带下拉刷新和分页的列表。列表的布局管理器、适配器和请求由{@link Callback}提供；
 * 请求返回的一页数据追加到列表（第一页先清空），返回的条数不足一页时不再加载更多。
 *
 * @param <T> 列表项的数据类型
 */
public class RecyclerLayout<T> extends RefreshLayout {
    protected RecyclerView recyclerView;
    protected LoadMoreAdapter<T> adapter;
    protected final List<T> listData = new ArrayList<>();
    private Callback<T> callback;
    /** 已有一页数据返回 */
    public boolean loaded;

    public RecyclerLayout(Context context) {
        this(context, null);
    }

    public RecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setConfig(Callback<T> callback) {
        this.callback = callback;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    /** 用Callback创建布局管理器和适配器 */
    public void init() {
        Context context = getContext();
        recyclerView.setLayoutManager(callback.createLayoutManager(context));
        adapter = callback.createAdapter(context, listData);
        adapter.setOnItemChildClickListener(callback);
        adapter.setOnLoadMoreListener(new Runnable() {
            @Override
            public void run() {
                if (callback.isLoadMoreEnabled()) {
                    loadPage();
                } else {
                    adapter.setLoadMoreState(false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        callback.initRecyclerView(this, recyclerView, adapter);
    }

    public void initLayout() {
        init();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LoadMoreAdapter<T> getAdapter() {
        return adapter;
    }

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> data) {
        listData.clear();
        if (data != null) {
            listData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyListChanged() {
        notifyDataSetChanged();
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /** 显示刷新并从第一页加载 */
    public void startRefresh() {
        onRefresh();
    }

    /** 回到第一页的状态，可以再加载更多 */
    public void resetState() {
        setRefreshing(false);
        if (adapter != null) {
            adapter.setLoadMoreState(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadPage() {
        Call<BaseListBean<T>> call = callback == null ? null : (Call<BaseListBean<T>>) callback.createCall();
        if (call == null) {
            setRefreshing(false);
            if (adapter != null) {
                adapter.setLoadMoreState(false);
            }
            return;
        }
        final boolean firstPage = getPagerIndex() == 0;
        call.enqueue(new MsgCallback<BaseListBean<T>>(getContext()) {
            @Override
            public void onSuccess(BaseListBean<T> bean) {
                List<T> page = bean.getData();
                loaded = true;
                if (firstPage) {
                    listData.clear();
                }
                if (page != null) {
                    listData.addAll(page);
                }
                onPageLoaded();
                adapter.setLoadMoreState(page != null && page.size() >= getPagerNumber());
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                adapter.setLoadMoreState(false);
            }

            @Override
            public void onFinish(Call<BaseListBean<T>> call) {
                setRefreshing(false);
            }
        });
    }

    /**
     * 列表的配置：布局管理器、适配器、请求和点击。
     *
     * @param <T> 列表项的数据类型
     */
    public interface Callback<T> extends OnItemChildClickListener<T> {
        default RecyclerView.LayoutManager createLayoutManager(Context context) {
            return new LinearLayoutManager(context);
        }

        LoadMoreAdapter<T> createAdapter(Context context, List<T> listData);

        /** 适配器设置好之后调用，可以加间距等 */
        default void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<T> adapter) {
        }

        /** 是否可以加载下一页（适配器开启分页时） */
        default boolean isLoadMoreEnabled() {
            return true;
        }

        /** 请求第pagerIndex+1页，返回null时不请求 */
        default Call<? extends BaseListBean<T>> createCall() {
            return null;
        }
    }
}
