package org.welvelio.android.sahar.bean.project;

public class ProjectTaskBean {

    private long tid;

    public long getTid() {
        return tid;
    }
}
