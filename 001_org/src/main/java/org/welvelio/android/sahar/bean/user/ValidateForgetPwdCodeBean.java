package org.welvelio.android.sahar.bean.user;


public class ValidateForgetPwdCodeBean {

    private boolean is_validate;
    private String tips;

    public boolean isIs_validate() {
        return is_validate;
    }

    public String getTips() {
        return tips;
    }
}
