package org.welvelio.android.sahar.common.config;

import android.text.TextUtils;

import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.service.BaiduLocationService;

/**
 * 当前位置（最近一次定位的省市区）和登录状态。
 */
public class LocationHelper {

    /** 最近一次定位的省市，没有定位时为"定位中" */
    public static String getAddress() {
        String city = BaiduLocationService.getCity();
        return TextUtils.isEmpty(city) ? "定位中" : BaiduLocationService.getProvinceCity();
    }

    public static boolean isLogin() {
        return !UserPrefs.getToken().isEmpty();
    }
}
