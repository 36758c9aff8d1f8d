package org.welvelio.android.sahar.bean.user;

public class HaveNickNameBean {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
