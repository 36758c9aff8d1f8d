/*
 * Describes an available app release as Gson maps it: version code and name, release notes,
 * download link, MD5 checksum, platform and whether the update is forced. There are no setters, so
 * the values come only from deserialization.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    private int versionCode;
    private String versionName;
    private String description;
    private String downloadLink;
    private String md5;
    private String platform;
    /**
     * Gson accepts either forceUpdate or force_update for this flag. When neither key is present,
     * it stays false.
     */
    @SerializedName(value = "forceUpdate", alternate = {"force_update"})
    private boolean forceUpdate;

    /** @return 版本号 */
    public int getVersionCode() { return versionCode; }
    /** @return 版本名称 */
    public String getVersionName() { return versionName; }
    /** @return 更新描述 */
    public String getDescription() { return description; }
    /** @return APK 下载链接 */
    public String getDownloadLink() { return downloadLink; }
    /** @return APK 文件 MD5 */
    public String getMd5() { return md5; }
    public boolean isForceUpdate() { return forceUpdate; }
}
