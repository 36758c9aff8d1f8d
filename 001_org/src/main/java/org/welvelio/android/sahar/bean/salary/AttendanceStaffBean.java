package org.welvelio.android.sahar.bean.salary;

public class AttendanceStaffBean {

    private int thickening;
    private String profile_photo;
    private long userid;
    private String real_name;
    private double amount;

    public int getThickening() {
        return thickening;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public long getUserid() {
        return userid;
    }

    public String getReal_name() {
        return real_name;
    }

    public double getAmount() {
        return amount;
    }
}
