package org.welvelio.android.sahar.bean.salary;

public class UserBeforePostionBean {

    private int current_role;

    public int getCurrent_role() {
        return current_role;
    }
}
