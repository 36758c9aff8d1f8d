/*
 * Main tabbed screen: one container (R.id.fl) holds up to four tab fragments, and the radio group
 * switches between them by hiding every existing fragment and then showing or lazily adding the
 * chosen one. At creation it binds the push alias, checks a stored invite code, and routes an
 * "info_group" extra to the message screen. The first time the "is_show" flag is set, it asks for
 * fine location. A granted result posts a start-location event and runs the version check, which
 * can end in an APK download into RoleChecker.downloadDir.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import cc.velledex.android.basicuse.util.SpUtils;
import cc.velledex.android.basicuse.util.VersionUtils;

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
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.home.fragment.MyFragment;
import org.welvelio.android.sahar.ui.home.fragment.WanNengHomeFragment;
import org.welvelio.android.sahar.ui.message.activity.MessageActivity;
import org.welvelio.android.sahar.ui.message.fragment.WorkerCircleFragment;
import org.welvelio.android.sahar.ui.message.fragment.WorkerFragment;
import org.welvelio.android.sahar.util.ApkDownloader;
import org.welvelio.android.sahar.view.PermissionsConfirmAlertDialog;

public class NewIndexActivity extends TitleActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tag used when the home fragment is added in onCreate and in onCheckedChanged; initView looks
     * fragments up by these same tag strings to recover the instances the fragment manager
     * restores after recreation.
     */
    private static final String HOME_FRAGMENT_TAG = "mHomeFragment";
    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * is always outside the 3000 ms window.
     */
    private long lastBackPressTime;

    private RadioGroup operRadioGroup;
    /**
     * Each tab fragment field stays null until its tab is first chosen or initView finds a
     * restored instance by tag; onCheckedChanged relies on null meaning "not yet added".
     */
    private WanNengHomeFragment homeFragment;
    private WorkerFragment workerFragment;
    private WorkerCircleFragment workerCircleFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    PermissionsConfirmAlertDialog permissionDialog;
    /**
     * NEW_TASK lets a non-activity context start this screen. CLEAR_TOP with SINGLE_TOP reuses a
     * running instance, which then gets the intent in onNewIntent. Extras are copied from the
     * given intent when it is non-null.
     */
    public static void launch(Context context, Intent bundle) {
        Intent intent = new Intent();
        intent.setClass(context, NewIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_m_newhome_index;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_newhome_index);
        initView();
        // On recreation the fragment manager restores fragments itself, so adding a home fragment
        // only on first creation avoids a second copy. initView has already run at this point and
        // found no home fragment by tag.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = new WanNengHomeFragment();
            fm.beginTransaction().replace(R.id.fl, homeFragment, HOME_FRAGMENT_TAG).commit();
        }

        //仅首次申请定位权限
        boolean show = SpUtils.getBoolean("is_show");
        // The flag is cleared as soon as the request starts, so a later start skips the prompt
        // even if the user refused.
        if (show) {
            requestLocationPermission();
            SpUtils.putBoolean("is_show", false);
        }
    }

    private void requestLocationPermission() {
        // Below API 23 nothing here runs, so neither the location event nor the version check is
        // started from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);//获取权限成功返回 0，失败 -1
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // The dialog cannot be cancelled; its confirm button is the only way on, and it
                // issues the system request with code 1.
                permissionDialog = new PermissionsConfirmAlertDialog(this).builder();
                permissionDialog.resetViews().setTitle("权限申请").setMessage("我们需要您授权“位置信息”权限，用于获取当前位置，以便为您推荐附近招聘信息及本地法律援助").setIcon(R.mipmap.icon_wzxx).setCancelable(false)
                        .setPositiveButton("确认", R.color.white, v -> onPermissionConfirmed(v))
                        .show();
            } else {
                // Already granted: same two steps as a granted result in
                // onRequestPermissionsResult.
                EventBus.getDefault().post(new MessageEvent("开始定位"));
                checkVersion();
            }
        }
    }

    private void onPermissionConfirmed(View v) {
        // Request code 1 must match the check in onRequestPermissionsResult, or the result is
        // ignored.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组为空
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意权限,执行我们的操作
                Log.d("info:", "-----get--Permissions--success--3-");
                EventBus.getDefault().post(new MessageEvent("开始定位"));
                checkVersion();
            } else {//用户拒绝权限
                Toast.makeText(this, "请在设置中更改定位权限", Toast.LENGTH_SHORT).show();
                // On denial the XXPermissions settings page is opened for the same permissions
                // that were requested.
                XXPermissions.startPermissionActivity(getContext(), permissions);
                Log.d("info:", "-----get--Permissions--success--4-");
            }
        }
    }

    @Override
    @SuppressLint("CommitTransaction")
    protected void initView() {
        // Invitation check and alias binding run on every creation, recreation included, because
        // onCreate calls initView unconditionally.
        checkInvitation();
        operRadioGroup = (RadioGroup) findViewById(R.id.rg_oper);
        operRadioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        homeFragment = (WanNengHomeFragment) fragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG);
        workerFragment = (WorkerFragment) fragmentManager.findFragmentByTag("workerFragment");
        workerCircleFragment = (WorkerCircleFragment) fragmentManager.findFragmentByTag("workercircleFragment");
        myFragment = (MyFragment) fragmentManager.findFragmentByTag("mMyFragment");
        setTitleBarVisible(false);
        setTitleBarMode(0);

        //初始化绑定推送别名
        long userId = UserSession.getUserId();
        // Only positive ids are bound; the alias is the decimal id, e.g. id 42 gives "42".
        if (userId > 0) {
            String alias = userId + "";
            String bound = SpUtils.getString("BOUND_ALIAS", null);
            // Binding is skipped when the stored alias already equals this id. saveAlias stores it
            // only on success, so a failed bind is retried on the next creation.
            if (!TextUtils.equals(bound, alias)) {
                JPushInterface.setAlias(getContext(), alias, (code, returnedAlias, tags) -> saveAlias(alias, code, returnedAlias, tags));
            }
        }
        // The launch intent is handled here; later launches reach the same method through
        // onNewIntent.
        handleIntent(getIntent());
    }

    private static void saveAlias(String alias, int code, String returnedAlias, Set tags) {
        // Code 0 means the binding succeeded; other codes leave it unstored so a later start binds again.
        if (code != 0) return;
        SpUtils.putString("BOUND_ALIAS", alias);
    }

    private void checkInvitation() {
        // Two chained calls: the first asks whether the user is already invited, and only if not
        // does the second bind the stored code.
        if (UserSession.getInviteCode() != null && !UserSession.getInviteCode().equals("")) {
            getApi(AttendanceApi.class).getInvitation().enqueue(new MsgCallback<AppBean<InvitationBean>>(getContext()) {
                @Override
                public void onSuccess(AppBean<InvitationBean> msg) {
                    if (msg.getData() != null) {
                        if (msg.getData().IsInvited) {
                            return;
                        }
                        NewIndexActivity.this.getApi(AttendanceApi.class).bindInvitation(UserSession.getInviteCode()).enqueue(new MsgCallback<AppBean<String>>(NewIndexActivity.this.getContext()) {

                            @Override
                            public void onSuccess(AppBean<String> msg) {
                                if (msg.getData() != null) {
                                    // Clearing the code after a bind that returns data makes the
                                    // check above skip on later starts. Null data leaves the code,
                                    // so the next start tries again.
                                    UserSession.setInviteCode("");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Fetches the latest version. It downloads only when the path is non-empty and
     * VersionUtils.needUpdate finds the server version newer than the installed name.
     */
    private void checkVersion() {
        getApi(PortalApi.class).getLatestVersion().enqueue(new MsgCallback<AppBean<VersionBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<VersionBean> msg) {
                // Each response that reaches here returns early unless the data is present, the
                // path is non-empty and the server version is newer.
                NewIndexActivity.this.hideLoading();
                VersionBean versionBean = msg.getData();
                if (versionBean == null) return;
                String apkPath = versionBean.getPath();
                if (TextUtils.isEmpty(apkPath) || !VersionUtils.needUpdate(versionBean.getVersion(), AppInfo.getVersionName())) {
                    return;
                }

                // Relative paths are joined to the base URL, e.g. "/apk/a.apk" becomes
                // AppPaths.baseUrl followed by "/apk/a.apk". Full URLs pass through unchanged.
                if (apkPath.startsWith("/")) {
                    apkPath = AppPaths.baseUrl + apkPath;
                }

                downloadApk(apkPath, versionBean.getVersion());
            }
        });
    }

    private void downloadApk(String apkPath, String version) {
        final ApkDownloader apkDownloader = new ApkDownloader();
        //获取将要保存的APK文件名
        File ccpDir = new File(RoleChecker.downloadDir);
        // mkdir creates only the last directory level, not missing parents.
        if (!ccpDir.exists()) {
            ccpDir.mkdir();
        } else {
            Log.e("folder", "the appFile folder already exists!");
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is "app", the version and a 14-digit yyyyMMddHHmmss stamp, e.g. version 2.1.0
        // gives app_2.1.0_<stamp>.apk. Downloads in different seconds therefore get different
        // files.
        final String downloadDir = RoleChecker.downloadDir + File.separator
                + "APP".toLowerCase() + "_" + version
                + "_" + simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".apk";
        Log.e("TAG", "update downloadDir:" + downloadDir);
        //开始下载
        apkDownloader.download(this, apkPath, downloadDir);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With SINGLE_TOP and CLEAR_TOP from launch, a running instance receives new launches here
        // instead of in onCreate.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The "info_group" extra carries a group id; MessageActivity is opened for it on top of
        // this screen.
        if (intent.hasExtra("info_group")) {
            String groupId = intent.getStringExtra("info_group");
            MessageActivity.start(getContext(), groupId);
        }
    }


    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Two presses within 3000 ms exit. For example, a press at 10000 stores the time and shows
        // the toast; a press at 12500 differs by 2500 and exits, while one at 13500 would show the
        // toast again.
        if (currentTimeMillis - lastBackPressTime > 3000) {
            lastBackPressTime = currentTimeMillis;
            showToast("再按一次退出程序");
        } else {
            // The application-wide exit runs before the default back handling finishes this
            // activity.
            MyApplication.getInstance().exitApp();
            super.onBackPressed();
        }
    }

    public void prepareTransaction(Context context, int action) {
        // A destroyed activity cannot start a fragment transaction, so it returns first.
        if (isDestroyed()) return;
        fragmentManager = getSupportFragmentManager();
        pendingTransaction = fragmentManager.beginTransaction();
    }

    private FragmentTransaction pendingTransaction;

    public static void refreshFragment(Context context, int action) {
        // Only acts when the context is this activity; any other context, or null, is ignored.
        if (context == null) return;
        if (context instanceof NewIndexActivity) {
            ((NewIndexActivity) context).prepareTransaction(context, action);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The location service is stopped whenever this screen leaves the foreground.
        BaiduLocationService.stop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every existing fragment is hidden first, so exactly the chosen tab's fragment, or none
        // for the message tab, is visible after commit.
        pendingTransaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            pendingTransaction.hide(homeFragment);
        }
        if (workerFragment != null) {
            pendingTransaction.hide(workerFragment);
        }
        if (workerCircleFragment != null) {
            pendingTransaction.hide(workerCircleFragment);
        }
        if (myFragment != null) {
            pendingTransaction.hide(myFragment);
        }

        if (checkedId == R.id.rd_analysis) {
            // A fragment is created on first selection and added under the same tag initView
            // searches, so later selections only show it.
            if (homeFragment == null) {
                homeFragment = new WanNengHomeFragment();
                pendingTransaction.add(R.id.fl, homeFragment, "mHomeFragment");
            } else {
                pendingTransaction.show(homeFragment);
            }
        } else if (checkedId == R.id.rd_message) {
            // 消息页签不显示碎片
        }
        else if (checkedId == R.id.rd_worker) {
            if (workerFragment == null) {
                workerFragment = new WorkerFragment();
                pendingTransaction.add(R.id.fl, workerFragment, "workerFragment");
            } else {
                pendingTransaction.show(workerFragment);
            }
        } else if (checkedId == R.id.rd_finance) {
            if (workerCircleFragment == null) {
                workerCircleFragment = new WorkerCircleFragment();
                pendingTransaction.add(R.id.fl, workerCircleFragment, "workercircleFragment");
            } else {
                pendingTransaction.show(workerCircleFragment);
            }
        } else if (checkedId == R.id.rd_me) {
            if (myFragment == null) {
                myFragment = new MyFragment();
                pendingTransaction.add(R.id.fl, myFragment, "mMyFragment");
            } else {
                pendingTransaction.show(myFragment);
            }
        }
        pendingTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK first. The worker fragment gets them only on RESULT_OK and
        // only after it has been created.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK&&workerFragment!=null)
            workerFragment.onActivityResult(requestCode, resultCode, data );
    }
}
