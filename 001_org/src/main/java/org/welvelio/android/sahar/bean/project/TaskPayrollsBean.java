package org.welvelio.android.sahar.bean.project;

public class TaskPayrollsBean {

    private String real_name;
    private int status;
    private String user_photo;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_photo() {
        return user_photo;
    }
}
