package org.welvelio.android.sahar.bean.user;

public class AccessToken {

    private String access_token;
    private long openid;

    public String getAccess_token() {
        return access_token;
    }

    public long getOpenid() {
        return openid;
    }
}
