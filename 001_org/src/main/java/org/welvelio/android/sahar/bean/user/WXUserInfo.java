package org.welvelio.android.sahar.bean.user;

public class WXUserInfo {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
