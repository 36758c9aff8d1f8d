/*
 * Shows a vertical, paged list of wage entries, each linked to a certificate. newInstance puts the
 * type into the arguments, onInitView reads it back, and isLoadEnabled uses it to keep loading off
 * when it is missing. For every page, the base list asks createRequest for a call, fills
 * MyWagesListAdapter with the results and sends taps to onItemClick.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.bean.contract.WagesListBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.ui.contract.adapter.MyWagesListAdapter;
import org.welvelio.android.sahar.view.IosAlertDialog;

import retrofit2.Call;

public class MyWagesListFragment extends BaseListFragment<WagesListBean> {
    private int type;
    private IosAlertDialog dialog;
    protected boolean isLoaded = false;
    private List<ContractBean> records = new ArrayList<>();


    public static MyWagesListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyWagesListFragment f = new MyWagesListFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    protected void onInitView(View rootView) {
        super.onInitView(rootView);
        // -1 marks a fragment created without a type argument, for which isLoadEnabled returns
        // false.
        type = getIntArgument("type", -1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(getActivityContext());

    }

    @Override
    public void setupRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<WagesListBean> adapter) {
        super.setupRecyclerView(refreshLayout, recyclerView, adapter);
        // The list gets 16dp side padding and 10dp top and bottom padding, both converted to
        // pixels. The 10dp pixel value is also handed to OffsetDecoration.
        int vPadding = DensityUtils.dpToPx(10);
        int hPadding = DensityUtils.dpToPx(16);
        recyclerView.setPadding(hPadding, vPadding, hPadding, vPadding);
        recyclerView.addItemDecoration(new OffsetDecoration(vPadding));
    }

    @Override
    public LoadMoreAdapter<WagesListBean> createAdapter(Context context, List<WagesListBean> data) {
        return new MyWagesListAdapter(context, data);
    }

    @Override
    public boolean isLoadEnabled() {
        if (type == -1) {
            return false;
        }
        // With a valid type, the base class decides as usual.
        return super.isLoadEnabled();
    }

    @Override
    public Call<? extends BaseListBean<WagesListBean>> createRequest() {
        // Only paging values are sent: the pager index plus one, so index 2 asks for page 3, then
        // the pager's getPagerNumber value.
        return createService(CollectService.class).getWagesList(pager.getPagerIndex() + 1, pager.getPagerNumber());
    }


    @Override
    public void onItemClick(View parent, int position, WagesListBean item, int type) {
        super.onItemClick(parent, position, item, type);
        // The detail screen needs both the certificate id and the exam id of the tapped entry; the
        // method's type parameter shadows the field.
        WagesMyBookDetailActivity.start(getActivityContext(), item.getCert_id(), item.getExam_id());
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the wage history list.
        return R.layout.fragment_work_list;
    }

    // region 声明周期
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
    // endregion
}
