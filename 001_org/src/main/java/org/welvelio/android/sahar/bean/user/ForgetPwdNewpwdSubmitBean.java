package org.welvelio.android.sahar.bean.user;

import java.util.List;

public class ForgetPwdNewpwdSubmitBean {

    private boolean success;
    private List<Object> tips;

    public boolean isSuccess() {
        return success;
    }

    public List<Object> getTips() {
        return tips;
    }
}
