/*
 * Home screen showing a three-column grid of entries from HomeItemProvider, a scrolling notice
 * line and a title bar whose left text shows the device's coordinates. initView sets up the grid
 * with itemConfig. initData starts a refresh, fetches message info once to mark entries that have
 * new messages, and starts a one-shot location update. Grid clicks go through the static openItem,
 * which opens the page for an entry id, except entry 12, which requests location permission.
 * MPermissions delivers that result to onLocationGranted or onLocationDenied, and a grant runs
 * checkBodyTest, which opens one of two test pages depending on the server's answer.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;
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
import org.welvelio.android.sahar.bean.bulletin.MessageBean;
import org.welvelio.android.sahar.bean.bulletin.StaffBean;
import org.welvelio.android.sahar.bean.home.HomeItem;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.adapter.HomeAdapter;
import org.welvelio.android.sahar.ui.common.fragment.MyTitleFragment;
import org.welvelio.android.sahar.ui.home.activity.AnnouncementsActivity;
import org.welvelio.android.sahar.ui.home.activity.ApplyForAJobActivity;
import org.welvelio.android.sahar.ui.message.activity.BulletinDetailsActivity;
import org.welvelio.android.sahar.ui.message.activity.MessageActivity;
import org.welvelio.android.sahar.ui.project.activity.MyTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.PerformanceStatisticsActivity;
import org.welvelio.android.sahar.ui.project.activity.ReleaseTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.WorkCalendarActivity;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentHallActivity2;
import org.welvelio.android.sahar.ui.salary.activity.BodySecondTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.BodyTestActivity;
import org.welvelio.android.sahar.ui.salary.activity.ConfirmationAppropriationActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyComplaintActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayProjectListActivity;
import org.welvelio.android.sahar.ui.user.other.activity.SecuritySettingActivity;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.RecyclerConfig;

/**
 * 首页
 */

public class HomeFragment extends MyTitleFragment {

    /**
     * Set only in the success callback, so a failed message request is tried again on the next
     * initData.
     */
    private boolean loaded = false;
    private boolean initialized = false;


    @BindView(R.id.notice)
    ValueTextView mNotice;
    @BindView(R.id.RecyclerLayout)
    RecyclerLayout<HomeItem> mRecyclerLayout;

    /**
     * The notice currently shown and opened on click. showNotice keeps the old one when it gets a
     * null or empty list.
     */
    private StaffBean noticeBean;

    @Override
    protected boolean isMenuEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_home__home;
    }

    @Override
    protected void initView(View view) {
        // Assigned here because itemConfig's onItemClick calls isFastClick on it.
        appHelper = AppHelper.getInstance();
        setLeftIcon(R.drawable.icon_menu_scan);
        setTitleBarVisibility(0);
        mNotice.setMarquee(true);
        mRecyclerLayout.setConfig(itemConfig);
        mRecyclerLayout.init();
        // The grid starts from the provider's fixed list, and the message request later only flags
        // entries in that same list.
        mRecyclerLayout.setListData(org.welvelio.android.sahar.common.data.HomeItemProvider.getHomeItems());
        mRecyclerLayout.notifyDataSetChanged();
    }

    @Override
    protected void initData(View view) {
        // The refresh starts on every initData call, while the message request is made only until
        // one succeeds.
        mRecyclerLayout.startRefresh();
        if (!loaded) {
            createService(org.welvelio.android.sahar.network.api.HomeApi.class).getMessageInfo()
                    .enqueue(new SilenceCallback<AppBean<MessageBean>>(getActivityContext()) {
                        @Override
                        public void onSuccess(AppBean<MessageBean> response) {
                            loaded = true;
                            // updateNewMsg updates the list in place and reports whether anything
                            // changed, so the grid is redrawn only when a flag was set.
                            if (org.welvelio.android.sahar.common.data.HomeItemProvider.updateNewMsg(mRecyclerLayout.getListData(), response.getData())) {
                                mRecyclerLayout.notifyDataSetChanged();
                            }
                        }
                    });
        }
        startLocationUpdate();
    }

    private void startLocationUpdate() {
        // Both callbacks stop the service, so one fix or one failure ends the update, and a fix is
        // written into the title bar's left text.
        BaiduLocationService.start(getActivityContext(), new BaiduLocationService.LocationListener() {
            @Override
            public void onLocated() {
                String lon = String.valueOf(BaiduLocationService.getLongitude());
                String lat = String.valueOf(BaiduLocationService.getLatitude());
                // The longitude and latitude strings are joined with a comma between them.
                setLeftText(lon + "," + lat);
                BaiduLocationService.stop(getActivityContext());
            }

            @Override
            public void onFailed() {
                BaiduLocationService.stop(getActivityContext());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also stops the service here, in case the fragment stops before a fix or a failure has
        // arrived.
        BaiduLocationService.stop(getActivityContext());

    }

    /**
     * For a list [a, b] only a is shown. With a null or empty list an earlier notice stays
     * visible, and with none ever set the view goes INVISIBLE, keeping its space in the layout.
     */
    private void showNotice(List<StaffBean> staffNoticeList) {
        if (staffNoticeList != null && staffNoticeList.size() != 0) {
            noticeBean = staffNoticeList.get(0);
        }
        if (noticeBean == null) {
            mNotice.setVisibility(View.INVISIBLE);
            return;
        }
        mNotice.setVisibility(View.VISIBLE);
        mNotice.setText(noticeBean.getContent());
    }

    @OnClick(R.id.notice)
    public void onMNoticeClick(View view) {
        // The bean's id is turned into a string by concatenation before it is passed to the
        // details page.
        if (noticeBean == null) return;
        BulletinDetailsActivity.start(getActivityContext(), noticeBean.getId() + "");
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public boolean onCreateMenu(Menu menu) {
        // Inflates menu_index, which supplies the menu_notice and menu_calendar items handled
        // below.
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return super.onCreateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items return true to consume the click; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_notice) {
            MessageActivity.start(getActivityContext());
            return true;
        }
        if (item.getItemId() == R.id.menu_calendar) {
            MobclickAgent.onEvent(getActivityContext(), "e_index_calendar");
            WorkCalendarActivity.start(getActivityContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selected state is on only between onResume and onPause, matching the marquee enabled
        // in initView.
        mNotice.setSelected(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNotice.setSelected(false);
    }

    private final int requestCode = 10100;
    private boolean locationGranted = false;

    private void requestLocationPermission() {
        // Request code 1 must match the @PermissionGrant, @PermissionDenied and
        // @ShowRequestPermissionRationale annotations and the cases in
        // HomeFragment$$PermissionProxy.
        MPermissions.requestPermissions(this, 1, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions first, which calls the method annotated for request
        // code 1 before the superclass sees the result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(1)
    public void onLocationGranted() {
        // A grant goes straight on to checkBodyTest, which opens a test page.
        locationGranted = true;
        checkBodyTest();
    }

    @PermissionDenied(1)
    public void onLocationDenied() {
        // A denial shows the same settings dialog as the rationale callback.
        locationGranted = false;
        showPermissionRationale();
    }

    @ShowRequestPermissionRationale(1)
    public void showPermissionRationale() {
        // "去设置" opens this app's details page in system settings, and any exception from starting
        // it is ignored, so the dialog just closes.
        new AlertDialog.Builder(getActivityContext())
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
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getActivityContext().getPackageName()));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }).show();
    }

    private void checkBodyTest() {
        // Asks the server about the current user's test status: true opens BodyTestActivity, false
        // opens BodySecondTestActivity.
        createService(AttendanceApi.class).getBodyTestStatus(UserSession.getUserId()).enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> response) {
                if (response.getData()) {
                    BodyTestActivity.start(getActivityContext());
                } else {
                    BodySecondTestActivity.start(getActivityContext());
                }
            }
        });
    }

    /**
     * 首页宫格的点击（HomeFragment 和 WanNengHomeFragment 共用）：按入口 id 打开页面，
     * 健康申报先申请定位权限（requestLocation），权限到了再打开申报页。
     */
    static void openItem(Context context, int id, Runnable requestLocation) {
        // Ids 1 to 12 are handled and any other id does nothing. Most cases log an analytics event
        // and then open a page; for example, ids 1 and 2 both open PayProjectListActivity, with 0
        // and 1 respectively.
        switch (id) {
            case 1:
                MobclickAgent.onEvent(context, "e_index_salary");
                PayProjectListActivity.start(context, 0);
                break;
            case 2:
                MobclickAgent.onEvent(context, "e_index_attendance");
                PayProjectListActivity.start(context, 1);
                break;
            case 3:
                MobclickAgent.onEvent(context, "e_index_myTask");
                MyTaskActivity.start(context, false);
                break;
            case 4:
                MobclickAgent.onEvent(context, "e_index_createTask");
                ReleaseTaskActivity.start(context);
                break;
            case 5:
                MobclickAgent.onEvent(context, "e_index_payOff");
                ConfirmationAppropriationActivity.start(context);
                break;
            case 6:
                MobclickAgent.onEvent(context, "e_index_announcement");
                AnnouncementsActivity.start(context);
                break;
            case 7:
                MobclickAgent.onEvent(context, "e_index_safeSetting");
                SecuritySettingActivity.start(context);
                break;
            case 8:
                MobclickAgent.onEvent(context, "e_index_feedback");
                MyComplaintActivity.start(context);
                break;
            case 9:
                MobclickAgent.onEvent(context, "e_index_applyJob");
                ApplyForAJobActivity.start(context);
                break;
            case 10:
                MobclickAgent.onEvent(context, "e_index_performance");
                PerformanceStatisticsActivity.start(context);
                break;
            case 11:
                MobclickAgent.onEvent(context, "e_index_recruit");
                RecruitmentHallActivity2.start(context);
                break;
            case 12:
                // Asks for location permission; once granted, the health declaration opens.
                requestLocation.run();
                break;
        }
    }

    /**
     * Tells mRecyclerLayout how to build and wire its list: three columns, HomeAdapter for the
     * items, and clicks routed to openItem.
     */
    RecyclerConfig<HomeItem> itemConfig = new RecyclerConfig<HomeItem>() {
        @Override
        public RecyclerView.LayoutManager createLayoutManager(Context context) {
            return new GridLayoutManager(context, 3);
        }

        @Override
        public LoadMoreAdapter<HomeItem> createAdapter(Context context, List<HomeItem> listData) {
            return new HomeAdapter(context, listData);
        }

        @Override
        public void initRecyclerView(RefreshLayout refreshLayout, RecyclerView mRecyclerView, LoadMoreAdapter<HomeItem> mAdapter) {
            super.initRecyclerView(refreshLayout, mRecyclerView, mAdapter);
            // Sides and bottom get 10dp of padding, the top gets 50dp, and the same 10dp spacing
            // is set between grid cells.
            int space = DensityUtils.dp2px(10f);
            mRecyclerView.setPadding(space, DensityUtils.dp2px(50f), space, space);
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(space));
        }

        @Override
        public void onItemClick(View view, int adapterPos, HomeItem data, int recyclerPos) {
            // ignore repeated clicks in quick succession
            if(appHelper.isFastClick()){
                return;
            }
            // After the page opens, the entry's new-message flag is cleared and only that item is
            // redrawn; a fast repeat click returns earlier and leaves the flag as it was.
            openItem(getActivityContext(), data.getId(), HomeFragment.this::requestLocationPermission);
            data.setNewMsg(false);
            mRecyclerLayout.notifyItemChanged(recyclerPos);
        }

        @Override
        public void onItemChildClick(View parent, int adapterPosition, HomeItem data, int viewType, View view, long id) {

        }

        @Override
        public boolean onItemLongClick(View view, int adapterPos, HomeItem data, int headerFooterPos) {
            // Returning false leaves long clicks unconsumed, and the child long-click handler
            // below does the same.
            return false;
        }

        @Override
        public boolean onItemChildLongClick(View view, int adapterPos, HomeItem data, int headerFooterPos, View v, long id) {
            return false;
        }
    };

    /**
     * Null until initView runs, and read by itemConfig's click handler.
     */
    private AppHelper appHelper;

}
