package org.welvelio.android.sahar.common;

/**
 * H5 页面的地址。
 */
public class UrlConstants {

    public static final String H5_BASE_URL = "https://h5.example/";
    public static final String WEB_URL = H5_BASE_URL;
}
