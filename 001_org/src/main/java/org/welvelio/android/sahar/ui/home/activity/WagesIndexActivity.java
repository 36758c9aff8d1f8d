/*
 * Hosts the main screen, where a RadioGroup switches among home, worker-circle and profile
 * fragments that share the R.id.fl container and are hidden and shown rather than recreated.
 * Creation also checks a pending invite code against the server and registers the user id as a
 * push alias when it differs from the stored one. While the is_show flag is true it checks
 * fine-location permission. A grant posts a start-locating event on EventBus, and each outcome
 * ends by querying the latest version and downloading a newer APK. Two back presses within three
 * seconds exit.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.SharedPrefUtil;
import cc.velledex.android.basicuse.util.VersionUtil;

import cn.jpush.android.api.JPushInterface;

import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.InvitationBean;
import org.welvelio.android.sahar.bean.user.VersionBean;
import org.welvelio.android.sahar.common.AppInfo;
import org.welvelio.android.sahar.common.AppPaths;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.home.fragment.WagesHomeFragment;
import org.welvelio.android.sahar.ui.home.fragment.MyFragment;
import org.welvelio.android.sahar.ui.message.fragment.WorkerCircleFragment;
import org.welvelio.android.sahar.util.ApkDownloader;
import org.welvelio.android.sahar.view.PermissionsConfirmAlertDialog;

public class WagesIndexActivity extends TitleActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The home fragment is added under this tag in both onCreate and onCheckedChanged, so
     * initViews can find the instance the system restores after recreation.
     */
    private final static String HOME_FRAGMENT_TAG = "mHomeFragment";
    PermissionsConfirmAlertDialog permissionDialog;
    private WagesHomeFragment homeFragment;
    private WorkerCircleFragment circleFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    //双击返回timer
    private long lastBackPressTime;

    /**
     * NEW_TASK, CLEAR_TOP and SINGLE_TOP bring an existing instance forward and finish the
     * activities above it instead of stacking a new copy. Extras from the given intent are copied
     * across only when it is non-null.
     */
    public static void start(Context context, Intent intent) {
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, WagesIndexActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (intent != null) {
            launchIntent.putExtras(intent);
        }
        context.startActivity(launchIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_wages_home_index);
        initViews();
        // Runs only on a fresh start. After recreation the fragment manager restores the home
        // fragment itself and initViews has already found it by tag, so adding it again here would
        // duplicate it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            homeFragment = new WagesHomeFragment();
            fragmentManager.beginTransaction().replace(R.id.fl, homeFragment, HOME_FRAGMENT_TAG).commit();
        }
        // is_show is set to false right after the check, so the location prompt runs at most once
        // until something sets the flag to true again.
        if (SharedPrefUtil.getBoolean("is_show")) {
            checkLocationPermission();
            SharedPrefUtil.putBoolean("is_show", false);
        }
    }

    //检查定位权限
    private void checkLocationPermission() {
        // Runtime permissions exist only from Android 6.0 (M). Below that, location counts as
        // granted and the flow goes straight to locating and the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)  //未开启定位权限
            {
                // Built with setDismissible(false) and a single confirm button that starts the
                // system request, so in this branch checkVersion waits for
                // onRequestPermissionsResult instead of running here.
                permissionDialog = new PermissionsConfirmAlertDialog(this).builder();
                permissionDialog.resetViews().setTitleText("权限申请").setMessage("我们需要您授权“位置信息”权限，用于获取当前位置，以便为您推荐附近招聘信息及本地法律援助")
                        .setIconRes(R.mipmap.icon_wzxx).setDismissible(false).setPositiveButton("确认", R.color.white, v -> requestLocationPermission(v)).showDialog();
            } else {
                EventBus.getDefault().post(new MessageEvent("开始定位"));
                checkVersion();
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("开始定位"));
            checkVersion();
        }
    }

    //申请定位权限
    private void requestLocationPermission(View view) {
        // onRequestPermissionsResult matches request code 1 to recognise this request.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, which is what the system returns when the request is
            // interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("info:", "-----get--Permissions--success--3-");
                EventBus.getDefault().post(new MessageEvent("开始定位"));
                checkVersion();
            } else {
                // On denial the version check still runs, and XXPermissions opens the permission
                // settings screen for the denied permissions so the user can turn location on
                // there.
                Toast.makeText(this, "请在设置中更改定位权限", Toast.LENGTH_SHORT).show();
                checkVersion();
                XXPermissions.startPermissionActivity(getContext(), permissions);
                Log.d("info:", "-----get--Permissions--success--4-");
            }
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void initViews() {
        // Its network call is asynchronous, so nothing below waits for the invitation check.
        checkInvitation();
        RadioGroup radioGroup = findViewById(R.id.rg_oper);
        radioGroup.setOnCheckedChangeListener(this);

        // Stored for onCheckedChanged, which starts a new transaction from it on every tab change.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Tag lookups return the fragments restored after recreation, or null on a fresh start.
        // Any that are null are created only when their tab is first selected in onCheckedChanged.
        homeFragment = (WagesHomeFragment) fragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG);
        circleFragment = (WorkerCircleFragment) fragmentManager.findFragmentByTag("workercircleFragment");

        myFragment = (MyFragment) fragmentManager.findFragmentByTag("mMyFragment");

        setTitleVisible(false);
        setStatusBarStyle(0);

        // A uid of 0 or less counts as no logged-in user, and no alias is set.
        long uid = UserSession.getUserId();
        if (uid > 0) {
            String alias = "" + uid;
            // Holds the last alias the push service confirmed. If user 42 already has BOUND_ALIAS
            // "42", no setAlias call is made.
            String boundAlias = SharedPrefUtil.getString("BOUND_ALIAS", null);
            if (!TextUtils.equals(boundAlias, alias)) {
                JPushInterface.setAlias(getContext(), alias, (code, returnedAlias, tags) -> saveBoundAlias(alias, code, returnedAlias, tags));
            }
        }
    }

    /**
     * Callback for setAlias. Only result code 0 is saved as bound, so a failure leaves BOUND_ALIAS
     * unchanged and the next initViews tries again.
     */
    private static void saveBoundAlias(String alias, int code, String returnedAlias, Set tags) {
        if (code == 0) {
            SharedPrefUtil.putString("BOUND_ALIAS", alias);
        }
    }


    private void checkInvitation() {
        // A null or empty invite code means there is nothing to bind, so no request is sent.
        if (UserSession.getInviteCode() == null || UserSession.getInviteCode().equals("")) {
        } else {
            getApi(AttendanceApi.class)
                    .getInvitation()
                    .enqueue(new MsgCallback<AppBean<InvitationBean>>(getContext()) {
                        @Override
                        public void onSuccess(AppBean<InvitationBean> result) {
                            if (result.getData() != null) {
                                // Nothing is done if the user is already invited. Otherwise the
                                // stored code is sent to bindInvitation.
                                if (result.getData().IsInvited) {
                                } else {
                                    WagesIndexActivity.this.getApi(AttendanceApi.class)
                                            .bindInvitation(UserSession.getInviteCode())
                                            .enqueue(new MsgCallback<AppBean<String>>(WagesIndexActivity.this.getContext()) {
                                                @Override
                                                public void onSuccess(AppBean<String> result) {
                                                    if (result.getData() != null) {
                                                        // Setting the code to an empty string after a
                                                        // non-null response makes later checkInvitation
                                                        // calls skip the server round trip.
                                                        UserSession.setInviteCode("");
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    });
        }
    }


    private void checkVersion() {
        getApi(PortalApi.class)
                .getLatestVersion()
                .enqueue(new MsgCallback<AppBean<VersionBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<VersionBean> result) {
                        WagesIndexActivity.this.dismissLoading();
                        VersionBean data = result.getData();
                        if (data != null) {
                            String apkPath = data.getPath();
                            if (!TextUtils.isEmpty(apkPath) && VersionUtil.isNewer(data.getVersion(), AppInfo.getAppVersion())) {
                                String url;
                                // A path starting with "/" is relative to the server, so
                                // "/apk/app.apk" becomes SERVER_URL + "/apk/app.apk". Any other
                                // path is used as a full URL.
                                if (apkPath.startsWith("/")) {
                                    url = AppPaths.SERVER_URL + apkPath;
                                } else {
                                    url = apkPath;
                                }
                                downloadApk(url, data.getVersion());
                            }
                        }
                    }
                });
    }

    private void downloadApk(String downUrl, String version) {
        // mkdir creates only the last folder of DOWNLOAD_PATH, so its parent directories must
        // already exist.
        File file = new File(RoleChecker.DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdir();
        } else {
            Log.e("folder", "the hgbFile folder already exists!");
        }
        // The name joins "hgb", the version and a 14-digit yyyyMMddHHmmss timestamp, so version
        // 2.1.0 gives hgb_2.1.0_ followed by the timestamp and .apk. Downloads started in
        // different seconds get different names.
        @SuppressLint("SimpleDateFormat")
        String desFile = RoleChecker.DOWNLOAD_PATH + File.separator + "HGB".toLowerCase() + "_" + version + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".apk";
        Log.e("TAG", "update downloadDir:" + desFile);
        ApkDownloader apkDownloader = new ApkDownloader();
        apkDownloader.download(WagesIndexActivity.this, downUrl, desFile);
    }


    // 返回键
    @Override
    public void onBackPressed() {
        // A first press, or one more than 3000 ms after the last, only records the time and shows
        // a hint. Presses at 0 ms and 2500 ms exit, while presses at 0 ms and 3500 ms only reset
        // the timer.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 3 * 1000) {// 如果 两次按键时间间隔大于3秒，则不退出
            lastBackPressTime = currentTime;// 更新lastBackPressTime
            showToast("再按一次退出程序");
        } else {
            // On the exit path, MyApplication.finishAllActivities runs before the default back
            // handling finishes this activity.
            MyApplication.getInstance().finishAllActivities();
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_m_wages_home_index;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each tab change hides every fragment that exists and then shows or adds only the
        // selected one, so at most one is visible and hidden fragments keep their state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment != null) transaction.hide(homeFragment);
        if (circleFragment != null) transaction.hide(circleFragment);
        if (myFragment != null) transaction.hide(myFragment);
        if (checkedId == R.id.rd_analysis) {
            if (homeFragment == null) {
                homeFragment = new WagesHomeFragment();
                // Added under the same tag that initViews looks up, so it is found again after
                // recreation.
                transaction.add(R.id.fl, homeFragment, HOME_FRAGMENT_TAG);
            } else transaction.show(homeFragment);
        } else if (checkedId == R.id.rd_circle) {
            if (circleFragment == null) {
                circleFragment = new WorkerCircleFragment();
                transaction.add(R.id.fl, circleFragment, "workercircleFragment");
            } else transaction.show(circleFragment);
        } else if (checkedId == R.id.rd_me) {
            if (myFragment == null) {
                myFragment = new MyFragment();
                transaction.add(R.id.fl, myFragment, "mMyFragment");
            } else transaction.show(myFragment);
        }
        // 提交事务
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI, which needs it to complete flows it
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
