/*
 * Shows a four-column grid of extra home-screen entries and opens a screen for each tapped entry.
 * initView fills the grid from HomeItemProvider.getMoreItems() through the homeListCallback
 * config. Its onItemClick switches on the item id, logs a MobclickAgent event for ids 1 to 11 and
 * starts the matching activity. Entry 12 first requests coarse and fine location with request code
 * 1, and MPermissions reports back through the @PermissionGrant, @PermissionDenied and
 * @ShowRequestPermissionRationale methods. A grant leads to a server check that picks one of two
 * body-test screens. ButterKnife binds mRecyclerLayout in onCreateView and releases it in
 * onDestroyView.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.utils.ToastUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.module.recyclerview.GridSpacingDecoration;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import cc.velledex.android.module.recyclerview.RefreshLayout;

import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.home.HomeItem;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.data.HomeItemProvider;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.adapter.NewHomeAdapter;
import org.welvelio.android.sahar.ui.common.fragment.MyTitleFragment;
import org.welvelio.android.sahar.ui.contract.MyContractListActivity;
import org.welvelio.android.sahar.ui.home.activity.AnnouncementsActivity;
import org.welvelio.android.sahar.ui.home.activity.ApplyForAJobActivity;
import org.welvelio.android.sahar.ui.home.activity.UserTestActivity;
import org.welvelio.android.sahar.ui.home.activity.UserYidongActivity;
import org.welvelio.android.sahar.ui.project.activity.MyTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.PerformanceStatisticsActivity;
import org.welvelio.android.sahar.ui.project.activity.ReleaseTaskActivity;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentHallActivity2;
import org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodyTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.ConfirmationAppropriationActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyComplaintActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayProjectListActivity;
import org.welvelio.android.sahar.ui.user.other.activity.SecuritySettingActivity;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.RecyclerConfig;

public class MoreListFragment extends MyTitleFragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind() in onDestroyView, so
     * it must not be used once the view is destroyed.
     */
    @BindView(R.id.RecyclerLayout)
    RecyclerLayout mRecyclerLayout;


    /**
     * Set in initView and read by onItemClick, so taps can only be handled once initView has run.
     */
    private AppHelper appHelper;
    private boolean permissionGranted = false;




    /**
     * 实例化该界面
     */
    public static MoreListFragment newInstance() {
        // The bundle is empty; it is attached only so that getArguments() returns a Bundle rather
        // than null.
        MoreListFragment fragment = new MoreListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        appHelper = AppHelper.getInstance();
        // The entries come from local data, not from a list call: the config supplies the grid
        // layout manager and NewHomeAdapter, getMoreItems() provides the items and refreshView
        // draws them.
        mRecyclerLayout.setConfig(homeListCallback);
        mRecyclerLayout.init();
        mRecyclerLayout.setListData(HomeItemProvider.getMoreItems());
        mRecyclerLayout.refreshView();
    }


    @Override
    protected void initData(View view) {
        // Called after initView, so the refresh starts on a list that already holds the local
        // items.
        mRecyclerLayout.startRefresh();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }


    // 首页列表回调
    RecyclerConfig<HomeItem> homeListCallback = new RecyclerConfig<HomeItem>() {

        // An anonymous RecyclerConfig held as an instance field and created with the fragment, so
        // it reaches appHelper, mRecyclerLayout and getHostContext() of the enclosing instance.
        @Override
        public RecyclerView.LayoutManager createLayoutManager(Context context) {
            // Four cells per row; no span size lookup is set, so each HomeItem takes one cell.
            return new GridLayoutManager(context, 4);
        }

        @Override
        public LoadMoreAdapter<HomeItem> createAdapter(Context context, List<HomeItem> items) {
            return new NewHomeAdapter(context, items);
        }

        @Override
        public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView recyclerView, LoadMoreAdapter<HomeItem> loadMoreAdapter) {
            super.initRecyclerView(refreshLayout, recyclerView, loadMoreAdapter);
            // gap serves twice, as the top padding and as the spacing GridSpacingDecoration puts
            // between cells, so changing it moves both.
            int gap = DensityUtils.dp2px(15.0F);
            int padding = DensityUtils.dp2px(30.0F);
            // 30 dp on the left and right, 15 dp on top and none at the bottom, each converted to
            // pixels by DensityUtils.
            recyclerView.setPadding(padding, gap, padding, 0);
            recyclerView.addItemDecoration(new GridSpacingDecoration(gap));
        }

        @Override
        public void onItemClick(View view, int position, HomeItem item, int viewType) {
            // When AppHelper reports a fast click the tap is dropped entirely: no screen opens and
            // the red dot below is not cleared.
            if (appHelper.isFastClick()) {
                return;
            }
            // Ids 1 and 2 open the same PayProjectListActivity, told apart by its second argument,
            // 0 for the payslip and 1 for attendance records. Ids 12 to 16 log no analytics event.
            // An id with no case opens nothing but still has its red dot cleared after the switch.
            switch (item.getId()) {
                case 1: // 工资单
                    MobclickAgent.onEvent(getHostContext(), "e_index_salary");
                    PayProjectListActivity.start(getHostContext(), 0);
                    break;
                case 2: // 考勤记录
                    MobclickAgent.onEvent(getHostContext(), "e_index_attendance");
                    PayProjectListActivity.start(getHostContext(), 1);
                    break;
                case 3: // 我的任务
                    MobclickAgent.onEvent(getHostContext(), "e_index_myTask");
                    MyTaskActivity.start(getHostContext(), false);
                    break;
                case 4: // 发布任务
                    MobclickAgent.onEvent(getHostContext(), "e_index_createTask");
                    ReleaseTaskActivity.start(getHostContext());
                    break;
                case 5: // 确认拨款
                    MobclickAgent.onEvent(getHostContext(), "e_index_payOff");
                    ConfirmationAppropriationActivity.start(getHostContext());
                    break;
                case 6: // 通知公告
                    MobclickAgent.onEvent(getHostContext(), "e_index_announcement");
                    AnnouncementsActivity.start(getHostContext());
                    break;
                case 7: // 安全设置
                    MobclickAgent.onEvent(getHostContext(), "e_index_safeSetting");
                    SecuritySettingActivity.start(getHostContext());
                    break;
                case 8: // 投诉建议
                    MobclickAgent.onEvent(getHostContext(), "e_index_feedback");
                    MyComplaintActivity.start(getHostContext());
                    break;

                case 9: // 申请招工
                    MobclickAgent.onEvent(getHostContext(), "e_index_applyJob");
                    ApplyForAJobActivity.start(getHostContext());
                    break;
                case 10: // 绩效统计
                    MobclickAgent.onEvent(getHostContext(), "e_index_performance");
                    PerformanceStatisticsActivity.start(getHostContext());
                    break;
                case 11: // 招工大厅
                    MobclickAgent.onEvent(getHostContext(), "e_index_recruit");
                    RecruitmentHallActivity2.start(getHostContext());
                    break;
                case 12:
                    // Opens no screen here; the body-test screen opens later from
                    // onPermissionGranted, and only if the permission is given.
                    requestLocationPermission();
                    break;


                case 13: // 我的合同
                    // Users with the Labourer role get a short toast instead of the contract list;
                    // the red dot is cleared in both branches.
                    if (RoleChecker.hasRole("Labourer")) {
                        ToastUtils.showShort("没有权限");
                    } else {
                        MyContractListActivity.start(getHostContext());
                    }
                    break;

                case 14:
                    UserYidongActivity.start(getHostContext());
                    break;

                case 15:
                    UserTestActivity.start(getHostContext());
                    break;

                case 16:
                    UserTestActivity.start(getHostContext());
                    break;

            }
            // 移除红点
            item.setNewMsg(false);
            // Redraws the tapped cell without its red dot.
            mRecyclerLayout.notifyItemChanged(position);
        }

        // Long presses and child clicks are left unhandled: both long-press methods return false
        // and onItemChildClick is empty.
        @Override
        public boolean onItemLongClick(View view, int position, HomeItem item, int viewType) {
            return false;
        }

        @Override
        public void onItemChildClick(View view, int position, HomeItem item, int viewType, View child, long subItemId) {

        }

        @Override
        public boolean onItemChildLongClick(View view, int position, HomeItem item, int viewType, View child, long subItemId) {
            return false;
        }
    };







    private void requestLocationPermission() {
        // Request code 1 must match the value in the @PermissionGrant, @PermissionDenied and
        // @ShowRequestPermissionRationale annotations below and the case 1 branches of
        // MoreListFragment$$PermissionProxy; with another code none of those handlers would run.
        MPermissions.requestPermissions(MoreListFragment.this, 1,
                // 定位
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions gets the result first so it can call the annotated handler for request code
        // 1 before the base fragment sees it.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取到权限
     */
    @PermissionGrant(1)
    public void onPermissionGranted() {
        // Reached through the proxy's grant for code 1; it stores the result and then starts the
        // server check in navigateToBodyTest.
        permissionGranted = true;
        navigateToBodyTest();
    }

    /**
     * 被拒绝权限
     */
    @PermissionDenied(1)
    public void onPermissionDenied() {
        permissionGranted = false;
        // A denial reuses the rationale dialog, so the same settings prompt appears whether a
        // rationale is requested or the user refuses.
        showLocationRationale();
    }

    private void navigateToBodyTest() {
        // Asks AttendanceApi.checkBodyTest about the current user id, and nothing opens until the
        // call returns. The Boolean in the AppBean picks the screen: true leads to
        // BodyTestActivity, false to BodySecondTestActivity. Only onSuccess is overridden, so
        // other outcomes are left to MsgCallback's own handling.
        createApi(AttendanceApi.class)
                .checkBodyTest(UserSession.getUserId())
                .enqueue(new MsgCallback<AppBean<Boolean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> response) {
                        if (response.getData()) {
                            BodyTestActivity.start(getHostContext());
                        } else {
                            BodySecondTestActivity.start(getHostContext());
                        }
                    }
                });

    }


    /**
     * 向用户说明，为什么需要这些权限
     */
    @ShowRequestPermissionRationale(1)
    public void showLocationRationale() {
        // A new dialog is built on each call with the host context; the negative button only
        // dismisses it.
        new AlertDialog.Builder(getHostContext())
                .setTitle("权限申请失败")
                .setMessage("我们需要定位权限以带给您更好的体验，请您到设置页面手动授权")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // 跳转到应用详情
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package: URI points the app-details settings page at this app,
                            // where the user can grant location by hand.
                            intent.setData(Uri.parse("package:" + getHostContext().getPackageName()));
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                })
                .show();

    }





    /**
     * Holds the ButterKnife binding created in onCreateView; it stays null until that method runs.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after super.onCreateView because it needs the returned view to find
        // R.id.RecyclerLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定注解
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() clears mRecyclerLayout and throws IllegalStateException if called a second
        // time, as MoreListFragment_ViewBinding shows; it runs after super.onDestroyView.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold a RecyclerLayout with id RecyclerLayout, or the binding in
        // onCreateView fails.
        return R.layout.activity_m_more_home_list;
    }
}
