package org.welvelio.android.sahar.bean.project;

public class TaskBean {

    private long cid;
    private long pid;
    private String name;
    private long tid;
    private int status;

    public long getCid() {
        return cid;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public long getTid() {
        return tid;
    }

    public int getStatus() {
        return status;
    }
}
