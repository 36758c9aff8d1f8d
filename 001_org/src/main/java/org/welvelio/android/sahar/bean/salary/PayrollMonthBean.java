package org.welvelio.android.sahar.bean.salary;

public class PayrollMonthBean {

}
