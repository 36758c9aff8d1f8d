package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class MyStaffAttendanceBean {

    private String start_work;
    private List<AttendanceStaffBean> start_attendancelis;
    private int start_number;
    private String start_ratio;
    private String start_normal;
    private String start_abnormal;
    private String start_absence;
    private String cut_off;
    private List<AttendanceStaffBean> cut_attendancelis;
    private int cut_number;
    private String cut_ratio;
    private String cut_normal;
    private String cut_abnormal;
    private String cut_absence;

    public String getStart_work() {
        return start_work;
    }

    public List<AttendanceStaffBean> getStart_attendancelis() {
        return start_attendancelis;
    }

    public int getStart_number() {
        return start_number;
    }

    public String getStart_ratio() {
        return start_ratio;
    }

    public String getStart_normal() {
        return start_normal;
    }

    public String getStart_abnormal() {
        return start_abnormal;
    }

    public String getStart_absence() {
        return start_absence;
    }

    public String getCut_off() {
        return cut_off;
    }

    public List<AttendanceStaffBean> getCut_attendancelis() {
        return cut_attendancelis;
    }

    public int getCut_number() {
        return cut_number;
    }

    public String getCut_ratio() {
        return cut_ratio;
    }

    public String getCut_normal() {
        return cut_normal;
    }

    public String getCut_abnormal() {
        return cut_abnormal;
    }

    public String getCut_absence() {
        return cut_absence;
    }
}
