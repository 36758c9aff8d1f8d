/*
 * Runs a background update of a running mini app in two phases: first it fetches fresh app meta
 * info, then, if a package update was requested, it downloads the newer package. A single `state`
 * field, holding one of the STATE_ constants, guards every transition, so each result is acted on
 * only in the phase that expects it. The public entry points post their work to a handler on the
 * shared background thread, and package-task results are posted back to that same handler. The
 * package phase starts only once app info has succeeded and `markUpdatePkg` is set, whichever
 * happens last. `notifyPkgLoadSuccess` separately copies already-downloaded subpackages into the
 * newer version's cache.
 */
package com.tt.miniapp.launchcache

import android.os.Handler
import android.text.TextUtils
import com.bytedance.bdp.AppConfigInfo.PackageConfig
import com.bytedance.bdp.AppErrorCode
import com.bytedance.bdp.EventBuilder
import com.bytedance.bdp.HandlerThreadUtil
import com.bytedance.bdp.PkgCache
import com.bytedance.bdp.PkgHeaderInfo
import com.bytedance.bdp.PkgLoadMode
import com.bytedance.bdp.PkgTask
import com.bytedance.bdp.PkgUpdateListener
import com.bytedance.bdp.ThreadPools
import com.bytedance.bdp.VersionCheckUtils
import com.bytedance.bdp.appbase.base.log.AppBaseLogger
import com.bytedance.bdp.launch.common.FileCopyUtils
import com.bytedance.bdp.launch.common.PkgLoadConfig
import com.tt.miniapp.AppBrandApplication
import com.tt.miniapp.ServiceBase
import com.tt.miniapp.launchcache.meta.MetaInfoLoader
import com.tt.miniapp.launchcache.meta.MetaInfoLoaderImpl
import com.tt.miniapp.launchcache.pkg.PkgUpdateTask
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.AppbrandContext
import com.tt.miniapphost.entity.AppInfoEntity
import java.io.File

class AsyncUpdateManager(appbrandApplication: AppBrandApplication) : ServiceBase(appbrandApplication) {

    /**
     * Each callback fires only on a guarded state transition, so it fires at most once per update
     * attempt.
     */
    interface UpdateCallback {
        fun onUpdateAppSuccess(currentInfo: AppInfoEntity, newInfo: AppInfoEntity)
        fun onUpdateAppFailed(errorCode: AppErrorCode, errorMsg: String)
        fun onUpdatePkgSuccess()
        fun onUpdatePkgFailed(errorCode: AppErrorCode, errorMsg: String)
        fun onUpdateAppInvalid(errorCode: Int)
    }

    /**
     * Bound to the background looper, so work posted here runs one item at a time on a single
     * thread.
     */
    private val handler: Handler

    init {
        val backgroundHandler = HandlerThreadUtil.getBackgroundHandlerThread()
        handler = Handler(backgroundHandler.looper)
    }

    private var state = STATE_INIT
    /**
     * Assigned in handleUpdateAppInfo. Later readers run only in states that come after that
     * assignment, so they never see it uninitialized.
     */
    private lateinit var updateOriginInfo: UpdateOriginInfo
    var updateAppInfo: AppInfoEntity? = null
    var updateCallback: UpdateCallback? = null
    /**
     * Set by updateAsyncPkg. The package download waits for both this flag and a successful
     * app-info phase.
     */
    internal var markUpdatePkg = false

    private fun handleUpdateAppInfo() {
        // A new request is accepted from the initial state or after a failure, which allows a
        // retry. It is ignored while loading or after success.
        if (state == STATE_INIT || state == STATE_APP_FAILED || state == STATE_PKG_FAILED) {
            state = STATE_APP_LOADING
            AppBrandLogger.info(TAG, "handleUpdateAppInfo")
            val appInfoEntity = mApp.appInfo
            // Snapshot of the launch-time values, later used to fill in and compare against the
            // fetched info.
            updateOriginInfo = UpdateOriginInfo(
                launchFrom = appInfoEntity.launchFrom,
                scene = appInfoEntity.scene,
                subScene = appInfoEntity.subScene,
                appVersion = appInfoEntity.version,
                versionCode = appInfoEntity.versionCode,
                startPage = appInfoEntity.startPage
            )

            val appContext = mApp.miniAppContext.applicationContext
            val appInfoLoader: MetaInfoLoader = MetaInfoLoaderImpl(mApp, appContext)
            // Loading runs on the long-IO pool, and outcomes come back through
            // AppInfoUpdateListener.
            appInfoLoader.load(
                appInfoEntity,
                ThreadPools.longIO(),
                AppInfoUpdateListener(this)
            )
        }
    }

    internal fun handleUpdateAppFailed(errorCode: AppErrorCode, errorMsg: String) {
        if (state == STATE_APP_LOADING) {
            state = STATE_APP_FAILED
            AppBrandLogger.error(TAG, "handleUpdateAppFailed")
            updateCallback?.onUpdateAppFailed(errorCode, errorMsg)
        }
    }

    internal fun handleUpdateAppInvalid(errorCode: Int) {
        if (state == STATE_APP_LOADING) {
            // An invalid app moves to PKG_FAILED rather than APP_FAILED. Both states permit a
            // later retry of the app-info phase, but neither lets the package phase start.
            state = STATE_PKG_FAILED
            AppBrandLogger.error(TAG, "asyncUpdateAppInvalid", errorCode)
            updateCallback?.onUpdateAppInvalid(errorCode)
        }
    }

    internal fun handleUpdateAppSuccess(newAppInfo: AppInfoEntity) {
        if (state == STATE_APP_LOADING) {
            state = STATE_APP_SUCCESS
            AppBrandLogger.info(TAG, "handleUpdateAppSuccess")

            this.updateAppInfo = newAppInfo

            // 不应该出现
            if (TextUtils.isEmpty(newAppInfo.version)) {
                newAppInfo.version = updateOriginInfo.appVersion
            }

            // Keeps the new info tagged with how the app was originally opened.
            newAppInfo.launchFrom = updateOriginInfo.launchFrom
            newAppInfo.scene = updateOriginInfo.scene
            newAppInfo.subScene = updateOriginInfo.subScene

            VersionCheckUtils.checkVersion(
                TextUtils.equals(updateOriginInfo.appVersion, newAppInfo.version),
                updateOriginInfo.appVersion,
                updateOriginInfo.versionCode)

            val currentAppInfo = mApp.appInfo

            updateCallback?.onUpdateAppSuccess(currentAppInfo, newAppInfo)

            // False means the package phase did not start now, for example because markUpdatePkg
            // is still unset. CheckPkgUpdateTask is then posted 6 × 1000 = 6000 ms later on the
            // same handler.
            if (!checkAndAsyncUpdatePkg()) {
                handler.postDelayed(
                        CheckPkgUpdateTask(this), 6 * 1000L)
            }
        }
    }

    private fun handleUpdatePkgSuccess() {
        if (state == STATE_PKG_LOADING) {
            state = STATE_PKG_SUCCESS
            AppBrandLogger.info(TAG, "asyncUpdatePkgSuccess")
            updateCallback?.onUpdatePkgSuccess()
            // Sent only after a real download, so it reports the newer and the launch-time version
            // strings.
            val newVersion = updateAppInfo?.version
            val oldVersion = updateOriginInfo.appVersion
            val builder = EventBuilder("mp_notify")
                    .param("mp_latest_version", newVersion)
                    .param("mp_current_version", oldVersion)
            builder.send()
        }
    }

    private fun handleUpdatePkgFailed(errorCode: AppErrorCode, errorMsg: String) {
        if (state == STATE_PKG_LOADING) {
            state = STATE_PKG_FAILED
            AppBrandLogger.info(TAG, "asyncUpdatePkgFailed")
            updateCallback?.onUpdatePkgFailed(errorCode, errorMsg)
        }
    }

    // 子包数据下载完后需要手动进行cache处理
    fun notifyPkgLoadSuccess(packageConfig: PackageConfig, pkgFile: File) {
        // Returns early when no updated info exists, when the running versionCode is not older
        // (for example 5 >= 5), when the target file already exists, or when the source file is
        // missing.
        val latestAppInfo = updateAppInfo ?: return
        val appInfoEntity = mApp.appInfo
        // 用户没有升级，使用旧的
        if (appInfoEntity.versionCode >= latestAppInfo.versionCode) {
            return
        }

        val metaInfo = latestAppInfo.configInfo?.pkgConfig ?: return

        val pkgName = packageConfig.packageName
        val pkgCache = PkgCache
        val application = AppbrandContext.getInst().applicationContext
        val pkgCacheSession = pkgCache.getSession(application, latestAppInfo.appId)
        // Target path is the async-mode version directory of the newer versionCode, so the newer
        // version can reuse this file.
        val newPkgFile = pkgCacheSession.getVersionDir(latestAppInfo.versionCode, PkgLoadMode.async)
                .getFile(pkgName)
        if (newPkgFile.exists() || !pkgFile.exists()) {
            return
        }

        // Copying happens only if the session lock is obtained; a null lock skips the copy. Copy
        // errors are logged, and the lock is released in every case.
        val lock = pkgCacheSession.openLock()
        if (lock != null) {
            try {
                AppBrandLogger.info(TAG, "copy pkg, from",
                        pkgFile.absoluteFile, "to", newPkgFile.absoluteFile)

                FileCopyUtils.copy(pkgFile, newPkgFile, false)
            } catch (e: Exception) {
                AppBaseLogger.error(TAG, e)
            } finally {
                lock.release()
            }
        }
    }

    fun updateAsyncAppInfo() {
        AppBrandLogger.info(TAG, "updateAsyncAppInfo")
        // Posting keeps all state changes on the handler thread.
        handler.post {
            handleUpdateAppInfo()
        }
    }

    fun updateAsyncPkg() {
        AppBrandLogger.info(TAG, "updateAsyncPkg")
        handler.post {
            markUpdatePkg = true
            checkAndAsyncUpdatePkg()
        }
    }

    // 尝试进行子包数据更新
    internal fun checkAndAsyncUpdatePkg(): Boolean {
        AppBrandLogger.info(TAG, "checkAndAsyncUpdatePkg")
        if (state != STATE_APP_SUCCESS) {
            return false
        }

        if (!markUpdatePkg) {
            return false
        }
        state = STATE_PKG_LOADING
        val appContext = mApp.miniAppContext.applicationContext

        AppBrandLogger.info(TAG, "startUpdatePkg",
                updateAppInfo?.versionCode, updateOriginInfo.versionCode)

        // Missing update info ends in PKG_FAILED without any callback.
        if (updateAppInfo == null) {
            state = STATE_PKG_FAILED
            return true
        }

        // A default load config is created so the start page of the original launch can always be
        // applied.
        if (updateAppInfo?.loadConfig == null) {
            updateAppInfo?.loadConfig = PkgLoadConfig.Builder().build()
        }
        updateAppInfo?.loadConfig?.setStartPage(updateOriginInfo.startPage)
        // For example, a new versionCode of 10 against an original of 10 needs no download. The
        // state becomes success with no callback and no event.
        if (updateAppInfo!!.versionCode <= updateOriginInfo.versionCode) {
            state = STATE_PKG_SUCCESS
            return true
        }

        val pkgUpdateTask: PkgTask = PkgUpdateTask(
            mApp,
            appContext,
            updateAppInfo!!,
            object : PkgUpdateListener {
                override fun onProgress(progress: Int) {

                }

                override fun onHeaderInfo(packageConfig: PackageConfig, headerInfo: PkgHeaderInfo) {

                }

                // Results are posted back to the handler so transitions stay on one thread.
                // Progress and header events are not used.
                override fun onLoadSuccess(versionType: Int, versionCode: Int) {
                    handler.post {
                        handleUpdatePkgSuccess()
                    }
                }

                override fun onLoadFailed(errorCode: AppErrorCode, errorMsg: String) {
                    handler.post {
                        handleUpdatePkgFailed(errorCode, errorMsg)
                    }
                }

                override fun onFinish() {

                }
            })

        pkgUpdateTask.execute(ThreadPools.longIO())
        return true
    }

    /**
     * Launch-time values captured before fetching new info; compared and copied once the fetch
     * succeeds.
     */
    private data class UpdateOriginInfo(
        val launchFrom: String?,
        val scene: String?,
        val subScene: String?,
        val appVersion: String,
        val versionCode: Long,
        val startPage: String?
    )

    companion object {
        private const val TAG = "AsyncUpdateManager"

        /**
         * The numeric values only distinguish the states. The phases move from app loading to
         * package loading, and each phase has its own failure and success states.
         */
        private const val STATE_INIT = 0x01
        private const val STATE_APP_LOADING = 0x02
        private const val STATE_APP_FAILED = 0x03
        private const val STATE_APP_SUCCESS = 0x04
        private const val STATE_PKG_LOADING = 0x05
        private const val STATE_PKG_FAILED = 0x06
        private const val STATE_PKG_SUCCESS = 0x07
    }
}
