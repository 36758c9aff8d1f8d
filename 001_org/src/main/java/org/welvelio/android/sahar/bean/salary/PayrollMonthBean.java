package org.welvelio.android.sahar.bean.salary;

/**
 * 一年中某月的工资（年度工资单的一行）
 */
public class PayrollMonthBean {

    private int month;
    private String amt;

    public int getMonth() {
        return month;
    }

    public String getAmt() {
        return amt;
    }
}
