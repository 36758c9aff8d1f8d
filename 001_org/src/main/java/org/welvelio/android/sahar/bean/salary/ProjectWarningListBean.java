package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class ProjectWarningListBean {

    private String create_time;
    private List<String> sixStatus;
    private List<String> earlyWaring;

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getSixStatus() {
        return sixStatus;
    }

    public List<String> getEarlyWaring() {
        return earlyWaring;
    }
}
