package org.welvelio.android.sahar.bean.bulletin;

public class MoneyPayBean {

    private String project_name;
    private double amt;
    private String createtime;

    public String getProject_name() {
        return project_name;
    }

    public double getAmt() {
        return amt;
    }

    public String getCreatetime() {
        return createtime;
    }
}
