/*
 * Relay activity that opens either a landing page or a schema from the mini app's context, shows a
 * snapshot image of the mini app behind it, and later returns the user to the mini app. onCreate
 * configures the window, opens the target, then gets the snapshot from a file path on a background
 * thread or from the mini app's process over IPC. It then blocks the UI thread for at most 1000 ms
 * until showSnapshotView sets snapshotReady under snapshotLock. The first onResume is skipped; any
 * later resume sets canShowMiniApp and schedules tryShowMiniAppActivity after delayTime, which
 * moves the mini app activity or the whole app to the front and finishes this activity. The click,
 * back-press and enter-animation paths also lead to that same show logic.
 */
package com.tt.miniapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bytedance.bdp.Action;
import com.bytedance.bdp.AsyncIpcHandler;
import com.bytedance.bdp.IpcCallback;
import com.bytedance.bdp.ProcessCallManager;
import com.bytedance.bdp.ProcessManager;
import com.bytedance.bdp.ThreadUtils;
import com.bytedance.bdp.TaskExecutor;
import com.bytedance.bdp.appbase.base.log.BdpLogger;
import com.bytedance.bdp.service.base.ImageLoaderProvider;
import com.tt.miniapp.StatusBarHelper;
import com.tt.miniapp.manager.ActivityStackManager;
import com.tt.miniapp.manager.SnapshotManager;
import com.tt.miniapp.util.StatusBarUtil;
import com.tt.miniapp.util.WindowUtil;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.util.AsyncIpcHandlerUtil;
import com.tt.miniapphost.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class OpenSchemaHostStackRelayActivity extends AbsOpenSchemaRelayActivity {

    private static final String TAG = "OpenSchemaHostStackRelayActivity";

    /**
     * Compared case-insensitively with "newTask": when equal, the mini app activity is never moved
     * directly, and this activity finishes itself 300 ms after each pause.
     */
    public String launchFlag;
    /**
     * Written on the background scheduler thread in showSnapshotView and read on the UI thread in
     * waitForSnapshot; both accesses happen under snapshotLock.
     */
    public volatile boolean snapshotReady = false;
    /**
     * Kept so onDestroy can cancel the pending cross-process getSnapshot request.
     */
    IpcCallback snapshotTask;
    private Runnable snapshotUpdateRunnable;
    private String fromAppId;
    private boolean isFromAppInHostStack = false;
    /**
     * Delay in ms between a later resume and the show attempt; it defaults to 500 when the extra
     * is absent.
     */
    private int delayTime;

    /**
     * 是否可以展示小程序，控制是否监听激活逻辑
     */
    private boolean canShowMiniApp = false;

    /**
     * The resume that directly follows onCreate is ignored, so the show logic only arms when the
     * user comes back to this activity, for example after leaving the opened page.
     */
    public boolean skipFirstResume = true;

    /**
     * 标识小程序Activity是否已经在前台
     */
    public boolean miniAppOnFront = false;

    /**
     * The app counts as foreground when this activity is the top of ActivityStackManager;
     * otherwise ActivityUtil decides. A call made while in the background does nothing and leaves
     * this activity alive.
     */
    @UiThread
    private void tryShowMiniAppActivity() {
        if (miniAppOnFront || isFinishing()) {
            AppBrandLogger.info(TAG, "tryShowMiniAppActivity mMovingMiniAppActivity || isFinishing()");
            return;
        }
        long startMs = System.currentTimeMillis();

        boolean isAppForeground = false;
        if (this == ActivityStackManager.getTopActivity()) {
            isAppForeground = true;
        } else {
            isAppForeground = com.tt.miniapp.util.ActivityUtil.isAppForeground(this);
        }

        if (isAppForeground) {
            showMiniAppOnFront();
        }
        AppBrandLogger.info(TAG, "tryShowMiniAppActivity duration:", System.currentTimeMillis() - startMs);
    }

    /**
     * The mini app activity is moved forward only when launchFlag is not "newTask" and the source
     * app is not in the host stack. This activity is finished either way, and if no move succeeded
     * the whole app is brought to the front instead. Example: launchFlag "newTask" leaves
     * miniAppOnFront false, so it finishes and then calls bringAppToFront.
     */
    private void showMiniAppOnFront() {
        AppBrandLogger.debug(TAG, "showMiniAppActivityOnFront mFromAppId:", fromAppId);
        if (!"newTask".equalsIgnoreCase(launchFlag) && !isFromAppInHostStack) {

            miniAppOnFront = com.tt.miniapp.util.ActivityUtil.moveMiniAppActivityToFront(this, fromAppId);
            AppBrandLogger.info(TAG, "moveMiniAppActivityToFront mFromAppId:", fromAppId);
        }
        finishCurrentActivity();
        if (!miniAppOnFront) {
            com.tt.miniapp.util.ActivityUtil.bringAppToFront(this);
        }
    }

    /**
     * Fallback posted 3000 ms after a successful open. onPause and onDestroy remove it, so it
     * fires only if this activity was never paused during that time.
     */
    private Runnable tryShowRunnable = new Runnable() {
        @Override
        public void run() {
            tryShowMiniAppActivity();
        }
    };

    /**
     * Posted from onResume after delayTime and removed again in onPause.
     */
    private Runnable resumeShowRunnable = new Runnable() {
        @Override
        public void run() {
            AppBrandLogger.info(TAG, "onResume tryShowMiniAppActivity mFromAppId:", fromAppId);
            tryShowMiniAppActivity();
        }
    };

    /**
     * Selects the fullscreen immersive window setup in onCreate and the match_parent snapshot
     * sizing.
     */
    private boolean isGame = false;

    private boolean statusBarUseDarkResource = true;

    /**
     * Records that onResume added FLAG_SECURE, so onDestroy knows to clear it.
     */
    private boolean secureFlagSet = false;

    private String excitingWebUrl;

    /**
     * When true and excitingWebUrl is non-null, onCreate opens a landing page instead of calling
     * handleOpenSchema.
     */
    private boolean openEcPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBrandLogger.info(TAG, "onCreate");

        launchFlag = getIntent().getStringExtra("launch_flag");
        fromAppId = getIntent().getStringExtra("from_app_id");
        isFromAppInHostStack = getIntent().getBooleanExtra("is_from_app_in_host_stack", isFromAppInHostStack);
        isGame = getIntent().getBooleanExtra("is_game", false);
        statusBarUseDarkResource = getIntent().getBooleanExtra("status_bar_use_dark_resource", statusBarUseDarkResource);
        delayTime = getIntent().getIntExtra("delay_time", 500);
        excitingWebUrl = getIntent().getStringExtra("open_exciting_web_url");
        openEcPage = getIntent().getBooleanExtra("open_e_c_page", false);
        // requestWindowFeature has to run before setContentView, which is why the game window is
        // set up this early.
        if (isGame) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            if (StatusBarUtil.needAdjustWindow(this)) {
                StatusBarUtil.adjustWindow(getWindow());
            }

            // 安卓P及以上版本使用刘海区
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            WindowUtil.setupGameWindow(this);
            com.tt.miniapp.util.ActivityUtil.applyImmersiveMode(this);
        } else {
            StatusBarHelper helper = new StatusBarHelper(this, new StatusBarHelper.Config());
            helper.setEnabled(true);
            helper.setUseDarkResource(statusBarUseDarkResource);
        }

        boolean isLandScape = getIntent().getBooleanExtra("is_landScape", false);
        if (isLandScape) {
            ScreenUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ScreenUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // In this branch the schema, args and class_name are handed to OpenSchemaRelayActivity.
        // This activity opens nothing itself and schedules no show attempt here.
        if (getIntent().getBooleanExtra("ignore_multi_jump", false)) {
            // 重定向SchemaRelayActivity同时鉴别3s超时
            Intent intent = new Intent(this, OpenSchemaRelayActivity.class);
            intent.putExtra("schema", getIntent().getStringExtra("schema"));
            intent.putExtra("args", getIntent().getStringExtra("args"));
            intent.putExtra("class_name", getIntent().getStringExtra("class_name"));
            intent.putExtra("ignore_multi_jump", true);
            startActivity(intent);

        } else {
            boolean openSuccess = false;
            // A non-null but empty URL leaves openSuccess false, so the mini app is shown
            // immediately. openLandingPageWithCallback is tried only if openLandingPage returns
            // false. Success sends "miniGameOpenSchemaResult"="success", while failure calls back
            // with null.
            if (openEcPage && excitingWebUrl != null) {
                if (!TextUtils.isEmpty(excitingWebUrl)) {
                    AsyncIpcHandler asyncIpcHandler = AsyncIpcHandlerUtil.getAsyncIpcHandler(Uri.parse(excitingWebUrl));
                    com.tt.miniapp.service.exciting.LandingPageHandler landingPageHandler = ImageLoaderProvider.getInstance().getService(com.tt.miniapp.service.exciting.ExcitingService.class).getLandingPageHandler();
                    if (landingPageHandler != null && (landingPageHandler.openLandingPage(this, excitingWebUrl) || landingPageHandler.openLandingPageWithCallback(this, excitingWebUrl, new ExcitingPageCallback(this, asyncIpcHandler)))) {
                        BdpLogger.info(TAG, "openExcitingLandingPage success.");
                        if (asyncIpcHandler != null) {
                            asyncIpcHandler.callback(new CrossProcessDataEntity.Builder().putString("miniGameOpenSchemaResult", "success").build());
                        }
                        openSuccess = true;
                    } else {
                        BdpLogger.info(TAG, "openExcitingLandingPage fail.");
                        if (asyncIpcHandler != null) {
                            asyncIpcHandler.callback(null);
                        }
                        openSuccess = false;
                    }
                }
            } else {
                openSuccess = handleOpenSchema();
            }

            // On failure the mini app is shown right away; on success the 3000 ms fallback is
            // armed in case the opened target never covers this activity.
            if (!openSuccess) {
                tryShowMiniAppActivity();
            } else {
                TaskExecutor.postDelayed(tryShowRunnable, 3000);
            }
        }

        FrameLayout view = new FrameLayout(this);
        View snapshotView = new View(this);
        setContentView(view);
        view.addView(snapshotView);
        // User clicks return to the mini app only after a later resume has set canShowMiniApp.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canShowMiniApp) {
                    AppBrandLogger.info(TAG, "showMiniAppActivityOnFront by user click mFromAppId:", fromAppId);
                    showMiniAppOnFront();
                }
            }
        });
        // The file path is decoded on the background scheduler. Otherwise the mini app's process
        // is asked for "getSnapshot" through SnapshotCallback, and if no process info exists for
        // fromAppId no request is made.
        String ssFilePath = getIntent().getStringExtra("ss_file_path");
        if (ssFilePath != null) {
            AppBrandLogger.info(TAG, "use snapshotFilePath from intent");
            TaskExecutor.runOnScheduler(new Action() {
                @Override
                public void act() {
                    showSnapshotView(snapshotView, ssFilePath);
                }
            }, ThreadUtils.getBackgroundScheduler(), true);
        } else {
            AppBrandLogger.info(TAG, "fetchSnapShot");
            ProcessManager.ProcessInfo processInfo = ProcessManager.getProcessInfo(fromAppId);
            if (processInfo == null) {
                AppBrandLogger.error(TAG, "processInfo == null");
            } else {
                SnapshotCallback snapshotCallback = new SnapshotCallback(this, snapshotView);
                snapshotTask = snapshotCallback;
                ProcessCallManager.callProcessAsync(processInfo.processName, "getSnapshot", null, snapshotCallback);
            }
        }
        // Blocks onCreate on the UI thread until snapshotReady is set or 1000 ms pass.
        waitForSnapshot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppBrandLogger.info(TAG, "onPause");
        // Leaving this activity, for example to the opened page, cancels both pending show
        // attempts.
        TaskExecutor.removeCallbacks(tryShowRunnable);
        TaskExecutor.removeCallbacks(resumeShowRunnable);
        if ("newTask".equalsIgnoreCase(launchFlag)) {
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentActivity();
                }
            }, 300);
        }
    }

    /**
     * Does nothing when already finishing; finishAndRemoveTask is used when
     * ActivityUtil.shouldRemoveTask says so, and plain finish otherwise.
     */
    private void finishCurrentActivity() {
        if (isFinishing()) {
            return;
        }
        AppBrandLogger.info(TAG, "finishCurrentActivity mFromAppId:", fromAppId);
        if (com.tt.miniapp.util.ActivityUtil.shouldRemoveTask(this)) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * 快照等待锁，waitForSnapshot最多等待1000毫秒直到快照信息获得
     */
    private final Object snapshotLock = new Object();

    /**
     * snapshotReady is checked under the lock, so a notifyAll that happened before this call is
     * not missed. An interrupt is only logged, and the method then returns.
     */
    @UiThread
    private void waitForSnapshot() {
        AppBrandLogger.info(TAG, "waitForSnapshot");
        synchronized (snapshotLock) {
            if (!snapshotReady) {
                AppBrandLogger.info(TAG, "waitForSnapshot begin wait");
                try {
                    snapshotLock.wait(1000);
                } catch (InterruptedException e) {
                    AppBrandLogger.errorWithThrowable(TAG, "waitForSnapshot", e);
                }
                AppBrandLogger.info(TAG, "waitForSnapshot end wait");
            }
        }
    }

    /**
     * Loads the bitmap and builds a runnable that sizes the view and sets the bitmap as its
     * background. Games get match_parent; others get the bitmap's pixel size, for example
     * 1080×1920 layout params for a 1080×1920 bitmap. Any throwable is logged, and snapshotReady
     * is set afterwards in every case, so waitForSnapshot also wakes on failure or a null bitmap.
     */
    @WorkerThread
    final void showSnapshotView(@NotNull View view, @NotNull String filePath) {
        try {
            AppBrandLogger.info(TAG, "generateSnapShotView");
            final Bitmap bitmap = SnapshotManager.loadSnapshotBitmap(filePath, true);
            if (null != bitmap) {
                final BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
                AppBrandLogger.info(TAG, "generate snapshot");
                snapshotUpdateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        AppBrandLogger.info(TAG, "set snapshot view");
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (isGame) {
                            // 为了快照适配屏幕，在游戏下使用match_parent
                            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                        } else {
                            view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        }
                        view.setBackground(backgroundDrawable);
                    }
                };
                // Off the main thread, the runnable is posted at the front of the main queue.
                // While onCreate is still blocked in waitForSnapshot, it runs only after that wait
                // returns.
                if (com.bytedance.bdp.TaskExecutor.isMainThread()) {
                    snapshotUpdateRunnable.run();

                } else {
                    HostEnvironment.mainHandler.postAtFrontOfQueue(snapshotUpdateRunnable);
                }
                AppBrandLogger.info(TAG, "run updateSnapshotRunnable");
            }
        } catch (Throwable e) {
            AppBrandLogger.errorWithThrowable(TAG, "generateSnapShotView", e);
        }

        synchronized (snapshotLock) {
            snapshotReady = true;
            snapshotLock.notifyAll();
        }
    }

    /**
     * Back does not finish the activity directly; it goes through the show logic, so nothing
     * happens while the app is in the background.
     */
    @Override
    public void onBackPressed() {
        AppBrandLogger.info(TAG, "onBackPressed");
        tryShowMiniAppActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBrandLogger.info(TAG, "onDestroy");
        if (secureFlagSet) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The pending snapshot update, the 3000 ms fallback and any outstanding snapshot IPC
        // request are all dropped once the activity is destroyed.
        com.bytedance.bdp.TaskExecutor.removeCallbacks(snapshotUpdateRunnable);
        com.bytedance.bdp.TaskExecutor.removeCallbacks(tryShowRunnable);
        if (snapshotTask != null) {
            snapshotTask.cancel();
            snapshotTask = null;
        }
    }


    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Ignored until a later resume has set canShowMiniApp.
        if (canShowMiniApp) {
            AppBrandLogger.info(TAG, "onEnterAnimationComplete tryShowMiniAppActivity mFromAppId:", fromAppId);
            tryShowMiniAppActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppBrandLogger.info(TAG, "onResume");
        // Immersive mode is reapplied on every resume for games, including the skipped first one.
        if (isGame) {
            com.tt.miniapp.util.ActivityUtil.applyImmersiveMode(this);
        }
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        // From a later resume on, clicks and enter animations can show the mini app, and
        // FLAG_SECURE is added. With the default delayTime of 500, the show attempt runs half a
        // second after the user returns.
        canShowMiniApp = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        secureFlagSet = true;
        com.bytedance.bdp.TaskExecutor.postDelayed(resumeShowRunnable, delayTime);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppBrandLogger.info(TAG, "onStop");
    }

}
