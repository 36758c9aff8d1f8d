package org.welvelio.android.sahar.bean.project;

public class ProjectTaskBean {

    private long tid;
    private String name;
    private String principal_name;
    private int status;

    public long getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getPrincipal_name() {
        return principal_name;
    }

    public int getStatus() {
        return status;
    }
}
