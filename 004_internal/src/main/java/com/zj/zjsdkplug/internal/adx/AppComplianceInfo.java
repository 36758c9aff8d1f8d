/*
 * Adapts an ADX native ad's app details into the SDK's compliance info by copying name, version,
 * publisher and three URLs at construction, with package name, size and permissions left empty.
 */
package com.zj.zjsdkplug.internal.adx;

import com.zj.adb.saas.adx.api.mixNative.NativeAdAppInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

public class AppComplianceInfo extends ZJNativeAd.ComplianceInfo {

    public AppComplianceInfo(NativeAdAppInfo nativeAdAppInfo) {
        // Each getter gets its own try so one failure leaves only that field unset. A null
        // nativeAdAppInfo throws inside every try and is swallowed, so construction still
        // succeeds.
        try {
            super.appName = nativeAdAppInfo.getAppName();
        } catch (Throwable ignore) {
        }
        try {
            super.appVersion = nativeAdAppInfo.getAppVersion();
        } catch (Throwable ignore) {
        }
        super.appPackageName = "";
        try {
            super.appDeveloperName = nativeAdAppInfo.getPublisher();
        } catch (Throwable ignore) {
        }
        try {
            super.appPrivacyUrl = nativeAdAppInfo.getAppPrivacyUrl();
        } catch (Throwable ignore) {
        }
        try {
            super.appFunctionDescUrl = nativeAdAppInfo.getFunctionUrl();
        } catch (Throwable ignore) {
        }
        try {
            super.appPermissionsUrl = nativeAdAppInfo.getAppPermissionUrl();
        } catch (Throwable ignore) {
        }
        super.packageSizeBytes = 0L;
    }

    //默认返回空列表
    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // The callback is called at once on the caller's thread. A null callback throws
        // NullPointerException.
        callback.callback(Collections.emptyList());
    }

}
