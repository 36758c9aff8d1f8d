/*
 * Prepares a page's route packages before the page is shown, covering the window with a
 * PkgLoadingView while they load through the PkgLoader service. loadPackages picks the manifest
 * configs the page needs, cancels any earlier task and starts a PageLoadPkgTask. The task gets
 * loader callbacks, moves to the UI thread and counts down its pending total until it reports
 * onLoaded and removes the loading view. A load error parks the task in an idle state that the
 * view's retry button restarts from, while back, swipe and home actions cancel it and close the
 * window.
 */
package com.tt.miniapp.page

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.bytedance.bdp.ErrorCode
import com.bytedance.bdp.PkgHeaderInfo
import com.bytedance.bdp.PkgLoadListener
import com.bytedance.bdp.PkgLoader
import com.bytedance.bdp.PkgManifest.PkgConfig
import com.bytedance.bdp.PkgType
import com.bytedance.bdp.TaskExecutor
import com.bytedance.bdp.appbase.meta.impl.meta.MetaPkgUtils
import com.tt.miniapp.AppbrandApplicationImpl
import com.tt.miniapp.WindowUtils
import com.tt.miniapp.base.ui.viewwindow.PkgLoadingView
import com.tt.miniapp.base.ui.viewwindow.ViewWindow
import com.tt.miniapp.route.PageRouter
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.util.ScreenUtils
import java.io.File

abstract class AppbrandViewWindowBase(context: Context, protected val mApp: AppbrandApplicationImpl) : ViewWindow(context) {
    /**
     * Created on first use and reused across loads; both the window and the running task's
     * callbacks show and remove it.
     */
    private var loadingView: PkgLoadingView? = null
    /**
     * Only the newest task is kept; loadPackages cancels the old one first, so the old task's late
     * callbacks hit its cancelled state and are ignored.
     */
    private var currentPkgTask: PageLoadPkgTask? = null

    abstract fun isLaunching(): Boolean

    @MainThread
    abstract fun getCurrentPage(): AppbrandSinglePage?


    abstract fun navigateToPage(pageUrl: String)

    /**
     * With no loader filter every config is kept; otherwise configs whose package name the filter
     * excludes are dropped, e.g. [a, b] with b excluded gives [a].
     */
    private fun filterPackages(pkgs: Array<PkgConfig>): List<PkgConfig> {
        val out: MutableList<PkgConfig>
        val pkgFilter = mApp.serviceManager.getService(PkgLoader::class.java).filter
        if (pkgFilter != null) {
            out = ArrayList()
            for (pkg in pkgs) {
                if (!pkgFilter.isExcluded(pkg.getPackageName())) {
                    out.add(pkg)
                }
            }
            return out
        }
        return pkgs.toList()
    }

    @MainThread
    protected fun loadPackages(pageUrl: String, callback: PageLoadCallback) {
        AppBrandLogger.i(TAG, "loadPkgs", pageUrl)
        val manifest = mApp.getAppContext().manifest
        if (manifest != null) {
            // A manifest without package configs is an error, as is a missing manifest below.
            val configs = manifest.pkgConfigs ?: throw RuntimeException("packageConfigs is Empty")
            val filterPkgs = filterPackages(MetaPkgUtils.helper.filter(configs, pageUrl))
            // Nothing to load: the old task and the loading view are cleared and the caller is
            // told right away, on the same call.
            if (filterPkgs.isEmpty()) {
                currentPkgTask?.cancel()
                currentPkgTask = null
                ScreenUtils.removeFromParent(loadingView)
                callback.onLoaded()
                return
            }
            if (loadingView == null) {
                loadingView = PkgLoadingView(getContext())
            }
            // Added only when detached, so a second load doesn't attach the view twice.
            if (loadingView!!.parent == null) {
                addView(loadingView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
            if (currentPkgTask != null) {
                currentPkgTask!!.cancel()
            }
            val pagePkgLoadTask = PageLoadPkgTask(pageUrl, filterPkgs,
                    callback)
            // The buttons are rebound on each load so they always act on the newest task.
            loadingView!!.callback = (object : PkgLoadingView.LoadingCallback {
                override fun onRestart() {
                    AppBrandLogger.i(TAG, "pkgLoadingView onClickRetry")
                    pagePkgLoadTask.retry()
                }

                override fun onBackHome() {
                    AppBrandLogger.i(TAG, "pkgLoadingView onClickHomeButton")
                    pagePkgLoadTask.cancel()
                    val appInfo = AppbrandApplicationImpl.getInst().getAppInfo()
                    // Without a home URL the task is still cancelled but the loading view stays in
                    // place.
                    if (appInfo != null && !TextUtils.isEmpty(appInfo.homeUrl)) {
                        ScreenUtils.removeFromParent(loadingView)
                        AppbrandApplicationImpl.getInst().getService(PageRouter::class.java).reLaunchByUrl(appInfo.homeUrl)
                    }
                }

                override fun onBack() {
                    AppBrandLogger.i(TAG, "pkgLoadingView onClickBackButton")
                    // cancel returns false once every package has loaded, and then the window is
                    // not popped.
                    if (pagePkgLoadTask.cancel()) {
                        AppBrandLogger.i(TAG, "onClickBackButton, pagePkgTask cancel success")
                        root?.popWindow(this@AppbrandViewWindowBase, ScreenUtils.getExitAnimation(), null)
                    }
                }
            })
            pagePkgLoadTask.startLoading()
            currentPkgTask = pagePkgLoadTask
            return
        }
        throw RuntimeException("packageConfigs is Empty")
    }

    inner class PageLoadPkgTask(private val pageUrl: String, private val pkgs: List<PkgConfig>, private val callback: PageLoadCallback) : PkgLoadListener {
        /**
         * Both markers are negative, so they never match a real remaining count of zero or more.
         */
        private val idleState = -1
        private val cancelledState = -2
        // remaining package count, or one of the two state markers above
        private var pendingCount: Int
        /**
         * Never changed in the shown code, so loading counts as done when pendingCount reaches 0.
         */
        private var completeCount: Int

        init {
            pendingCount = pkgs.size
            completeCount = 0
        }

        override fun onLoadRetry(packageConfig: PkgConfig, errorCode: ErrorCode, errorStr: String, extra: String?, nextUrl: String) {
            // no-op
        }

        override fun onStreamLoadError(packageConfig: PkgConfig?, isPreLoadTask: Boolean, extra: String?, errCode: ErrorCode, errMsg: String) {
            AppBrandLogger.i(TAG, "PageLoadPkgTask, onStreamLoadError")
            TaskExecutor.runOnUIThread({
                // Only the first error acts; later errors from other packages, or errors after a
                // cancel, are dropped.
                if (pendingCount == idleState || pendingCount == cancelledState) {
                    return@runOnUIThread
                }
                pendingCount = idleState
                // The failure screen waits one second and shows only if the view is still attached
                // and the task is still idle, i.e. no retry or cancel came in between.
                TaskExecutor.postDelayed({
                    if (loadingView?.parent != null && pendingCount == idleState) {
                        loadingView?.showFailed(pageUrl, isLaunching(), errCode)
                    }
                }, 1000L)
            }, true)
        }

        override fun onProgress(packageConfig: PkgConfig, progress: Int, expect: Long, increment: Long) {
            // no-op
        }

        override fun onHeaderInfoReceived(packageConfig: PkgConfig, headerInfo: PkgHeaderInfo) {
            // nothing
        }

        override fun onSubPkgLoadSuccess(packageConfig: PkgConfig, pkgFile: File, isPreloadTask: Boolean, extra: String?, pkgSize: Long) {
            AppBrandLogger.i(TAG, "PageLoadPkgTask, onSubPkgLoadSuccess")
            TaskExecutor.runOnUIThread({
                // Successes that arrive after a failure or a cancel are not counted.
                if (pendingCount == idleState || pendingCount == cancelledState) {
                    return@runOnUIThread
                }
                // For three packages the count goes 3, 2, 1, 0; at 0 the caller gets onLoaded and
                // the loading view is removed.
                pendingCount--
                if (pendingCount == completeCount) {
                    callback.onLoaded()
                    ScreenUtils.removeFromParent(loadingView)
                }
            }, true)
        }

        override fun onPkgFileLoaded(packageConfig: PkgConfig, isIdleLoad: Boolean, pkgFile: File, extra: String?) {
            // nothing
        }

        /**
         * Returns true if the task was already cancelled or is cancelled now, firing onCancelled
         * only the first time; returns false when all packages have loaded. An idle, failed task
         * can also be cancelled.
         */
        @MainThread
        fun cancel(): Boolean {
            if (pendingCount == cancelledState) {
                return true
            }
            if (pendingCount == 0) {
                return false
            }
            pendingCount = cancelledState
            AppBrandLogger.i(TAG, "$pageUrl cancel")
            callback.onCancelled()
            return true
        }

        @MainThread
        fun retry() {
            // Retry works only after a failure; the count is reset to the full package list and
            // every package is requested again.
            if (pendingCount != idleState) {
                return
            }
            pendingCount = pkgs.size
            startLoading()
        }

        @MainThread
        fun startLoading() {
            AppBrandLogger.i(TAG, "PageLoadPkgTask start")
            // Before loading starts, the host activity's window, if there is one, is passed to
            // WindowUtils.updateWindow.
            val windowRoot = root
            if (windowRoot != null) {
                val activity: Activity? = windowRoot.getActivity()
                if (activity != null) {
                    val window: Window? = activity.window
                    if (window != null) {
                        WindowUtils.updateWindow(window, true)
                    }
                }
            }
            loadingView?.showLoading(pageUrl, isLaunching())
            val pkgLoader = mApp.serviceManager.getService(PkgLoader::class.java)
            // This task is the listener for every package, so each success counts down the same
            // pendingCount.
            for (pkg in pkgs) {
                pkgLoader.loadPackage(pkg.getPackageName(), PkgType.route, this)
            }
        }
    }

    @MainThread
    protected override fun closeSelf() {
        AppBrandLogger.i(TAG, "onSwipeBack")
        // While launching, or when there is no task to cancel, the normal close runs; otherwise
        // cancelling the pending load closes the window directly.
        if (!isLaunching() && currentPkgTask != null && currentPkgTask!!.cancel()) {
            AppBrandLogger.i(TAG, "onSwipeBack, pkgTask cancel success")
            root?.closeWindow(this)
            return
        }
        super.closeSelf()
    }

    /**
     * 已处理，返回true
     */
    @MainThread
    open fun onBackPressed(): Boolean {
        AppBrandLogger.i(TAG, "onBackPressed")
        // Returns true only when a pending load was cancelled and the window popped; false leaves
        // the back press to the caller, including after all packages have loaded.
        if (!isLaunching() && currentPkgTask != null && currentPkgTask!!.cancel()) {
            AppBrandLogger.i(TAG, "onBackPressed, pkgTask cancel success")
            root?.popWindow(this, ScreenUtils.getExitAnimation(), null)
            return true
        }
        return false
    }

    // 依赖加载器的包加载回调
    interface PageLoadCallback {
        /**
         * Called on the UI thread once every needed package has loaded, or at once when none is
         * needed.
         */
        @MainThread
        fun onLoaded()

        /**
         * Called at most once per task, when it is cancelled before finishing.
         */
        @MainThread
        fun onCancelled()
    }

    companion object {
        private const val TAG = "AppbrandViewWindowBase"
    }
}
