package org.welvelio.android.sahar.bean.user;


public class ForgetPwdNewpwdSubmitBean {

    private boolean success;
    private String tips;

    public boolean isSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }
}
