package org.welvelio.android.sahar.bean.salary;

public class WorkerProjectListBean {
    private long pid;
    private String project_name;

    private String address;
    private int sync_flag;

    public String getAddress() {
        return address;
    }

    public int getSync_flag() {
        return sync_flag;
    }

    public String getProject_name() {
        return project_name;
    }

    public long getPid() {
        return pid;
    }
}
