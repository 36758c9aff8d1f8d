package org.welvelio.android.sahar.bean.salary;

public class WorkerProjectListBean {

    private String address;
    private int sync_flag;

    public String getAddress() {
        return address;
    }

    public int getSync_flag() {
        return sync_flag;
    }
}
