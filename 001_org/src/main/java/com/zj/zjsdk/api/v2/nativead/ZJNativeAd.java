package com.zj.zjsdk.api.v2.nativead;

import java.util.List;

/**
 * 自渲染广告
 */
public abstract class ZJNativeAd {

    /**
     * 下载类广告的应用合规信息
     */
    public abstract static class ComplianceInfo {
        public String appName;
        public String appVersion;
        public String appPackageName;
        public String appDeveloperName;
        public String appPrivacyUrl;
        public String appFunctionDescUrl;
        public String appPermissionsUrl;
        public long packageSizeBytes;

        public abstract void getAppPermissions(PermissionsCallback callback);

        public interface PermissionsCallback {
            void callback(List<String> permissions);
        }
    }
}
