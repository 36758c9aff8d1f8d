package org.welvelio.android.sahar.bean.salary;

public class ProjectWarningListBean {

    private String create_time;
    private int sixStatus;
    private String earlyWaring;

    public String getCreate_time() {
        return create_time;
    }

    public int getSixStatus() {
        return sixStatus;
    }

    public String getEarlyWaring() {
        return earlyWaring;
    }
}
