/*
 * Shows one type of exchange order as a paged, pull-to-refresh list built on BaseListFragment.
 * newInstance stores the type in the arguments, initView reads it into orderType, and createCall
 * sends it with each page request. canLoadData refuses to load while the type is -1. Tapping a
 * row's delete button opens a confirmation dialog. Its positive button calls the delete API and
 * then triggers a refresh of the list.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.utils.ToastUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.OrderListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.adapter.ExchangeOrderListAdapter;
import org.welvelio.android.sahar.view.IosAlertDialog;

import retrofit2.Call;

public class ExchangeOrderListFragment extends BaseListFragment<OrderListBean> {

    protected boolean initialized = false;
    /**
     * Read from the "type" argument; -1 means none was given, and that blocks loading.
     */
    private int orderType;
    /**
     * Built once in initView and reused; deleteOrder calls reset on it before setting up each
     * prompt.
     */
    private IosAlertDialog alertDialog;
    private List<OrderListBean> orders = new ArrayList<>();

    /**
     * Keeping the type in the arguments Bundle rather than a field lets it survive the fragment
     * being re-created by the system.
     */
    public static ExchangeOrderListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        ExchangeOrderListFragment fragment = new ExchangeOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Both canLoadData and createCall read orderType, so it is set here from the arguments.
        orderType = getArgument("type", -1);
        alertDialog = new IosAlertDialog(getContext()).builder();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context mContext) {
        return new LinearLayoutManager(getActivityContext());
    }

    @Override
    public void setupRecyclerView(RefreshLayout refresh, RecyclerView recycler, LoadMoreAdapter<OrderListBean> adapter) {
        super.setupRecyclerView(refresh, recycler, adapter);
        // 10dp serves both as the list's top and bottom padding and as the spacing passed to
        // OffsetDecoration.
        int offsetY = DensityUtils.dp2px(10f);
        int offsetX = DensityUtils.dp2px(16f);
        recycler.setPadding(0, offsetY, 0, offsetY);
        OffsetDecoration spacesItemDecoration = new OffsetDecoration(offsetY);
        recycler.addItemDecoration(spacesItemDecoration);
    }

    @Override
    public LoadMoreAdapter<OrderListBean> createAdapter(Context mContext, List<OrderListBean> data) {
        return new ExchangeOrderListAdapter(mContext, data);
    }

    @Override
    public boolean canLoadData() {
        // Returning false keeps the base class from requesting with a type of -1; with a valid
        // type the base class decides.
        if (orderType == -1) {
            return false;
        }
        return super.canLoadData();
    }

    @Override
    public Call<? extends BaseListBean<OrderListBean>> createCall() {
        // The server page is the refresh layout's index plus one, so index 0 asks for page 1 and
        // index 2 for page 3; the page size comes from getPagerNumber.
        return createService(AttendanceApi.class).getExchangeOrderList(orderType, refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
    }

    @Override
    public void onItemClick(View view, int position, OrderListBean data, int viewType) {
        super.onItemClick(view, position, data, viewType);

    }

    @Override
    public void onItemChildClick(View view, int position, OrderListBean data, int viewType, View childView, long childId) {
        super.onItemChildClick(view, position, data, viewType, childView, childId);
        // childId is a long and resource ids are ints, hence the cast; only the delete button is
        // handled.
        switch ((int) childId) {
            case R.id.Bt_Del:
                deleteOrder(data.getOid(), data.getOdid());
                break;
        }
    }

    /**
     * Only the positive button sends the request; the negative one just dismisses the dialog. The
     * inner listeners capture oid and odid.
     */
    private void deleteOrder(long oid, long odid) {
        alertDialog.reset()
                .setMsg("是否确定删除订单")
                .setTitle("提示")
                .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        createService(AttendanceApi.class).deleteOrder(oid, odid).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                            @Override
                            public void onSuccess(AppBean<String> bean) {
                                // Codes 0 and 1 toast the server message and other codes show
                                // nothing, but the refresh runs in every case that reaches
                                // onSuccess.
                                if(bean.getCode() == 0){
                                    ToastUtils.show(bean.getMsg());
                                }else if(bean.getCode() == 1){
                                    ToastUtils.show(bean.getMsg());
                                }
                                refreshLayout.onRefresh();
                            }
                        });
                    }
                }).show();
    }

    /**
     * This and the following lifecycle overrides only delegate to the base class.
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
