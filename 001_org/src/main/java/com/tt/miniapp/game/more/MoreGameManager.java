/*
 * Coordinates the more-games entrance of a mini game, using a dialog flow or a box flow depending
 * on the game center config. The box entrance icon appears once package meta is ready, the box
 * environment is marked preloaded and the icon view is registered. initOnMetaReady,
 * onBoxEnvPreloaded and initFixedView each set one of these and show the entrance if the other two
 * already hold. Views and the activity are held weakly, the helpers are created lazily, and the
 * shared flags are volatile because callers run on different threads.
 */
package com.tt.miniapp.game.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.bdp.AppContextHolder;
import com.bytedance.bdp.ApiResults;
import com.bytedance.bdp.BoxHelper;
import com.bytedance.bdp.DialogHelper;
import com.bytedance.bdp.EntranceCallback;
import com.bytedance.bdp.GameCenterConfig;
import com.bytedance.bdp.GameCenterManager;
import com.bytedance.bdp.JsCoreApiRuntime;
import com.bytedance.bdp.TaskExecutor;
import com.tt.frontendapiinterface.ApiHostRuntime;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.ServiceBase;
import com.tt.miniapp.jsbridge.JsBridgeConfig;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.MiniappHostBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * 更多游戏管理实例
 * 1. 支持 Dialog 和 盒子 切换
 */
public class MoreGameManager extends ServiceBase {
    /**
     * Taken from the application's context holder and replaced by initOnGameRendered; while null,
     * getContext falls back to the host environment.
     */
    private Context context;
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<FrameLayout> layoutRef;
    private WeakReference<View> viewRef;
    private WeakReference<ImageView> iconRef;

    /**
     * Both flags only ever go from false to true.
     */
    private volatile boolean metaReady;
    private volatile boolean boxEnvPreloaded;
    private volatile BoxHelper boxHelper;
    private volatile DialogHelper dialogHelper;

    /**
     * Pending delayed task from initOnGameFirstPaint; the task clears this field itself after it
     * runs.
     */
    private volatile Runnable boxDelayTask;

    /**
     * 临时替换 callback_apiRuntime
     */
    private volatile JsCoreApiRuntime callbackApiRuntime;

    // MetaInfo 配置完成, Box 环境已预加载时展示入口
    @WorkerThread
    public void initOnMetaReady() {
        // Cheap early exit on the caller's thread; the flag is checked again inside the task, so a
        // second queued task does nothing once the first has set it.
        if (metaReady) {
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (metaReady) {
                    return;
                }
                metaReady = true;

                ImageView view = iconRef == null ? null : iconRef.get();
                AppBrandLogger.info("_MG_Mgr", "initOnMetaReady: isViewReady?",
                        view != null, "isBoxEnvPreloaded?", boxEnvPreloaded);
                if (view != null && boxEnvPreloaded) {
                    getBoxHelper().showEntrance(view);
                }
            }
        }, true);
    }

    // 小游戏首帧后延时标记 Box 环境已预加载
    @AnyThread
    public void initOnGameFirstPaint() {
        // Cancelling first means repeated calls restart the wait, so only the last one marks the
        // box environment preloaded.
        if (boxDelayTask != null) {
            TaskExecutor.cancel(boxDelayTask);
        }
        boxDelayTask = new Runnable() {
            @Override
            public void run() {
                onBoxEnvPreloaded();
                boxDelayTask = null;
            }
        };

        // The delay comes from the config; for example, a boxDelay of 3000 runs onBoxEnvPreloaded
        // three seconds later.
        long delay = GameCenterManager.getInstance().getConfig().boxDelay;
        TaskExecutor.postDelayed(boxDelayTask, delay);
        AppBrandLogger.info("_MG_Mgr", "initOnGameFirstPaint: delay", delay, "ms show box entrance");
    }

    public void onBoxEnvPreloaded() {
        if (boxEnvPreloaded) {
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (boxEnvPreloaded) {
                    return;
                }
                boxEnvPreloaded = true;

                ImageView view = iconRef == null ? null : iconRef.get();
                AppBrandLogger.info("_MG_Mgr", "onBoxEnvPreloaded: isViewReady?",
                        view != null, "isMetaReady?", metaReady);
                if (view != null && metaReady) {
                    getBoxHelper().showEntrance(view);
                }
            }
        }, true);
    }

    /**
     * Becomes true on the first forced refresh and stays true, after which non-forced refreshes
     * from onV2EntranceTrigger also get through.
     */
    private volatile boolean boxGuideShown;
    @UiThread
    public void refreshBoxGuide(boolean force) {
        if (!force && !boxGuideShown) {
            return;
        }
        boxGuideShown = true;

        // The guide is skipped in dialog-only mode or when the JS bridge feature flags contain the
        // hidden-fixed marker.
        boolean noBoxEntrance = isMGOnlyDialog();
        if (!noBoxEntrance) {
            Objects.requireNonNull(GameCenterManager.getInstance());
            List<String> featureFlags = JsBridgeConfig.getFeatureFlags();
            noBoxEntrance = featureFlags != null && featureFlags.contains("__HiddenFixedMG");
        }
        if (noBoxEntrance) {
            AppBrandLogger.info("_MG_Mgr", "refreshBoxGuide: onlyDialog or no Box Entrance");
            return;
        }

        FrameLayout entranceRoot = layoutRef == null ? null : layoutRef.get();
        View entranceView = viewRef == null ? null : viewRef.get();
        // The guide needs the entrance container and the registered close button both still alive,
        // with the button visible.
        boolean isVisible = entranceRoot != null && entranceView != null
                && entranceView.getVisibility() == View.VISIBLE;
        AppBrandLogger.info("_MG_Mgr", "refreshBoxGuide:", isVisible,
                "view?", entranceRoot != null && entranceView != null);
        if (isVisible) {
            getBoxHelper().showGuide(entranceRoot, entranceView);
        }
    }

    private MoreGameManager(AppBrandApplication app) {
        super(app);
        AppContextHolder contextHolder = app.getContextHolder();
        // Without a context holder, context stays null until getContext or initOnGameRendered
        // supplies one.
        if (contextHolder == null) {
            return;
        }
        this.context = contextHolder.getContext();
    }

    public static MoreGameManager inst() {
        return AppBrandApplication.getInstance().getService(MoreGameManager.class);
    }

    @AnyThread
    public @NonNull
    BoxHelper getBoxHelper() {
        // The volatile field plus a second check under the lock keep concurrent first calls from
        // building two helpers.
        if (this.boxHelper == null) {
            synchronized ("_MG_Mgr") {
                if (this.boxHelper == null) {
                    this.boxHelper = new BoxHelper();
                }
            }
        }
        return this.boxHelper;
    }

    public JsCoreApiRuntime getCallbackApiRuntime() {
        JsCoreApiRuntime runtime = this.callbackApiRuntime;
        // An override from setCallbackApiRuntime wins; otherwise the host's JS core runtime is
        // used, and the result is null when the host has no API runtime.
        if (runtime != null) {
            return runtime;
        }
        ApiHostRuntime hostRuntime = AppHost.getInstance().getApiHostRuntime();
        if (hostRuntime == null) {
            return null;
        }
        return hostRuntime.getJSCoreApiRuntime();
    }

    public Context getContext() {
        if (context == null) {
            context = HostEnvironment.getInstance().getContext();
        }
        return context;
    }

    @AnyThread
    public @NonNull
    DialogHelper getDialogHelper() {
        if (this.dialogHelper == null) {
            synchronized ("_MG_Mgr") {
                if (this.dialogHelper == null) {
                    this.dialogHelper = new DialogHelper();
                }
            }
        }
        return this.dialogHelper;
    }

    public FragmentActivity getGameActivity() {
        // The activity from initOnActivityReady is preferred; once it is gone, the host's current
        // activity is cached in its place.
        FragmentActivity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            return activity;
        }

        MiniappHostBase topActivity = HostEnvironment.getInstance().getCurrentActivity();
        if (topActivity != null) {
            activity = topActivity;
            activityRef = new WeakReference<>(topActivity);
            return activity;
        }
        return null;
    }

    public boolean isMGOnlyDialog() {
        // Dialog-only mode applies whenever the config is not a special center.
        if (!GameCenterManager.getInstance().getConfig().isSpecialCenter) {
            AppBrandLogger.warn("_MG_Mgr", "initBoxHelper: not isSpecialCenter");
            return true;
        }
        return false;
    }

    @WorkerThread
    public void initOnPkgInstalled(JSONArray pkgArray) {
        GameCenterConfig config = GameCenterManager.getInstance().getConfig();

        ArrayList<String> metaPkgs = new ArrayList<>();
        String selfPkg = AppBrandApplication.getInstance().getAppInfo().appId;
        // Configured names come first, then at most getMaxBatch entries of pkgArray, both skipping
        // this app's id, with duplicates kept. With five entries and a max batch of three, only
        // indices 0 to 2 are examined, and if one is this app, only two are added.
        if (config.pkgNames != null && !config.pkgNames.isEmpty()) {
            for (String pkg : config.pkgNames) {
                if (TextUtils.equals(selfPkg, pkg)) {
                    continue;
                }
                metaPkgs.add(pkg);
            }
        }
        if (pkgArray != null && pkgArray.length() > 0) {
            int maxBatch = Math.min(pkgArray.length(), config.getMaxBatch());
            for (int i = 0; i < maxBatch; i++) {
                if (TextUtils.equals(selfPkg, pkgArray.optString(i))) {
                    continue;
                }
                metaPkgs.add(pkgArray.optString(i));
            }
        }
        AppBrandLogger.info("_MG_Mgr", "onPkgInstalled: config BatchMeta");
        GameCenterManager.getInstance().updateBatchMeta(metaPkgs);
    }

    @AnyThread
    public void initOnGameRendered(@NonNull Context context) { // 预拉更多游戏列表
        AppBrandLogger.info("_MG_Mgr", "initOnGameRendered: preload start...");
        this.context = context;
        GameCenterManager.getInstance().preloadBoxMoreGame();

        // The more-games list is preloaded in both modes; the box helper only outside dialog-only
        // mode.
        if (!isMGOnlyDialog()) {
            AppBrandLogger.info("_MG_Mgr", "initOnGameRendered: preload boxMoreGame");
            ImageView view = iconRef == null ? null : iconRef.get();
            getBoxHelper().preload();
        }
    }

    public void initOnActivityReady(FragmentActivity activity) { // activity attached
        activityRef = new WeakReference<>(activity);
    }

    @UiThread
    public void initFixedView(FrameLayout layout, View closeBtn, @NonNull ImageView iconView) {
        AppBrandLogger.info("_MG_Mgr", "initFixedView: isMetaReady?", metaReady,
                "isBoxEnvPreloaded?", boxEnvPreloaded);
        // refreshBoxGuide checks the close button's visibility, and the entrance is shown on the
        // icon.
        layoutRef = new WeakReference<>(layout);
        viewRef = new WeakReference<>(closeBtn);
        iconRef = new WeakReference<>(iconView);
        // If meta and the box environment became ready before the view existed, neither of those
        // paths could show the entrance, so it is shown here.
        if (metaReady && boxEnvPreloaded) {
            getBoxHelper().showEntrance(iconView);
        }
    }


    @UiThread
    public String onV1EntranceTrigger(FragmentActivity activity, JSONArray pkgArray,
                                      boolean hasFixed, EntranceCallback cb) {
        // Dialog mode returns the dialog helper's result. Otherwise the packages are stored, the
        // box flow runs as the define scenario, and success is returned at once. This method and
        // onV2EntranceTrigger call each other only on opposite branches of isMGOnlyDialog, so they
        // do not loop while the config stays the same.
        if (isMGOnlyDialog()) {
            return getDialogHelper().handleEntrance(activity, pkgArray, hasFixed, cb);
        } else {
            GameCenterManager.getInstance().setPkgs(pkgArray);
            onV2EntranceTrigger("define", cb);
            return ApiResults.buildResult(true, "jumping to game center");
        }
    }

    /**
     * @param scenario entrance scenario, e.g. fixed, tips or define;
     * fixed and tips refresh the box guide
     */
    @UiThread
    public void onV2EntranceTrigger(String scenario, EntranceCallback cb) {
        // Only fixed and tips refresh the guide, non-forced, so it appears only after some forced
        // refresh has happened.
        if (("fixed".equals(scenario) || "tips".equals(scenario)) && GameCenterManager.getInstance().isBoxEntranceEnabled()) {
            refreshBoxGuide(false);
        }
        if (isMGOnlyDialog()) {
            // With no activity, dialog mode does nothing here and cb is not called.
            FragmentActivity activity = getGameActivity();
            if (activity != null) {
                onV1EntranceTrigger(activity, GameCenterManager.getInstance().getPkgs(), true, cb);
            }
        } else {
            getBoxHelper().handleTrigger(scenario, cb);
        }
    }

    public void setCallbackApiRuntime(JsCoreApiRuntime runtime) {
        this.callbackApiRuntime = runtime;
    }
}
