package org.welvelio.android.sahar.bean.contract;

public class XinChouDetailInfo {

    private int salary_confirm;
    private double real_amt;
    private String company_name;
    private String project_name;
    private int month;
    private int attend_count;
    private String real_name;
    private String mobilephone;
    private String id_card_no;
    private String project_address;
    private String feedback_text;

    public int getSalary_confirm() {
        return salary_confirm;
    }

    public double getReal_amt() {
        return real_amt;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public int getMonth() {
        return month;
    }

    public int getAttend_count() {
        return attend_count;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getProject_address() {
        return project_address;
    }

    public String getFeedback_text() {
        return feedback_text;
    }
}
