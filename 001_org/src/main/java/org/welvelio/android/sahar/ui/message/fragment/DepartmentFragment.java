/*
 * Lists the entries of one department, fetched with HomeApi.getDepartmentList and drawn by
 * DepartmentAdapter. Callers create it through newInstance, which stores the department id,
 * company id and list type as arguments. initView copies them into fields, which canLoad and
 * createCall both read. Tapping a row opens the business card for that row's uid.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.OffsetDecoration;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import java.util.List;

import org.welvelio.android.sahar.bean.bulletin.DepartmentBean;
import org.welvelio.android.sahar.network.api.HomeApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.DepartmentAdapter;
import org.welvelio.android.sahar.ui.user.userinfo.activity.MyBusinessCardActivity;

import retrofit2.Call;

public class DepartmentFragment extends BaseListFragment<DepartmentBean> {

    // Values for the "type" argument
    public final static String labType = "lab";
    public final static String empType = "emp";

    /**
     * Holds -1 when the argument is absent, and canLoad checks for that.
     */
    private long departmentId;
    private long companyId;
    private String listType;

    /**
     * The values go into the arguments Bundle rather than a constructor so they survive fragment
     * recreation by the system.
     */
    public static DepartmentFragment newInstance(long departmentId, long companyId, String type) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", departmentId);
        bundle.putLong("cid", companyId);
        bundle.putString("type", type);

        DepartmentFragment fragment = new DepartmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Missing ids default to -1 so canLoad can detect them.
        departmentId = getLongArgument("id", (long) -1);
        companyId = getLongArgument("cid", (long) -1);
        listType = getStringArgument("type");
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public LoadMoreAdapter<DepartmentBean> createAdapter(Context context, List<DepartmentBean> listData) {
        return new DepartmentAdapter(context, listData);
    }

    @Override
    public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<DepartmentBean> adapter) {
        super.initRecyclerView(refreshLayout, recyclerView, adapter);

        int topBottom = DensityUtils.dp2px(10);
        int leftRight = DensityUtils.dp2px(16);
        recyclerView.setPadding(leftRight, topBottom, leftRight, topBottom);
        recyclerView.addItemDecoration(new OffsetDecoration(topBottom));
    }

    @Override
    public boolean canLoad() {
        // For example, ids 5 and 2 with type emp allow loading. A company id of -1, or a type that
        // is null or empty, blocks it, since TextUtils.isEmpty is true for both.
        return departmentId != -1 && companyId != -1 && !TextUtils.isEmpty(listType);
    }

    @Override
    public Call<AppListBean<DepartmentBean>> createCall() {
        HomeApi api = createApi(HomeApi.class);
        // Sends the three values read in initView. Any non-empty type string passes canLoad, not
        // only labType or empType.
        return api.getDepartmentList(departmentId, companyId, listType);
    }

    @Override
    public void onItemClick(View itemView, int position, DepartmentBean data, int viewType) {
        super.onItemClick(itemView, position, data, viewType);

        // The base handler runs first, then the row's uid opens the card screen.
        MyBusinessCardActivity.start(getFragmentContext(), data.getUid());
    }
}
