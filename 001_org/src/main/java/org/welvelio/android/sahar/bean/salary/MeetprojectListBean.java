package org.welvelio.android.sahar.bean.salary;

public class MeetprojectListBean implements java.io.Serializable {

    private boolean candelete;
    private long pid;
    private String name;

    public boolean isCandelete() {
        return candelete;
    }

    public void setCandelete(boolean candelete) {
        this.candelete = candelete;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }
}
