/*
 * Holds process-wide ad state in volatile fields: the application, the privacy config, and app
 * info loaded from cache or defaulted when the object is created; init later replaces the
 * application and privacy config.
 */
package com.zj.ada.ys.app

import android.app.Application

import androidx.annotation.Keep

import com.zj.ada.ys.data.cache.EzvizAdVariable

import com.zj.ada.ys.ext.Logger

/**
 * 广告数据管理类
 */
@Keep
object EzvizAdDataInstance {

    @Volatile
    var application: Application? = null

    @Volatile
    var privacyConfig: EzvizPrivacyConfig

    @Volatile
    var applicationInfo: ApplicationInfo

    init {
        applicationInfo = EzvizAdVariable.applicationInfo.get(null) ?: ApplicationInfo()
        privacyConfig = object : EzvizPrivacyConfig {}
    }

    fun init(application: Application, privacyConfig: EzvizPrivacyConfig) {
        this.application = application
        this.privacyConfig = privacyConfig
        Logger.execute { }
    }
}
