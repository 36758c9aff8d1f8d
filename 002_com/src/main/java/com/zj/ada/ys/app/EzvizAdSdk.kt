/*
 * Entry point that sets up the ad SDK once and exposes global switches. init runs in a fixed
 * order: initData builds the preference store and screen size, and initConfig merges caller
 * parameters with flags and cached values. After that come the data instance, config manager,
 * resources, lifecycle callbacks and bidding. The test-address and frequency-control setters
 * change the in-memory flags at once, but they only write the cache and refresh server URLs after
 * init has succeeded; before that, initConfig picks up the flag values.
 */
package com.zj.ada.ys.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Build
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.Keep

import com.tencent.mmkv.MMKV
import com.zj.ada.AdActivityLifecycleCallbacks
import com.zj.ada.ContainerAdController
import com.zj.ada.ContainerAdRegistry
import com.zj.ada.AdPreferenceStore
import com.zj.ada.AdSdkFlags
import com.zj.ada.DisplayUtils
import com.zj.ada.LogHandlerHolder
import com.zj.ada.ys.biz.manager.EzvizAdConfigManager
import com.zj.ada.ys.biz.manager.SdkBiddingManager
import com.zj.ada.ys.biz.manager.SdkClientManager
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.dclog.DcLog
import com.zj.ada.ys.http.core.client.EzvizHttpClient
import com.zj.ada.ys.res.EzvizAdResourceLoader
import com.zj.ada.ys.util.AdSdkManager
import com.zj.ada.ys.ext.Logger

/**
 * EzvizAdSdk SDK初始化
 */
@Keep
object EzvizAdSdk {

    /**
     * 是否初始化完成
     */
    @Volatile
    private var init = false

    /**
     * 是否预初始化
     */
    private var preInit = false

    /**
     * 是否初始化数据
     */
    private var initData = false

    private const val TAG = "EzvizAdSdk"

    /**
     * 是否初始化SDK成功
     */
    @JvmStatic
    val isInitSuccess: Boolean
        get() = init

    /**
     * 获取版本号
     */
    @JvmStatic
    fun getSdkVersion(): String {
        return "5.0.1.0902"
    }

    /**
     * 获取是否开启了debug
     * true开启，false关闭
     */
    @JvmStatic
    fun isDebug(): Boolean {
        return AdSdkFlags.debug
    }

    /**
     * 设置debug
     * param:boolean 是否开启
     */
    @JvmStatic
    fun setDebug(debug: Boolean) {
        AdSdkFlags.debug = debug
    }

    /**
     * 获取测试环境，0:正式环境
     */
    @JvmStatic
    fun getTestAddr(): Int {
        return AdSdkFlags.testAddr
    }

    /**
     * 设置测试环境
     * param:int 0:正式环境
     */
    @JvmStatic
    fun setTestAddr(testAddr: Int) {
        Logger.log("$TAG, testAddr:$testAddr")
        AdSdkFlags.testAddr = testAddr
        // Before init the value stays only in the flag; initConfig later sees it as nonzero,
        // stores it and calls updateUrl itself.
        if (init) {
            EzvizAdVariable.testAddr.put(null, AdSdkFlags.testAddr)
            updateUrl()
        }
    }

    /**
     * 更新网络域名
     */
    private fun updateUrl() {
        // Any nonzero testAddr selects the test server. The statistics log server is derived from
        // the new base URL, and the log timer is 3000 ms in test versus 60000 ms in production.
        EzvizAdVariable.serverUrl.put(
            null, if (AdSdkFlags.testAddr != 0) {
                "https://adx-test.example"
            } else {
                "https://adx.example"
            }
        )
        DcLog.setLogServer(EzvizAdVariable.getBaseUrl(false) + "ad/statistics")
        DcLog.setTimerInterval(if (AdSdkFlags.testAddr != 0) 3000L else 60000L)
        // 清除接口缓存
        EzvizHttpClient.clientCache.clear()
    }

    /**
     * 关闭容器中的广告
     */
    @JvmStatic
    fun closeAd(container: ViewGroup) {
        // Does nothing when the container has no registered controller.
        val controller: ContainerAdController? = ContainerAdRegistry.containerAds[container]
        controller?.closeAd()
    }

    /**
     * 获取是否全局关闭频控
     */
    @JvmStatic
    fun disableFreq(): Boolean {
        return AdSdkFlags.disableFreq
    }

    /**
     * 全局关闭频控
     */
    @JvmStatic
    fun disableFreq(disableFreq: Boolean) {
        AdSdkFlags.disableFreq = disableFreq
        // As with setTestAddr, persisting waits for init; before it, initConfig keeps a true flag
        // over the parameter.
        if (init) {
            EzvizAdVariable.disableFreq.put(null, AdSdkFlags.disableFreq)
        }
    }

    /**
     * 设置隐私合规参数
     */
    @JvmStatic
    fun setPrivacyConfig(privacyConfig: EzvizPrivacyConfig) {
        val clientData = SdkClientManager

        // 设置隐私申明数据
        EzvizAdDataInstance.privacyConfig = privacyConfig

        // 设置sdk初始化配置
        if (SdkClientManager.initializers != null) {
            // The config is pushed to the initializer keyed 157 only once the initializer table
            // exists; otherwise it is just stored for later reads.
            clientData.getInitializer(157)?.setConfig()
        }
    }

    /**
     * 初始化SDK
     * param:application
     */
    @JvmStatic
    @Synchronized
    fun init(application: Application, param: EzvizAdSdkConfig): Boolean {
        // Repeat calls return true at once, and @Synchronized keeps two threads from running the
        // steps twice.
        if (init) {
            Logger.log("$TAG, 已初始化")
            return true
        }
        if (param.mediaId.isEmpty()) {
            Logger.log("$TAG, 初始化失败，媒体ID为空")
            // init is still false here, so this returns false without touching any state.
            return init
        }
        Logger.log("$TAG, 初始化开始")
        val start = System.currentTimeMillis()
        try {
            // param.debug can only turn debug on; a true value set earlier by setDebug is kept.
            if (!AdSdkFlags.debug) {
                AdSdkFlags.debug = param.debug
            }
            // 设置处理器
            LogHandlerHolder.handler = { }
            // 1-初始化基础数据
            initData(application)
            // 2-初始化基础配置
            initConfig(param)
            // 3-初始化广告数据管理类
            EzvizAdDataInstance.init(application, param.privacyConfig)
            // 4-初始化AdSdkManager
            AdSdkManager.recordStartTime(application, System.currentTimeMillis())
            AdSdkManager.setPackageName(application, application.packageName)
            // 5-初始化广告配置
            EzvizAdConfigManager.init()
            // 6-处理广告资源
            EzvizAdResourceLoader.prepare()
            // 7-注册Activity生命周期监听
            application.registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks())

            // 8-初始化竞价SDK
            if (!preInit) {
                SdkBiddingManager.init(application, true)
            }

            // Set only after every step has returned. An exception leaves it false so a later call
            // retries, and initData skips itself once it has completed.
            init = true
            Logger.log("$TAG, 初始化成功，耗时：${System.currentTimeMillis() - start}")
        } catch (e: Exception) {
            Logger.log("$TAG, 初始化失败:${e.message}")
        }
        return init
    }

    /**
     * 初始化基础数据------- 在initConfig方法之前初始化
     * param:application
     */
    private fun initData(application: Application) {
        // Guarded so that a retried init does not rebuild the store.
        if (initData) {
            return
        }
        Logger.log("$TAG, initData")

        // 初始化MMKV
        if (SdkClientManager.canUseMmkv()) {
            try {
                MMKV.initialize(application)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // 初始化广告SharePreference管理类
        if (AdPreferenceStore.instance == null) {
            AdPreferenceStore.instance = AdPreferenceStore(application)
        }
        // 初始化配置
        val store = AdPreferenceStore.instance
        // Locking the shared store keeps concurrent setup from creating the preferences and editor
        // twice.
        synchronized(store) {
            if (!store.initialized) {
                try {
                    if (SdkClientManager.canUseMmkv()) {
                        try {
                            store.preferences = MMKV.mmkvWithID("com.zj.ada.ys", 2)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    // Still null when MMKV is not allowed or mmkvWithID threw, so
                    // SharedPreferences with the same name serves as the fallback.
                    if (store.preferences == null) {
                        store.preferences = store.context.getSharedPreferences("com.zj.ada.ys", 0)
                    }
                    val preferences: SharedPreferences? = store.preferences
                    if (preferences != null) {
                        store.editor = preferences.edit()
                    }
                    // 获取屏幕宽高
                    val widthContext: Context = store.context
                    val width: Int
                    // On API 30 and later the width comes from maximumWindowMetrics; if that
                    // throws, an empty Rect gives a width of 0. Older versions use display
                    // metrics.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val bounds: Rect = try {
                            widthContext.getSystemService(WindowManager::class.java).maximumWindowMetrics.bounds
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Rect()
                        }
                        width = bounds.width()
                    } else {
                        width = DisplayUtils.getDisplayMetrics(widthContext).widthPixels
                    }
                    val heightContext: Context = store.context
                    val height: Int
                    // Same lookup as for width, repeated for height.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val bounds: Rect = try {
                            heightContext.getSystemService(WindowManager::class.java).maximumWindowMetrics.bounds
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Rect()
                        }
                        height = bounds.height()
                    } else {
                        height = DisplayUtils.getDisplayMetrics(heightContext).heightPixels
                    }
                    store.screenHeight = height
                    store.screenWidth = width
                    store.loadData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Set even when the setup above threw, so a failed setup is not attempted again on
                // this store.
                store.initialized = true
            }
        }
        initData = true
    }

    /**
     * 初始化基础配置------- 在initData方法之后初始化
     * param:EzvizAdSdkConfig
     */
    private fun initConfig(param: EzvizAdSdkConfig) {
        // 设置用户信息
        val store = AdPreferenceStore.instance
        // initData must have run first, since this relies on AdPreferenceStore.instance being
        // created there.
        store.userId = param.userId
        store.sessionId = param.sessionId
        store.areaId = param.areaId

        // 设置是否国际渠道
        if (!AdSdkFlags.intl) {
            // isIntl is tri-state: -1 reuses the cached value (false if none), 1 means true, and
            // anything else means false. Example: isIntl -1 with a cached true gives true. The
            // whole step is skipped when the flag is already true.
            val isIntl = when {
                param.isIntl == -1 -> EzvizAdVariable.intl.get(null) ?: false
                param.isIntl == 1 -> true
                else -> false
            }
            AdSdkFlags.intl = isIntl

            // 保存数据到缓存中
            EzvizAdVariable.intl.put(null, AdSdkFlags.intl)
        }

        // 设置初始化测试环境变量
        if (AdSdkFlags.testAddr != 0) {
            // AdSdkFlags.testAddr不为0，存储到EzvizAdCacheData中，保证数据统一
            EzvizAdVariable.testAddr.put(null, AdSdkFlags.testAddr)
        } else if (param.isTest == -1) {
            // param.isTest == -1，需要从之前保存的值中获取最后一次设置的地址
            AdSdkFlags.testAddr = EzvizAdVariable.testAddr.get(null) ?: 0
        } else {
            // 将param.isTest保存到EzvizAdCacheData中
            AdSdkFlags.testAddr = param.isTest
            // Example: a flag of 0 with isTest 2 sets and caches 2; isTest -1 with a cached 2
            // restores 2 without rewriting it, and with nothing cached falls back to 0.
            EzvizAdVariable.testAddr.put(null, AdSdkFlags.testAddr)
        }
        Logger.log("$TAG, testAddr:${AdSdkFlags.testAddr}")
        // Called on every init, because setTestAddr skips the URL update before init.
        updateUrl()

        // 是否全局关闭频控
        if (!AdSdkFlags.disableFreq) {
            // Same tri-state rule as isIntl: -1 reads the cache, 1 disables frequency control, and
            // other values enable it; a flag that is already true wins.
            val disableFreq = when {
                param.disableFreq == -1 -> EzvizAdVariable.disableFreq.get(null) ?: false
                param.disableFreq == 1 -> true
                else -> false
            }
            AdSdkFlags.disableFreq = disableFreq

            // 保存数据到缓存中
            EzvizAdVariable.disableFreq.put(null, AdSdkFlags.disableFreq)
        }
        Logger.log("$TAG, disableFreq:${AdSdkFlags.disableFreq}")

        // 是否全局关闭广告源
        AdSdkFlags.disableAdSources = param.disableAdSources

        // 设置媒体ID
        EzvizAdVariable.mediaId.put(null, param.mediaId)

        // 设置oaid认证信息
        if (param.oaidCert.isNotEmpty()) EzvizAdVariable.oaidCert.put(null, param.oaidCert)

        // 设置微信APPid
        if (param.wxAPPid.isNotEmpty()) EzvizAdVariable.wxAppId.put(null, param.wxAPPid)
    }
}
