/*
 * Lists messages of one category, chosen by the status argument, in pages fetched from
 * AttendanceApi.getMessageList. Clicking a row's top_wrapper routes by status. Statuses 99, 7 and
 * 8 open MessageDetailsActivity with the info id, and 3 opens the contract list. Statuses 4 and 5
 * first ask CollectService for the bill's year and month, and open PayrollStatisticsActivity only
 * when a non-empty year comes back. The list reloads when setUserVisibleHint reports it visible
 * and on every resume after the first.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtil;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.DateBean;
import org.welvelio.android.sahar.bean.salary.MessageListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.MyContractListActivity;
import org.welvelio.android.sahar.ui.message.activity.MessageDetailsActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayrollStatisticsActivity;
import org.welvelio.android.sahar.ui.salary.adapter.MessageListAdapter;
import org.welvelio.android.sahar.util.AppHelper;

import retrofit2.Call;

/**
 * <p>Description: 消息列表</p>
 *
 */
public class MessageListFragment extends BaseListFragment<MessageListBean> {

    /**
     * Bundle key shared by newInstance and initView for the category status.
     */
    protected static final String statusKey = "status";
    /**
     * Stays false through the first onResume, so only later resumes refresh.
     */
    protected boolean resumed = false;
    private AppHelper clickGuard;
    private List<MessageListBean> items = new ArrayList<>();
    /**
     * It is sent with every page request and also picks the click route; for example, 4 leads to
     * the payroll lookup.
     */
    private int status;

    public static MessageListFragment newInstance(int status) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt(statusKey, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, and 0 matches no click branch, so rows would
            // open nothing.
            status = getArguments().getInt(statusKey);
        }

        clickGuard = AppHelper.getInstance();
        // status is read before super.initView, so it is set before the base class builds the list
        // and its request.
        super.initView(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<MessageListBean> createAdapter(Context context, List<MessageListBean> items) {
        return new MessageListAdapter(context, items) {
            @Override
            public boolean isLoadMoreEnabled() {
                // Enables load-more, matching the paged request in createListCall.
                return true;
            }
        };
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<MessageListBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);
        int space = DensityUtil.dp2px(10.0F);
        int spaceH = DensityUtil.dp2px(12.0F);
        recyclerView.setPadding(spaceH, 0, spaceH, space);
        // Sets 12dp side and 10dp bottom padding, plus a 10dp OffsetDecoration between items.
        recyclerView.addItemDecoration(new OffsetDecoration(space));
    }


    @Override
    public Call<? extends BaseListBean<MessageListBean>> createListCall() {
        // For status 4 and pager index 0, this sends 4, page 1 and the pager number.
        return getService(AttendanceApi.class)
                .getMessageList(status, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View parent, int position, final MessageListBean item, int type, View target, long data) {
        // The base handling runs even for clicks that the fast-click check then drops.
        super.onItemClick(parent, position, item, type, target, data);
        if (clickGuard.isFastClick()) {
            return;
        }

        // Clicks on other views do nothing, as do statuses with no branch, such as 1 or 6.
        if (data == R.id.top_wrapper) {
            if (status == 99) {
                // The info id is turned into a String with String.valueOf before being passed on.
                MessageDetailsActivity.start(getHostContext(), String.valueOf(item.getInfoId()));
            } else if (status == 4) {
                // Nothing opens at once; navigation waits for the date lookup in loadPayrollData.
                loadPayrollData(item.getBusNo(), item.getSourceFrom());
            } else if (status == 3) {
                //合同消息--跳转到我的合同页面
                MyContractListActivity.start(getHostActivity());
            } else if (status == 5) {
                loadPayrollData(item.getBusNo(), item.getSourceFrom());
            } else if (status == 7) {
                MessageDetailsActivity.start(getHostContext(), String.valueOf(item.getInfoId()));
            } else if (status == 8) {
                MessageDetailsActivity.start(getHostContext(), String.valueOf(item.getInfoId()));
            }
        }
    }

    // 查询账单年月，有数据时跳转账单统计页面
    private void loadPayrollData(String busNo, int sourceFrom) {
        // The loading indicator is hidden at the end of onSuccess, after any navigation.
        showLoading();//显示动画
        // busNo and sourceFrom from the clicked message are passed on to identify the bill.
        getService(CollectService.class)
                .getPayrollDate(
                        busNo,
                        sourceFrom
                )
                .enqueue(new MsgCallback<AppBean<DateBean>>(getHostActivity()) {
                    @Override
                    public void onSuccess(AppBean<DateBean> appBean) {
                        // Opens statistics for status 4 or 5 with a non-empty year. The year and
                        // month strings must be numeric, or Integer.valueOf throws.
                        if (appBean.getData() != null & (status == 4 || status == 5) && (!appBean.getData().getYear().equals(""))) {
                            // If data is null, the single & still evaluates the status test, but
                            // the && stops before getYear, so null data never reaches it. A month
                            // of "07" reaches PayrollStatisticsActivity as 7.
                            PayrollStatisticsActivity.start(MessageListFragment.this.getHostActivity(), 0L, busNo, Integer.valueOf(appBean.getData().getYear()), Integer.valueOf(appBean.getData().getMonth()), sourceFrom, "");
                        }

                        // Runs whether or not the page opened, so an empty year still clears the
                        // indicator.
                        MessageListFragment.this.hideLoading();//隐藏动画
                    }

                });
    }

    @Override
    protected int getLayoutId() {
        // Uses the same list layout as the other list fragments in this package.
        return R.layout.activity_m_pay__project_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshLayout is null before the view is built, and resumed skips the first resume.
        if (this.refreshLayout != null && this.resumed) {
            this.refreshLayout.onRefresh();
        }

        this.resumed = true;
    }


    /**
     * 判断当前fragment 是 显示或隐藏  处理 逻辑
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before onCreateView, so refreshLayout is checked for null before any
        // refresh.
        super.setUserVisibleHint(isVisibleToUser);
        // 已经完成初始化了 和 可见了-才刷新
        if(isVisibleToUser  &&  this.refreshLayout!=null){
            this.refreshLayout.onRefresh();
        }
    }

}
