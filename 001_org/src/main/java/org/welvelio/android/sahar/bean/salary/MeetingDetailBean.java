package org.welvelio.android.sahar.bean.salary;

public class MeetingDetailBean {

    private String project_reg;
    private String bank;
    private String real;
    private String attendance;
    private double salary;
    private int is_data;
    private long mr_id;

    public String getProject_reg() {
        return project_reg;
    }

    public String getBank() {
        return bank;
    }

    public String getReal() {
        return real;
    }

    public String getAttendance() {
        return attendance;
    }

    public double getSalary() {
        return salary;
    }

    public int getIs_data() {
        return is_data;
    }

    public long getMr_id() {
        return mr_id;
    }
}
