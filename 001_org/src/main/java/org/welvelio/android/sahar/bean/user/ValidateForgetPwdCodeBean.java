package org.welvelio.android.sahar.bean.user;

import java.util.List;

public class ValidateForgetPwdCodeBean {

    private boolean is_validate;
    private List<Object> tips;

    public boolean isIs_validate() {
        return is_validate;
    }

    public List<Object> getTips() {
        return tips;
    }
}
