package org.welvelio.android.sahar.bean.salary;

public class ProjectListBean {

    private long pid;
    private String name;
    private String address;

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
