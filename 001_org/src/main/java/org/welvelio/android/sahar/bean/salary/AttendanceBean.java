package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class AttendanceBean {

    private double Y;
    private double X;
    private String fresh;
    private String used;
    private List<AttendanceStaffBean> freshAttendanceList;
    private List<AttendanceStaffBean> usedAttendanceList;

    public double getY() {
        return Y;
    }

    public double getX() {
        return X;
    }

    public String getFresh() {
        return fresh;
    }

    public String getUsed() {
        return used;
    }

    public List<AttendanceStaffBean> getFreshAttendanceList() {
        return freshAttendanceList;
    }

    public List<AttendanceStaffBean> getUsedAttendanceList() {
        return usedAttendanceList;
    }
}
