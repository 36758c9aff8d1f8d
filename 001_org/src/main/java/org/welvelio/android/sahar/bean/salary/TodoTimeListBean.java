package org.welvelio.android.sahar.bean.salary;

public class TodoTimeListBean {

    private int day;
    private boolean has_tip;

    public int getDay() {
        return day;
    }

    public boolean isHas_tip() {
        return has_tip;
    }
}
