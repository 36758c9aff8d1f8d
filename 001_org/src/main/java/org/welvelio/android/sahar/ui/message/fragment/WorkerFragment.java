/*
 * Shows a worker's attendance panel for the current project and performs photo-based clock-in. On
 * start it asks for fine location, configures a Baidu location client and loads the worker's
 * project list; the first project becomes current unless the caller keeps the current one.
 * Projects with sync_flag 1 are shown as an embedded web page instead of the native panel. Loading
 * attendance state also fetches the attendance setting, which starts the location client; each fix
 * compares the distance to the attendance point with the allowed range and updates the check-in
 * button. Check-in captures a photo, compresses and uploads it, then posts clock-in with the last
 * fix's coordinates and reloads the list.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.http.MultipartUtil;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.widget.videoenabledwebview.VideoEnabledWebView;

import cn.com.chinatelecom.account.api.CtAuth;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.HomeEducationBean;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.bean.salary.WorkerInAndOutBean;
import org.welvelio.android.sahar.bean.salary.WorkerProjectListBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.api.HomeApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.network.bean.XxSettingBean;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.ui.contract.ThreeEduListActivity;
import org.welvelio.android.sahar.ui.contract.WagesCertListActivity;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;
import org.welvelio.android.sahar.ui.message.activity.WorkerProjectListActivity;
import org.welvelio.android.sahar.ui.salary.activity.WorkListActivity;
import org.welvelio.android.sahar.ui.user.other.activity.ProjectMapActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoEditActivity;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.util.GlideImageEngine;
import org.welvelio.android.sahar.util.UriPathUtil;
import org.welvelio.android.sahar.util.ImageLoader;
import org.welvelio.android.sahar.view.PermissionsConfirmAlertDialog;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 工人 我的
 */
public class WorkerFragment extends BaseFragment {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.webView)
    VideoEnabledWebView webView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.now_time)
    TextView now_time;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.now_status)
    TextView now_status;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.click_check)
    ImageView click_check;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.team_name)
    TextView team_name;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.work_type)
    TextView work_type;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.in_icon)
    ImageView in_icon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.in_title)
    TextView in_title;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.in_content)
    TextView in_content;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.out_icon)
    ImageView out_icon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.out_title)
    TextView out_title;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.out_content)
    TextView out_content;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.bottom_iv)
    ImageView bottom_iv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.bottom_txt)
    TextView bottom_txt;
    public SparseArray<File> pendingFiles = new SparseArray<>();
    /**
     * Page number sent to getWorkerProjectList with a page size of 20. Nothing here changes it
     * from 1, so only the first 20 projects are fetched.
     */
    private int pageNum = 1;
    PermissionsConfirmAlertDialog permissionDialog;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.info_nv)
    NestedScrollView info_nv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.empty_lin)
    LinearLayout empty_lin;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.info_lin)
    LinearLayout info_lin;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tongji_tv)
    TextView tongji_tv;
    /**
     * Id of the project whose attendance is shown. It is set from the first project by
     * loadProjectList(true) or from a 13000 activity result, and loadProjectList(false) reuses it
     * unchanged.
     */
    private long projectId;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.project_name)
    TextView project_name;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.person_icon)
    ImageView person_icon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.change_icon)
    ImageView change_icon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.project_address)
    TextView project_address;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.empty_view)
    View empty_view;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.project_address_click)
    TextView project_address_click;
    /**
     * Last position reported by BaiduLocationListener, sent with clockIn. These stay empty strings
     * until the first fix arrives.
     */
    private String currentLatitude = "";
    private String currentLongitude = "";
    private String currentAddress = "";
    /**
     * Attendance rules for the current project. They are replaced only when getAttendSetting
     * returns data, and each location fix reads the point, the range and is_distance_limit from
     * them.
     */
    private XxSettingBean attendSetting = new XxSettingBean();
    //声明LocationClient类
    public LocationClient locationClient = null;
    /**
     * Earth radius in kilometres, used by getDistance to turn the central angle into a distance.
     */
    private static double EARTH_RADIUS_KM = 6378.137;
    private final BaiduLocationListener locationListener = new WorkerFragment.BaiduLocationListener();
    /**
     * Attendance point and allowed range copied from attendSetting, only so they can be passed to
     * ProjectMapActivity. They stay empty until the setting loads.
     */
    private String settingLongitude = "";
    // 考勤点坐标
    public String settingLatitude = "";
    //设置的范围
    public String distanceRangeLimit = "";
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.check_worker_lin)
    LinearLayout check_worker_lin;
      /**
       * Writes HH:mm:ss into now_time and reposts itself every 1000 ms on the shared CtAuth
       * handler. It keeps running until removeCallbacks is called in loadAttendanceState or
       * onDestroy.
       */
      private Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");//设置时间格式
            Date date = new Date(System.currentTimeMillis());//创建一个时间
            now_time.setText(dateFormat.format(date));
            CtAuth.mHandler.postDelayed(this, 1000);
        }
    };

    private AppHelper clickGuard;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_worker_my;
    }

    @Override
    protected void initView(View view) {
        // Below Android M no location client is created here. locationClient then stays null,
        // which is why getAttendSetting's callback checks it before calling start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The dialog cannot be cancelled. Its only button requests the permission with
                // code 0x04, and the outcome comes back through MPermissions to the methods
                // annotated with that code.
                permissionDialog = new PermissionsConfirmAlertDialog(getContext()).builder();
                permissionDialog.prepare()
                        .setTitle("权限申请")
                        .setMessage("我们需要您授权“位置信息”权限，用于获取当前位置，以便为您推荐附近招聘信息及本地法律援助")
                        .setIcon(R.mipmap.icon_wzxx)
                        .setCancelable(false)
                        .setPositiveButton("确认", R.color.white, this::onConfirmPermissionClick)
                        .show();
            } else {
                startLocationClient();
            }
        }
        clickGuard = AppHelper.getInstance();
        // The web view shows the attendance page for projects with sync_flag 1. The bridge added
        // below is visible to that page's scripts as the global object "android".
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则WebView必须能够支持Javascript
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.getSettings().setDomStorageEnabled(true);
        //和js交互的接口
        webView.addJavascriptInterface(new WorkerFragment.JsBridge(getHostActivity()), "android");
    }

    /**
     * Button listener for the permission dialog, written as a method so it can be passed as a
     * method reference.
     */
    private void onConfirmPermissionClick(View view) {
        requestLocationPermission();
    }

    //启动定位
    private void startLocationClient() {
        //定位初始化
        locationClient = new LocationClient(getHostActivity().getApplicationContext());
       //  注册监听函数
          locationClient.registerLocationListener(locationListener);
             //通过LocationClientOption设置LocationClient相关参数
              LocationClientOption option = new LocationClientOption();
              // The client is only configured here, not started. start is called once the
              // attendance setting loads, and the listener stops it after handling a fix, so one
              // start yields one distance check.
              option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式为高精度
              // LocationMode.Hight_Accuracy：高精度；
              // LocationMode. Battery_Saving：低功耗；
              // LocationMode. Device_Sensors：仅使用设备；

              option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
              // bd09 百度经纬度坐标；
              // gcj02 国测局加密经纬度坐标；

              option.setScanSpan(1000); //设置发起连续定位请求的间隔
              option.setOpenGps(true); //设置使用gps
              option.setLocationNotify(true); //设置当gps有效时按照1S/1次频率输出GPS结果
              option.setIgnoreKillProcess(false); //设置stop的时候是否杀死定位SDK进程
              option.SetIgnoreCacheException(false); // 设置是否收集Crash信息
              option.setWifiCacheTimeOut(5 * 60 * 1000); //设置wifi缓存超时时间

              option.setEnableSimulateGps(false); //设置是否需要过滤GPS仿真结果
              option.setNeedNewVersionRgc(true); // 设置是否需要最新版本的地址信息

              //把上述配置参数的值传递给定位类对象
              locationClient.setLocOption(option);
    }
    private void requestLocationPermission() {
        MPermissions.requestPermissions(this, 0x04, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    //监听授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions handles the location code 0x04. For the camera code 19, the camera is
        // relaunched only if all three permissions in requiredPermissions are now held; otherwise
        // nothing more happens.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE && EasyPermissions.hasPermissions(getHostActivity(), requiredPermissions)) {
            launchCamera();
        }

    }

    //授权成功
    @PermissionGrant(0x04)
    public void onLocationPermissionGranted() {
        // Creating the client does not start it: the first fix arrives only after the next
        // successful getAttendSetting call.
        startLocationClient();
    }

    //授权失败
    @PermissionDenied(0x04)
    public void onLocationPermissionDenied() {
        // A denial shows the same dialog as the rationale, which sends the user to the app's
        // system settings page.
        showPermissionRationale();
    }

    @ShowRequestPermissionRationale(0x04)
    public void showPermissionRationale() {
        // The positive button opens the app's system settings; the negative button only dismisses
        // the dialog.
        new AlertDialog.Builder(getHostActivity())
                .setTitle("权限申请失败")
                .setMessage("我们需要定位权限以带给您更好的体验，请您到设置页面手动授权")
                .setNegativeButton("取消", WorkerFragment::dismissDialog)
                .setPositiveButton("去设置", this::openAppSettings)
                .show();
    }
    private static void dismissDialog(DialogInterface di, int index) {
        di.dismiss();
    }
    /**
     * Opens the system details page for this package through a "package:" URI. Any failure to
     * start it is only printed.
     */
    private void openAppSettings(DialogInterface di, int i) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getHostActivity().getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData(View view) {
        // Passing true makes the first returned project current when the screen opens. The stored
        // project name is shown first and is overwritten once the list arrives.
        loadProjectList(true);
        project_name.setText(UserSession.getProjectName());
    }

    /**
     * Fetches page 1 of the worker's projects and switches the screen between the empty state and
     * the project panel. With flag true the first project becomes current, and its sync_flag
     * chooses between the web page and the native panel. Either way, attendance state is then
     * loaded for projectId. A response whose data is null changes nothing after dismissing the
     * loader.
     */
    private void loadProjectList(boolean flag) {
        showLoading();
        getService(AttendanceApi.class).getWorkerProjectList(pageNum,20).enqueue(new MsgCallback<AppListBean<WorkerProjectListBean>>(getHostActivity()) {
            @Override
            public void onSuccess(AppListBean<WorkerProjectListBean> result) {
                dismissLoading();
                if (result.getData()!=null){
                    if (result.getData().size()>0){
                        // The shared RoleChecker.projectList is cleared and refilled, so it always
                        // holds exactly the latest page.
                        RoleChecker.projectList.clear();
                        RoleChecker.projectList.addAll(result.getData());
                        String projectName=RoleChecker.projectList.get(0).getProject_name();
                        info_nv.setVisibility(View.VISIBLE);
                        empty_lin.setVisibility(View.GONE);
                        change_icon.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        //切换到第一个项目
                        if(flag) {
                            project_name.setText(projectName);
                            UserSession.setProjectName(projectName);
                            projectId = RoleChecker.projectList.get(0).getPid();
                            UserSession.setProjectId(projectId);
                            UserSession.setProjectName(projectName);
                            project_address.setText("地址: " + result.getData().get(0).getAddress());
                       // sync_flag 1 hides the native check-in block and loads the attendance web
                       // page instead. Any other value keeps the native panel.
                       if (result.getData().get(0).getSync_flag()==1){
                           check_worker_lin.setVisibility(View.GONE);
                           webView.setVisibility(View.VISIBLE);
                           info_nv.setVisibility(View.GONE);
                           // The project name is URI-encoded because it can contain non-ASCII
                           // text. type=1 is used for this embedded view, while the statistics
                           // pages opened from buttons use type=0.
                           webView.loadUrl("https://h5.example/pages/workbench/attend?pid=" + UserSession.getProjectId() + "&ProjectName=" +
                                   Uri.encode(UserSession.getProjectName()) + "&token=" + UserSession.getToken() + "&type=" + 1);
                       }else {
                           check_worker_lin.setVisibility(View.VISIBLE);
                           webView.setVisibility(View.GONE);
                           info_nv.setVisibility(View.VISIBLE);
                       }
                        }
                        // This runs whether or not flag is set. With flag false it refreshes the
                        // previously chosen projectId.
                        loadAttendanceState(projectId);
                    }else {
                        // No projects: the empty layout replaces both the panel and the web view,
                        // and project switching is hidden.
                        empty_lin.setVisibility(View.VISIBLE);
                        info_nv.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        change_icon.setVisibility(View.GONE);
                        project_name.setText("工作台");
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Starts two independent requests for one project: the worker's enter/exit state and the
     * attendance setting. Both callbacks dismiss the loader. The second one stores the attendance
     * point and starts location, so distance checks only begin after the setting is known.
     */
    private void loadAttendanceState(long projectId) {

        getService(AttendanceApi.class).getWorkerInAndOut(projectId).enqueue(new MsgCallback<AppBean<WorkerInAndOutBean>>(getHostActivity()) {
            @Override
            public void onSuccess(AppBean<WorkerInAndOutBean> result) {
                dismissLoading();
                if (result.getData() != null) {
                    //显示当前时间，并自动更新
                   CtAuth.mHandler.removeCallbacks(clockRunnable);
                   CtAuth.mHandler.post(clockRunnable);
                    team_name.setText("工种: " + result.getData().getType());
                    work_type.setText("工龄: " + result.getData().getWorkAge());
                    in_title.setText(result.getData().getEnterWord());
                    in_content.setText(result.getData().getEnterTime() + result.getData().getEnterStatus());
                    out_title.setText(result.getData().getExitWord() );
                    out_content.setText(result.getData().getExitTime() + result.getData().getExitStatus());
                            // An exact status text of 未打卡 hides the matching tick icon. An enter
                            // status that is not 未打卡 means the next action is exit clock-in.
                            if (result.getData().getEnterStatus().equals("未打卡")) {
                                in_icon.setVisibility(View.GONE);
                            } else {
                                in_icon.setVisibility(View.VISIBLE);
                            }
                            if (result.getData().getExitStatus().equals("未打卡")) {
                                out_icon.setVisibility(View.GONE);
                            } else {
                                out_icon.setVisibility(View.VISIBLE);
                            }
                            if (result.getData().getEnterStatus().equals("未打卡")) {
                                now_status.setText("进场打卡");
                            }else {
                                now_status.setText("退场打卡");
                            }

                        // 员工照片
                            ImageLoader imageLoader = new ImageLoader();
                            // Shows the worker's photo, with the default avatar drawable as
                            // placeholder.
                            imageLoader.displayImageNoScaleType(getHostActivity(), result.getData().getPhotoUrl(), person_icon, R.drawable.kaoqin_touxiang);
                }
            }
        });

        getService(AttendanceApi.class).getAttendSetting(projectId).enqueue(new MsgCallback<AppBean<XxSettingBean>>(getHostActivity()) {
            @Override
            public void onSuccess(AppBean<XxSettingBean> bean) {
                dismissLoading();
                if (bean.getData() != null) {
                    // The setting is kept in attendSetting so each later location fix can read the
                    // point and limits.
                    attendSetting = bean.getData();
                    // 定位权限未授予时没有定位客户端
                    if (locationClient != null) {
                        locationClient.start();
                    }
                    bottom_txt.setText("已设置考勤地点,");
                    Glide.with((Activity) getHostActivity()).load(R.drawable.kaoqin_selected).into(bottom_iv);
                        //考勤设置
                        settingLatitude = attendSetting.getLat();
                        settingLongitude = attendSetting.getLng();
                        // Kept as strings exactly as received and passed to ProjectMapActivity
                        // when the address is tapped.
                        distanceRangeLimit = attendSetting.getDistance_range_limit();
                    } else {
                        // Without a setting the button shows the normal check-in image and
                        // location is never started, so now_status is not set to the out-of-range
                        // text.
                        bottom_txt.setText("未设置考勤地点,");
                        Glide.with((Activity) getHostActivity()).load(R.drawable.kaoqin_doubt).into(bottom_iv);
                        Glide.with((Activity) getHostActivity()).load(R.drawable.worker_daka).into(click_check);
                    }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clock runnable is posted on a shared handler, so it must be removed here or it would
        // keep posting after the fragment is gone.
        CtAuth.mHandler.removeCallbacks(clockRunnable);
        webView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.change_icon)
    void onClickChange() {
        // Each click handler returns early when isFastClick reports true, so a repeated tap does
        // nothing.
        if (clickGuard.isFastClick()) {
            return;
        }
        WorkerProjectListActivity.start(getHostActivity());
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tongji_tv)
    void onClickTongji() {
        if (clickGuard.isFastClick()) {
            return;
        }
        UserWebActivity.start(getHostActivity(), "考勤统计",
                "https://h5.example/pages/workbench/attend?pid=" + UserSession.getProjectId() + "&ProjectName=" + Uri.encode(UserSession.getProjectName())
                        + "&token=" + UserSession.getToken() + "&type=" + 0);
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.project_address_click)
    void onClickAddress() {
              if (clickGuard.isFastClick()) {
              return;
        }
        // Passes the attendance point and range as they currently stand; they are empty strings if
        // the setting has not loaded.
        ProjectMapActivity.start(getHostActivity(), settingLongitude, settingLatitude,distanceRangeLimit);
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.click_check)
    void onClickCheck() {
          if (clickGuard.isFastClick()) {
              return;
        }
          // The listener writes this exact text when the last fix was outside the range, and then
          // check-in is refused.
          if (now_status.getText().toString().equals("未到考勤点")){
              ToastUtil.show("未到考勤点");
              return;
          }
        // Starts the photo clock-in: permission check first, then the camera, then compression and
        // upload in onActivityResult.
        checkCameraPermission(1);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.zhiwei_lin)
    void onClickMoney() {
        if (clickGuard.isFastClick()) {
            return;
        }
        //没有实名的跳转到实名
        if (UserSession.getRealNameState()!=1){
            MyIdCardActivity.start(getHostActivity(), null, null, 0);
        }else {
            WorkListActivity.start(getHostActivity());
        }
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.shigong_order)
    void onClickShiGOong() {
        if (clickGuard.isFastClick()) {
            return;
        }
        ToastUtil.show("敬请期待");
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.kaoqin_tjiao)
    void onClickKaoQin() {
        if (clickGuard.isFastClick()) {
            return;
        }
        UserWebActivity.start(getHostActivity(), "考勤统计",
                "https://h5.example/pages/workbench/attend?pid=" + UserSession.getProjectId() + "&ProjectName=" + Uri.encode(UserSession.getProjectName())
                        + "&token=" + UserSession.getToken() + "&type=" + 0);
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.project_order)
    void onClickProject() {
        if (clickGuard.isFastClick()) {
            return;
        }
        ToastUtil.show("敬请期待");
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.team_order)
    void onClickTeam() {
        if (clickGuard.isFastClick()) {
            return;
        }
        ToastUtil.show("敬请期待");
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.chuantou_order)
    void onClickChuanTou() {
        if (clickGuard.isFastClick()) {
            return;
        }
        ToastUtil.show("敬请期待");
    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.edu_info)
    void onClickEdu() {
        if (clickGuard.isFastClick()) {
            return;
        }
        getService(HomeApi.class).getHomeEducation()
                .enqueue(new SilenceCallback<AppBean<HomeEducationBean>>(getHostActivity()) {
                    @Override
                    public void onSuccess(AppBean<HomeEducationBean> result) {
                        if (result.getData()!=null){
                            //如果2级和3级都有课程跳转到tab列表
                            if (result.getData().getIndex02() != null && result.getData().getIndex03() != null && result.getData().getIndex03().size() > 0) {
                                //获取三级教育id
                                long id = result.getData().getThree_educate_id();
                                //跳转到列表
                                ThreeEduListActivity.start(getContext(), id,"三级教育");
                            }
                        }
                    }
                });

    }
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.kaozheng_btn)
    void onClickKaoZheng() {
        if (clickGuard.isFastClick()) {
            return;
        }
        WagesCertListActivity.start(getHostActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is examined.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE: // 获取图片 相机返回

                    // Both folders are created before compression because Luban writes its output
                    // into priceDir.
                    File file = new File(priceDir);
                    File picturesFolder = new File(picturesDir);
                    if (!picturesFolder.exists()) {
                        picturesFolder.mkdirs();
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    List<String> imagePaths = new ArrayList<>();
                    // Converts the content or file URI set by launchCamera into a filesystem path
                    // that Luban can read.
                    imagePaths.add(UriPathUtil.getPath(getHostActivity(), captureUri));
                    Log.e("WKF", "onActivityResult拿到了" + imagePaths.size() + "张图片:" + imagePaths);
                    if (imagePaths.size() == 1) {
                        // If characters 20 to 26 of the path read "Android", everything from index
                        // 73 onward is kept and prefixed with "/storage/emulated/0/". Other paths
                        // pass through unchanged.
                        if (imagePaths.get(0).substring(20, 20 + 7).equals("Android")) {
                            int length = imagePaths.get(0).length();
                            String s = imagePaths.get(0).substring(0 + 73, length);
                            imagePaths.clear();
                            imagePaths.add("/storage/emulated/0/" + s);
                        }
                    }
                    // Each compressed file is uploaded and clocked in from the compression
                    // callback.
                    compressImages(imagePaths);
                    break;
                //获取所在项目
                case 13000:
                    // Project-switch result: it needs both pid and name extras, and is otherwise
                    // ignored. The address extra goes to the label and to UserSession.
                    if (data != null) {
                        if (data.hasExtra("pid") && data.hasExtra("name")) {
                            long id = data.getLongExtra("pid", -1);
                                        String projecrname = data.getStringExtra("name");
                            project_address.setText(data.getStringExtra("address"));
                                        projectId = id;
                                        UserSession.setProjectId(id);
                                        UserSession.setProjectName(projecrname);
                            UserSession.setProjectAddress(data.getStringExtra("address"));
                                        project_name.setText(projecrname);

                                    // A missing sync_flag extra defaults to 0, which selects the
                                    // native panel.
                                    if (data.getIntExtra("sync_flag",0)==1){
                                        check_worker_lin.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            info_nv.setVisibility(View.GONE);
                            webView.loadUrl("https://h5.example/pages/workbench/attend?pid=" + UserSession.getProjectId() + "&ProjectName=" +
                                    Uri.encode(UserSession.getProjectName()) + "&token=" + UserSession.getToken() + "&type=" + 1);
                        }else {
                            check_worker_lin.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            info_nv.setVisibility(View.VISIBLE);
                            // Only the native branch reloads attendance state for the new id; the
                            // web branch relies on the page itself.
                            loadAttendanceState(id);
                        }
                    }
                    }
                    break;
            }

        }
    }

    //拍照权限
    private static final int CAMERA_REQUEST_CODE = 19;
    /**
     * Set by launchCamera and read back in onActivityResult to find the captured photo. It is held
     * only in this fragment instance.
     */
    private Uri captureUri;
    /**
     * The storage and camera permissions that must all be granted before launchCamera runs.
     */
    private final String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Fixed capture file on external storage, deleted and recreated before each shot, so every
     * capture overwrites the previous one.
     */
    private final String captureImagePath = Environment.getExternalStorageDirectory() + File.separator + "output_image" +
            ".jpg";
    // 压缩后的图片文件夹
    private String priceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xldfind"
            + File.separator + "price";
    /**
     * Created alongside priceDir before compression.
     */
    private String picturesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android"
            + File.separator + "data" + File.separator + "org.welvelio" + "" + ".android" + "" + ".sahar"
            + File.separator + "files" + File.separator + "Pictures";
    /**
     * Requests with 19, the same value as CAMERA_REQUEST_CODE, so a later grant is picked up by
     * onRequestPermissionsResult and launches the camera.
     */
    private void checkCameraPermission(int resultCode) {
        // Check for camera permission
        if (EasyPermissions.hasPermissions(getHostActivity(), requiredPermissions)) {
            launchCamera();
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", 19, requiredPermissions);
        }
    }

    /**
     * Prepares an empty capture file, wraps it in a URI the camera app can write to, and starts
     * the capture for CAMERA_REQUEST_CODE. If the file cannot be created, a toast is shown and no
     * camera starts.
     */
    private void launchCamera() {
        File cameraFile = new File(captureImagePath);
        try {
            if (!cameraFile.getParentFile().exists()) {
                cameraFile.getParentFile().mkdirs();
            }
            // Deleting and recreating gives the camera an empty target, so a stale photo cannot be
            // mistaken for the new one.
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            cameraFile.createNewFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureUri = FileProvider.getUriForFile(CtAuth.mContext, "org.welvelio.android.sahar.FileProvider", cameraFile);
            } else {
                captureUri = Uri.fromFile(cameraFile);
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 打开摄像头的Action
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri); // 将file转换成Uri并且传递给它
            startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("无法创建照片文件，请稍后重试");
        }
    }

    /**
     * Opens the Matisse picker with in-picker capture through the same FileProvider authority,
     * allowing up to limitSize items. Its result arrives under CAMERA_REQUEST_CODE.
     */
    private void pickImages(int limitSize) {
        //图片选择器
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider"))
                .countable(true)
                .maxSelectable(limitSize)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(CAMERA_REQUEST_CODE);
    }

    //压缩图片
    private void compressImages(final List<String> imagePaths) {
        // Luban compresses each path into priceDir and leaves images at or below 100 KB
        // uncompressed. onSuccess is called once for each output file.
        Luban.with(getHostActivity())
                .load(imagePaths)      // 传入要压缩的图片列表
                .ignoreBy(100)
                .setTargetDir(priceDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        Log.e("WKF", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each compressed file starts its own upload and clock-in.
                        uploadPunchPhoto(file);
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (file == null || !file.exists() || !file.isFile()) {
                            Log.e("WKF", file + "压缩完成后为空了");
                        }
                        Log.e("WKF", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("WKF", "" + e);
                    }
                }).launch();

    }

    // 上传打卡照片并打卡
    private void uploadPunchPhoto(File file) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("file\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        Log.e("WKF", file + "上传的第一道");
        Log.e("WKF", MultipartUtil.createFilePart("", file) + "上传的");
        showLoading();
        // Sends the photo as a multipart file with the text part "tp". The returned URL is then
        // used in clockIn together with the current project and the last location fix.
        getService(ApiService.class).uploadFile(MultipartUtil.createTextPart("tp"), MultipartUtil.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getHostActivity()) {
                    @Override
                    public void onSuccess(UploadBean uploadBean) {

                        Log.e("WorkerFragment", "上传完图片了打卡");
                        //调用接口进行打卡
                        getService(AttendanceApi.class).clockIn(UserSession.getProjectId(),
                                uploadBean.getUrl(), currentLatitude, currentLongitude, currentAddress)
                                .enqueue(new MsgCallback<AppBean<Boolean>>(getHostActivity()) {
                                    @Override
                                    public void onSuccess(AppBean<Boolean> booleanAppBean) {
                                        dismissLoading();

                                                    ToastUtil.show("打卡成功");
                                                    // Reloading with flag false keeps the current
                                                    // project and refreshes the enter/exit labels and
                                                    // the button state.
                                                    loadProjectList(false);
                                    }
                                });
                    }
                });
    }
    //计算两个经纬度之间的距离，单位米
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine distance with longitude first. The arc in kilometres is rounded to four
        // decimals before conversion, so the result has 0.1 m resolution. Example: 1.23456 km
        // becomes round(12345.6) / 10000 = 1.2346 km, which returns 1234.6 m.
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lon1) - toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS_KM;
        s = Math.round(s * 10000) / 10000.0;
        //单位从公里转到米 *1000
        s = s * 1000;
        return s;
    }
    private static double toRadians(double d) {
        return d * Math.PI / 180;
    }
    /**
     * Receives fixes from locationClient. It stores the position for clockIn, then sets the
     * check-in image and status from the distance to the attendance point.
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            String address = location.getAddrStr();
            location.getRadius();
            currentLatitude = lat+"";
            currentLongitude = lng+"";
            currentAddress = address;
            location.getCoorType();
            location.getLocType();
            //考勤设置
           double distance= getDistance(lng,lat,Double.valueOf(attendSetting.getLng()),Double.valueOf(attendSetting.getLat()));
            Log.e("wkf","两个距离: "+distance);
            Log.e("wkf","定位的经度和纬度: "+lng + "维度"+lat);
            // An is_distance_limit of 2 skips the range check entirely. Any other value compares
            // the distance in metres with distance_range_limit parsed as an integer; for example,
            // 150.3 m against a limit of "100" gives the out-of-range state.
            if (attendSetting.getIs_distance_limit()==2){
                Glide.with((Activity) getHostActivity()).load(R.drawable.worker_daka).into(click_check);
            }else {
                if (distance>Integer.valueOf(attendSetting.getDistance_range_limit())){
                    Glide.with((Activity) getHostActivity()).load(R.drawable.kaoqin_weidao).into(click_check);
                    now_status.setText("未到考勤点");
                }else {
                    Glide.with((Activity) getHostActivity()).load(R.drawable.worker_daka).into(click_check);
                }
            }
            // Stopping after each fix means the next distance check waits until start is called
            // again by getAttendSetting.
            locationClient.stop();
        }
    }
    /**
     * Methods exposed to the attendance page as window.android. The WebView calls them on its own
     * background thread, not the main thread. The constructor ignores its argument; every method
     * uses the fragment's host activity.
     */
    public class JsBridge {
         public JsBridge(Activity context) {
         }
        /**
         * 返回上层界面
         */
        @JavascriptInterface
        public void comeback() {
            // Closes the host activity, not just the web page.
            getHostActivity().finish();
        }
        /**
         * 跳转至个人信息页面
         */
        @JavascriptInterface
        public void toPersonInfo() {
            UserInfoEditActivity.start(getHostActivity());
        }
        /**
         * 跳转至简单的新页面
         */
        @JavascriptInterface
        public void toNewWebPage(String pageUrl) {
            // Opens the given URL in UserWebActivity with an empty title.
            UserWebActivity.start(getHostActivity(), "",  pageUrl);
        }
        /**
         * 用户信息过期 回到登录页登录
         */
        @JavascriptInterface
        public void tokenExpired() {
            ToastUtil.showNotice("用户信息已失效，请重新登录");
            // Starts the login screen from the application context, passing true.
            FirstLoginActivity.start(MyApplication.getAppContext(), true);
        }
        /**
         * 返回登录信息
         */
        @JavascriptInterface
        public String getToken() {
            // Hands the current session token to the page's script.
            return UserSession.getToken();
        }
    }
}
