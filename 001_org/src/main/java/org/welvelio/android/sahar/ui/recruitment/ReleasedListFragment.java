/*
 * Shows a paged list of the current user's released recruitment entries, filtered by a status tab
 * and an optional date range. initView builds three status tabs and then lets the base list
 * fragment finish its setup. createCall turns the current filters and page into a request, while
 * createAdapter and initRecyclerView decide how rows look. Picking a tab, choosing a date range,
 * or returning with RESULT_OK for request code 12000 each call refreshLayout.onRefresh, which
 * requests the list again with the updated filters.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.android.widget.SimpleTabSelectedListener;
import cc.velledex.android.basicuse.common.EventCallback;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.Date;

import cc.velledex.android.basicuse.utils.DateUtils;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.Tuple;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentListBean;
import org.welvelio.android.sahar.common.WheelHelper;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.recruitment.adapter.RecruitmentListAdapter;

import retrofit2.Call;

public class ReleasedListFragment extends BaseListFragment<RecruitmentListBean> {

    /**
     * The bundle stays empty; the filters come from the user session and the UI, not from
     * arguments.
     */
    public static ReleasedListFragment newInstance() {

        Bundle args = new Bundle();

        ReleasedListFragment fragment = new ReleasedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filter state read by createCall on each load. classifyIndex and both dates start null, and
     * only the tab listener and the date picker callback change them.
     */
    private String userId;
    private Integer classifyIndex;
    private Date startDate;
    private Date endDate;
    @BindView(R.id.Classify)
    TabLayout vClassify;
    @BindView(R.id.DateTime)
    TextView vDateTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__released_list;
    }

    @Override
    protected void initView(View view) {
        // The user id is read once here and sent as a string in every request.
        userId = UserSession.getUserId() + "";
        String[] classifys = new String[]{"待审核", "正在招聘", "已结束"};
        for (int j = 0; j < classifys.length; j++) {
            // The second argument selects only the first tab. The listener is attached afterwards,
            // so this initial selection neither sets classifyIndex nor triggers a refresh.
            vClassify.addTab(vClassify.newTab().setText(classifys[j]), j == 0);
        }
        vClassify.addOnTabSelectedListener(new SimpleTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab, int position) {
                // position is 0, 1 or 2 in tab order. The null check lets a selection arrive
                // before refreshLayout is assigned without failing.
                classifyIndex = position;
                if (refreshLayout != null) {
                    refreshLayout.onRefresh();
                }
            }
        });
        // super.initView runs only after the tabs and their listener exist.
        super.initView(view);
    }

    @Override
    public Call<? extends BaseListBean<RecruitmentListBean>> createCall() {
        // The page sent to the server is refreshLayout's pager index plus one, so an index of 0
        // requests page 1, and the page size comes from getPagerNumber. Both dates are sent as
        // yyyy-MM-dd strings.
        return getService(PlayRecordApi.class).getReleasedList(userId, classifyIndex, DateUtils.format(startDate, "yyyy-MM-dd"),
                DateUtils.format(endDate, "yyyy-MM-dd"), refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<RecruitmentListBean> mAdapter) {
        super.initRecyclerView(refreshLayout, recyclerView, mAdapter);
        // Ten dp of vertical and sixteen dp of horizontal padding are converted to pixels, and the
        // vertical value is also passed to OffsetDecoration as its offset.
        int topBottom = DensityUtils.dp2px(10.0F);
        int leftRight = DensityUtils.dp2px(16.0F);
        recyclerView.setPadding(leftRight, topBottom, leftRight, topBottom);
        recyclerView.addItemDecoration(new OffsetDecoration(topBottom));
    }

    @Override
    public LoadMoreAdapter<RecruitmentListBean> createAdapter(Context context, List<RecruitmentListBean> data) {
        return new RecruitmentListAdapter(context, data);
    }

    @Override
    public void onItemClick(final View view, int type, final RecruitmentListBean item, final int position, final View child, final long id) {
        super.onItemClick(view, type, item, position, child, id);
    }

    @Override
    protected boolean isBindView() {
        return true;
    }

    @OnClick(R.id.DateTime)
    public void onVDateTimeClicked() {
        WheelHelper.showDateRangePicker(getHostActivity(), new EventCallback() {

            @Override
            public void onEvent(Object obj) {
                // The picker reports its result as a plain Object. It is cast to a start/end Date
                // tuple, so a result of any other type would throw ClassCastException here.
                onRangeSelected((Tuple<Date, Date>) obj);
            }

            public void onRangeSelected(Tuple<Date, Date> tuple) {
                // Item1 becomes the start date and Item2 the end date before the list is reloaded
                // with them.
                startDate = tuple.Item1;
                endDate = tuple.Item2;
                refreshLayout.onRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or any request code other than 12000, leaves the list
        // as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 12000: {
                refreshLayout.onRefresh();
                break;
            }
        }
    }
}
