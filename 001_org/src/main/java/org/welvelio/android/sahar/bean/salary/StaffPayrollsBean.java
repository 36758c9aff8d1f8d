package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class StaffPayrollsBean {

    private List<AttendanceStaffBean> payrolls;
    private String total_number;
    private String percentage;
    private String normal_number;
    private String fail_number;
    private String unissued;
    private double normal_money;
    private double fail_money;

    public List<AttendanceStaffBean> getPayrolls() {
        return payrolls;
    }

    public String getTotal_number() {
        return total_number;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getNormal_number() {
        return normal_number;
    }

    public String getFail_number() {
        return fail_number;
    }

    public String getUnissued() {
        return unissued;
    }

    public double getNormal_money() {
        return normal_money;
    }

    public double getFail_money() {
        return fail_money;
    }
}
