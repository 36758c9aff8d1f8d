package com.tt.miniapphost.entity;

/** Stand-in for the host app's identity; the app id ("aid") comes from the setting host.aid. */
public class HostAppInfo {
    public String getAid() { return System.getProperty("host.aid", "0"); }
}
