package org.welvelio.android.sahar.bean.project;

public class DownProjectBean {

    private long pid;
    private String project_name;

    public long getPid() {
        return pid;
    }

    public String getProject_name() {
        return project_name;
    }
}
