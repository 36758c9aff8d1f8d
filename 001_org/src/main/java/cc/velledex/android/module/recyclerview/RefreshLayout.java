package cc.velledex.android.module.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新并记录分页：pagerIndex是已加载的页数（请求第pagerIndex+1页），pagerNumber是每页条数。
 * 下拉或{@link #onRefresh()}从第一页重新加载。
 */
public class RefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private int pagerIndex = 0;
    private int pagerNumber = 10;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public int getPagerNumber() {
        return pagerNumber;
    }

    /** 从第一页重新加载 */
    @Override
    public void onRefresh() {
        pagerIndex = 0;
        setRefreshing(true);
        loadPage();
    }

    /** 加载第pagerIndex+1页，子类实现 */
    protected void loadPage() {
        setRefreshing(false);
    }

    /** 一页加载成功 */
    protected void onPageLoaded() {
        pagerIndex++;
    }
}
