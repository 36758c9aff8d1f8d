package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class AttendanceBean {

    private String Y;
    private String X;
    private String fresh;
    private String used;
    private List<AttendanceStaffBean> freshAttendanceList;
    private List<AttendanceStaffBean> usedAttendanceList;

    public String getY() {
        return Y;
    }

    public String getX() {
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
