package org.welvelio.android.sahar.bean.contract;

public class SalarLisInfo {

    private String real_name;
    private int attend_count;
    private double real_amt;
    private int salary_confirm;

    public String getReal_name() {
        return real_name;
    }

    public int getAttend_count() {
        return attend_count;
    }

    public double getReal_amt() {
        return real_amt;
    }

    public int getSalary_confirm() {
        return salary_confirm;
    }
}
