package org.welvelio.android.sahar.bean.user;

public class WXUserInfo {

    private long openid;

    public long getOpenid() {
        return openid;
    }
}
