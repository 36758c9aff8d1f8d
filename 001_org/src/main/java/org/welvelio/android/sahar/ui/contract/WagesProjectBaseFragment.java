/*
 * Shows a project's basic information together with its warning list. initView reads pid and cid
 * from the arguments and creates two vertical lists, one backed by an empty WarningDetailInfo and
 * one by the warningList list. loadData then sends two independent requests through BindPhoneApi:
 * the detail by pid and cid, and the warning list by pid alone. Each success callback hands
 * non-null data to its own adapter. The two responses can arrive in either order, and neither
 * callback touches the other's list.
 */
package org.welvelio.android.sahar.ui.contract;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.WarningDetailInfo;
import org.welvelio.android.sahar.bean.contract.WarningListInfo;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;

import org.welvelio.android.sahar.network.api.BindPhoneApi;

/**
 * 基础信息
 */
public class WagesProjectBaseFragment extends BaseFragment {


    /**
     * Stores pid and cid under "pid" and "cid"; initView reads the same keys and falls back to 0
     * when arguments are absent.
     */
    public static WagesProjectBaseFragment newInstance(long pid, long cid){
        Bundle bundle = new Bundle();
        bundle.putLong("pid",pid);
        bundle.putLong("cid",cid);
        WagesProjectBaseFragment fragment = new WagesProjectBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected boolean loaded = false;
    protected long pid;//项目id
    protected long cid;//企业id

    /**
     * Placeholder detail the base adapter is built over until getWarningDetail succeeds.
     */
    protected WarningDetailInfo warningDetail = new WarningDetailInfo();
    private WarningBaseAdapter baseAdapter;

    @BindView(R.id.baseRecyclerView)
    RecyclerView baseRecyclerView;

    private List<WarningListInfo> warningList = new ArrayList<>();
    private WarningListAdapter warningAdapter;
    @BindView(R.id.warningRecyclerView)
    RecyclerView warningRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.item_m_project_base_list;
    }

    @Override
    public void loadData(View view) {
        // Only onSuccess is overridden here and in the next call, so failures get MsgCallback's
        // default handling and the lists keep their prior contents.
        createApi(BindPhoneApi.class).getWarningDetail(pid,cid)
                .enqueue(new MsgCallback<AppBean<WarningDetailInfo>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<WarningDetailInfo> response) {
                        if (response.getData()!=null) {
                            baseAdapter.setData(response.getData());
                        }
                    }
                });

        // Queried by pid with the fixed arguments 1 and 20; cid is not sent for this list.
        createApi(BindPhoneApi.class).getWarningList(pid,1,20)
                .enqueue(new MsgCallback<AppListBean<WarningListInfo>>(getContext()) {
                    @Override
                    public void onSuccess(AppListBean<WarningListInfo> response) {
                        // A null data field leaves the warning list as it was.
                        if (response.getData()!=null) {
                            warningAdapter.setData(response.getData());
                        }
                    }
                });
    }



    @Override
    public void initView(View contentView) {
        if (getArguments() != null) {
            pid = getLongArgument("pid", 0L);
            cid = getLongArgument("cid", 0L);
        }
        baseRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        baseRecyclerView.setLayoutManager(layoutManager);
        baseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapters must exist before loadData's callbacks run, since each callback calls
        // setData on them.
        baseAdapter = new WarningBaseAdapter(getActivity(), warningDetail);
        baseRecyclerView.setAdapter(baseAdapter);

        warningRecyclerView.setHasFixedSize(true);
        LinearLayoutManager warningLayoutManager = new LinearLayoutManager(getContext());
        warningRecyclerView.setLayoutManager(warningLayoutManager);
        warningRecyclerView.setItemAnimator(new DefaultItemAnimator());
        warningAdapter = new WarningListAdapter(getActivity(), warningList);
        warningRecyclerView.setAdapter(warningAdapter);

    }



    /**
     * The remaining lifecycle overrides only forward to BaseFragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
