package org.welvelio.android.sahar.bean.bulletin;

/**
 * 首页入口的未读数
 */
public class MessageBean {

    private int payroll;
    private int attendance;
    private int task;
    private int appropriation;
    private int bulletin;

    public int getPayroll() {
        return payroll;
    }

    public int getAttendance() {
        return attendance;
    }

    public int getTask() {
        return task;
    }

    public int getAppropriation() {
        return appropriation;
    }

    public int getBulletin() {
        return bulletin;
    }
}
