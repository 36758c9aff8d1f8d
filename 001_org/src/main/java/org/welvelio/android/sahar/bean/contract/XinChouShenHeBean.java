package org.welvelio.android.sahar.bean.contract;

public class XinChouShenHeBean {

    private String payroll_no;
    private String status_str;
    private int status;
    private String pid_name;
    private String data_source;
    private String total_money;
    private int total_count;
    private String date;

    public String getPayroll_no() {
        return payroll_no;
    }

    public String getStatus_str() {
        return status_str;
    }

    public int getStatus() {
        return status;
    }

    public String getPid_name() {
        return pid_name;
    }

    public String getData_source() {
        return data_source;
    }

    public String getTotal_money() {
        return total_money;
    }

    public int getTotal_count() {
        return total_count;
    }

    public String getDate() {
        return date;
    }
}
