package org.welvelio.android.sahar.bean.salary;

public class PayrollBean {

    private double basic_amt;
    private double charge_amt;
    private double project_bonus;
    private double real_amt;
    private double plan_amt;

    public double getBasic_amt() {
        return basic_amt;
    }

    public double getCharge_amt() {
        return charge_amt;
    }

    public double getProject_bonus() {
        return project_bonus;
    }

    public double getReal_amt() {
        return real_amt;
    }

    public double getPlan_amt() {
        return plan_amt;
    }
}
