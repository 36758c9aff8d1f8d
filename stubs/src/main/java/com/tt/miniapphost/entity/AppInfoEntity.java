package com.tt.miniapphost.entity;

/** Stand-in for the host's description of a mini-program (the fields the runtime pieces read). */
public class AppInfoEntity {
    public String appId;
    public String appName;
    public String appVersion;
    public String versionType;
    public String homeUrl;
}
