package org.welvelio.android.sahar.bean.contract;

public class XinChouGuanLiBean {

    private String under_time;
    private boolean is_feedback;
    private String project_name;
    private int attend_count;
    private int pay_count;
    private int salary_confirm_count;
    private double amt;

    public String getUnder_time() {
        return under_time;
    }

    public boolean isIs_feedback() {
        return is_feedback;
    }

    public String getProject_name() {
        return project_name;
    }

    public int getAttend_count() {
        return attend_count;
    }

    public int getPay_count() {
        return pay_count;
    }

    public int getSalary_confirm_count() {
        return salary_confirm_count;
    }

    public double getAmt() {
        return amt;
    }
}
