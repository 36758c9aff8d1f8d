/*
 * Builds a home screen that shows the current city and district in its title bar. Its list starts
 * with a fixed grid of entries, and money-pay and health sections are added as their network calls
 * succeed. initView starts location and creates the adapter, and initData then fills the shared
 * homeList, so the adapter must exist before any item is added. A grid tap goes through
 * HomeFragment.openItem, which is handed requestLocationPermission. A granted request asks the
 * server whether to open the first or the second body-test page.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;

import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeHealthyBean;
import org.welvelio.android.sahar.bean.bulletin.HomeListBean;
import org.welvelio.android.sahar.bean.bulletin.MoneyPayBean;
import org.welvelio.android.sahar.bean.bulletin.StaffBean;
import org.welvelio.android.sahar.common.data.HomeItemProvider;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.HomeApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.common.fragment.MyTitleFragment;
import org.welvelio.android.sahar.ui.home.adapter.WanNengHomeAdapter;
import org.welvelio.android.sahar.ui.message.activity.MessageActivity;
import org.welvelio.android.sahar.ui.project.activity.WorkCalendarActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodyTestActivity;
import org.welvelio.android.sahar.util.AppHelper;

public class WanNengHomeFragment extends MyTitleFragment {


    /**
     * Set by the view binding in onCreateView and cleared to null by unbind in onDestroyView, so
     * it is usable only between those two calls.
     */
    @BindView(R.id.home_recycle)
    RecyclerView homeRecycle;
    private AppHelper appHelper;
    private static final String TAG = "WanNengHomeFragment";
    /**
     * Holds the binding made in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;
    private boolean locationReady = false;
    private boolean permissionGranted = false;

    /**
     * Index 0 holds the grid section from addHomeItems, which the click listener reads. The
     * sections from the two network loads are appended after it, in whatever order their responses
     * arrive.
     */
    private List<HomeListBean> homeList = new ArrayList<>();
    private WanNengHomeAdapter homeAdapter;
    private static final int LOCATION_INTERVAL_MS = 3000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_newhome__home_wanneng;
    }

    @Override
    protected boolean isMenuEnabled() {
        return true;
    }

    @Override
    protected void initView(View v) {
        Log.d(TAG, "开始定位");
        // Location is started here and again in onResume, and each run stops the service itself
        // once it reports success or failure.
        requestLocation();
        // Must run before initData's addHomeItems, which calls notifyDataSetChanged on
        // homeAdapter.
        setupRecycler();
        appHelper = AppHelper.getInstance();
        setTitleIcon(R.drawable.icon_menu_scan);
        setTitleBarVisibility(0);
    }

    @Override
    protected void initData(View v) {
        addHomeItems();
        loadMoneyPay();
        loadHealthyData();
    }

    private void setupRecycler() {
        homeRecycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(getActivity());
        homeRecycle.setLayoutManager(mLayoutManage);
        homeRecycle.setItemAnimator(new DefaultItemAnimator());
        homeAdapter = new WanNengHomeAdapter(getActivity(), homeList);
        // 宫格（第一段）的入口与 HomeFragment 的一样打开各自的页面
        homeAdapter.setOnitemClickListener((view, position) -> HomeFragment.openItem(getHostContext(),
                homeList.get(0).getHomeItems().get(position).getId(), this::requestLocationPermission));
        homeRecycle.setAdapter(homeAdapter);
    }

    private void requestLocation() {
        BaiduLocationService.start(getHostContext(), new BaiduLocationService.LocationCallback() {
            @Override
            public void onSuccess() {
                // City and district are joined with no separator, so a city "A" and a district "B"
                // give the title "AB".
                String location = BaiduLocationService.getCity() + BaiduLocationService.getDistrict();
                setTitleText(location);
                // Stopped as soon as a fix arrives, so the service does not keep running after the
                // title is set.
                BaiduLocationService.stop(getHostContext());
            }

            @Override
            public void onFailure() {
                BaiduLocationService.stop(getHostContext());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also stops the service when the fragment leaves the screen, which covers a start whose
        // callback has not fired yet.
        BaiduLocationService.stop(getHostContext());
    }

    private void logStaffList(List<StaffBean> list) {
        if (list != null) {
            list.size();
        }
    }

    @Override
    public void refreshTitleBar() {
        super.refreshTitleBar();
    }

    @Override
    public boolean onCreateTitleMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return super.onCreateTitleMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the notice and calendar items from menu_index, and any other item falls through
        // to the base class.
        if (item.getItemId() == R.id.menu_notice) {
            MessageActivity.start(getHostContext());
            return true;
        } else if (item.getItemId() == R.id.menu_calendar) {
            // An analytics event is recorded before the calendar page opens.
            MobclickAgent.onEvent(getHostContext(), "e_index_calendar");
            WorkCalendarActivity.start(getHostContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        requestLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.notice)
    public void onMNoticeClick(View view) {
    }


    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        // Request code 1 ties this request to the grant, deny and rationale handlers below and to
        // the generated proxy that calls them.
        MPermissions.requestPermissions(this, 1, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result through WanNengHomeFragment$$PermissionProxy to the
        // grant or deny handler for code 1.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(1)
    public void onPermissionGranted() {
        permissionGranted = true;
        navigateToBodyTest();
    }

    @PermissionDenied(1)
    public void onPermissionDenied() {
        permissionGranted = false;
        // A denial shows the same settings dialog as the rationale callback.
        showPermissionRationale();
    }

    @ShowRequestPermissionRationale(1)
    public void showPermissionRationale() {
        // The dialog offers a cancel button, which only dismisses it, and a button that opens this
        // app's system settings page so the user can grant location there.
        new AlertDialog.Builder(getHostContext()).setTitle("权限申请失败")
                .setMessage("我们需要定位权限以带给您更好的体验，请您到设置页面手动授权")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI built from the package name makes the details-settings
                    // intent open this app's own page.
                    Uri uri = Uri.parse("package:" + getHostContext().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }).show();
    }


    private void navigateToBodyTest() {
        // Asks the server, keyed by the current user's key, which body test applies: true opens
        // BodyTestActivity and false opens BodySecondTestActivity.
        createService(AttendanceApi.class).checkBodyTest(UserSession.getUserKey())
                .enqueue(new MsgCallback<AppBean<Boolean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> entity) {
                        if (entity.getData()) {
                            BodyTestActivity.start(getHostContext());
                        } else {
                            BodySecondTestActivity.start(getHostContext());
                        }
                    }
                });
    }

    private void addHomeItems() {
        // Clears the whole list, including any network sections, so the grid becomes the single
        // entry at index 0.
        homeList.clear();
        HomeListBean homeListBean = new HomeListBean();
        homeListBean.setType(2);
        homeListBean.setHomeItems(HomeItemProvider.getHomeItems());
        homeList.add(homeListBean);
        homeAdapter.notifyDataSetChanged();
    }


    private void loadMoneyPay() {
        createService(HomeApi.class).getMoneyPayList()
                .enqueue(new SilenceCallback<AppListBean<MoneyPayBean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppListBean<MoneyPayBean> entity){
                        // Null or empty data adds nothing, so the section appears only when there
                        // is at least one item.
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            HomeListBean homeListBean = new HomeListBean();
                            homeListBean.setType(4);
                            homeListBean.setMoneyPayBeans(entity.getData());
                            homeList.add(homeListBean);
                            homeAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    private void loadHealthyData() {
        // Loaded for the current user's uid. As in loadMoneyPay, a null or empty list adds no
        // section, and a non-empty one is appended after whatever sections are already there.
        createService(HomeApi.class).getHealthyList(UserSession.getUser().getUid())
                .enqueue(new SilenceCallback<AppListBean<HomeHealthyBean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppListBean<HomeHealthyBean> entity) {
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        HomeListBean homeListBean = new HomeListBean();
                        homeListBean.setType(5);
                        homeListBean.setHomeHealthyBeans(entity.getData());
                        homeList.add(homeListBean);
                        homeAdapter.notifyDataSetChanged();
                    }
                    }
                });
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // homeRecycle is assigned by this binding, so setupRecycler can only work once the binding
        // exists.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls homeRecycle and removes the notice listener, and calling it a second
        // time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
