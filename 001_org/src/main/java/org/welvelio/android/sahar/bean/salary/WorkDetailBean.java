package org.welvelio.android.sahar.bean.salary;

public class WorkDetailBean {

    private String enterAttendanceInfo;
    private String exitAttendanceInfo;

    public String getEnterAttendanceInfo() {
        return enterAttendanceInfo;
    }

    public String getExitAttendanceInfo() {
        return exitAttendanceInfo;
    }
}
