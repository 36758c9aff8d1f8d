package com.tt.miniapp.settings;

/** Stand-in for the runtime's server addresses of subscribe messages; a setting points the base at a server. */
public final class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();
    private volatile String baseUrl = "https://subscribe.example";

    public static UrlConfig get() { return INSTANCE; }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public String getQueryUrl() { return baseUrl + "/subscription/template/query"; }
    public String getSubscriptionsUrl() { return baseUrl + "/subscription/query"; }
    public String getUpdateUrl() { return baseUrl + "/subscription/update"; }
    public String getReportUrl() { return baseUrl + "/subscription/report"; }
}
