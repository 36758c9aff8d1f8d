/*
 * Shows a paged, pull-to-refresh list of wage-type entries and opens a detail screen for the
 * tapped entry. initView wires up the list, the close button of the top notice, and the refresh
 * and load-more listeners; initData then loads the first page. Every load goes through
 * loadWagesTypes. It reads pageIndex and, on success, updates loadedPage, the shared exams list,
 * and the visibility of the notice and empty views. Together, pageIndex and loadedPage decide
 * which page is requested and which responses are kept.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.SpUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.WagesTypeBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.adapter.MyWagesTypeListAdapter;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;

public class NewMyWagesTypeListFragment extends BaseFragment {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.top_lin)
    LinearLayout top_lin;
    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.empty_lin)
    LinearLayout empty_lin;
    private MyWagesTypeListAdapter adapter;
    /**
     * Row data shared with the adapter. It is handed over in initView, and loadWagesTypes clears
     * or appends to it before calling notifyDataSetChanged, so changes to it must be paired with
     * that notify.
     */
    private List<WagesTypeBean.IndexExamOutput> exams = new ArrayList<>();
    private int wagesType;
    /**
     * One-based page number. Refresh resets it to 1 and load-more sets it to the page after the
     * last loaded one before each request.
     */
    private int pageIndex = 1;
    /**
     * Last page whose response was accepted; 0 means nothing is loaded yet. Load-more builds its
     * request from this value, and loadWagesTypes uses it to drop a page that arrives twice.
     */
    private int loadedPage;

    /**
     * Stores the type in the arguments bundle under "type", which initView reads back; a fragment
     * created any other way gets -1.
     */
    public static NewMyWagesTypeListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        NewMyWagesTypeListFragment fragment = new NewMyWagesTypeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Closing only hides the notice for now; whether it shows again is decided on the next
        // first-page load.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_lin.setVisibility(View.GONE);
            }
        });
        // Falls back to -1 when the argument bundle has no "type" entry.
        wagesType = getIntArgument("type", -1);

        recycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        recycle.setLayoutManager(manager);
        recycle.setItemAnimator(new DefaultItemAnimator());

        adapter = new MyWagesTypeListAdapter(getHostActivity(), exams);
        recycle.setAdapter(adapter);
        // The position indexes straight into exams, so it matches the rows only while the adapter
        // shows that same list.
        adapter.setOnitemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int postion) {
                WagesTypDetailActivity.start(getHostActivity(), exams.get(postion).getExam_id(), exams.get(postion).getStep_state());
            }
        });

        //下拉刷新和上拉加载更多的监听
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Ends the refresh animation after 2000 ms, whatever happens to the request.
                smartRefreshLayout.finishRefresh(2000);
                // Starting over: pageIndex 1 makes the next response clear the list, and
                // loadedPage 0 lets page 1 pass the duplicate check even if it was loaded before.
                pageIndex = 1;
                loadedPage = 0;
                loadWagesTypes();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore(2000);
                // The page after the last loaded one is requested, so a failed load is retried.
                pageIndex = loadedPage + 1;
                loadWagesTypes();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wage_type;
    }

    @Override
    protected void initData(View view) {
        loadWagesTypes();
    }

    private void loadWagesTypes() {
        // Captures the page this request is for, so the response can be checked against the state
        // when it arrives.
        final int page = pageIndex;
        // Requests 20 entries per page.
        createService(CollectService.class).getWagesTypeList(pageIndex, 20).enqueue(new MsgCallback<AppBean<WagesTypeBean>>(getHostActivity()) {

            @Override
            public void onSuccess(AppBean<WagesTypeBean> bean) {
                // Drops stale or repeated responses. Example: page 2 is in flight, then a refresh
                // sets pageIndex to 1 and loadedPage to 0; when page 2 answers, 2 != 1 and it is
                // dropped. If page 2 arrives twice with loadedPage already 2, then 2 <= 2 drops
                // the second copy.
                if (page != pageIndex || page <= loadedPage) {
                    return;
                }
                if (bean.getData() != null) {
                    loadedPage = page;
                    // The guard above makes pageIndex equal to page here, so only a first-page
                    // response replaces the list; later pages append.
                    if (pageIndex == 1) {
                        exams.clear();
                    }
                    exams.addAll(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                    if (pageIndex == 1) {
                        if (exams.size() == 0) {//没数据了,那么顶部的通知也不带显示了
                            top_lin.setVisibility(View.GONE);
                            empty_lin.setVisibility(View.VISIBLE);
                        } else {
                            // The list is not empty, so the empty view is hidden. The notice then
                            // shows when the total stored under "wages" in preferences is missing
                            // or differs from the new total, and the new total is stored. Example:
                            // stored "5", total 7 → notice shown, "7" stored; if the total is 5
                            // again, the notice visibility is left as it was.
                            empty_lin.setVisibility(View.GONE);
                            //顶部通知
                            if (SpUtils.getString("wages") == null) {
                                top_lin.setVisibility(View.VISIBLE);
                                SpUtils.putString("wages", bean.getData().total + "");
                            } else {
                                if (!((bean.getData().total) + "").equals(SpUtils.getString("wages"))) {
                                    top_lin.setVisibility(View.VISIBLE);
                                    SpUtils.putString("wages", bean.getData().total + "");
                                }


                            }
                        }


                    }
                } else {
                    // A response without data counts as empty. loadedPage is not advanced, so the
                    // next load-more asks for that same page again.
                    top_lin.setVisibility(View.GONE);
                    empty_lin.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * The lifecycle overrides below only pass through to BaseFragment; the list state is held in
     * the fields above.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
