/*
 * Wraps a URL to open and returns an empty string when none was sent.
 */
package com.zenrifen.chuangye.net.model;

public class ChannelOpen {
    private String url;
    public String getUrl() { return url == null ? "" : url; }
}
