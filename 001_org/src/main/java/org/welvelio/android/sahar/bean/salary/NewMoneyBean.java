package org.welvelio.android.sahar.bean.salary;

public class NewMoneyBean {

    private String province_name;
    private String city_name;
    private String area_name;
    private double amt;
    private long cid;
    private long pid;
    private String company_name;
    private String industry_name;
    private String project_name;
    private int source_from;
    private String province_code;
    private String city_code;
    private String area_code;
    private int confirmstatus;
    private String bank_name;
    private String bank_no;
    private String labor_hour;
    private int clock_days;
    private double basic_amt;
    private String project_bonus;
    private double charge_amt;
    private String create_time;
    private String confirmtime;

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public double getAmt() {
        return amt;
    }

    public long getCid() {
        return cid;
    }

    public long getPid() {
        return pid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public int getSource_from() {
        return source_from;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public int getConfirmstatus() {
        return confirmstatus;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getLabor_hour() {
        return labor_hour;
    }

    public int getClock_days() {
        return clock_days;
    }

    public double getBasic_amt() {
        return basic_amt;
    }

    public String getProject_bonus() {
        return project_bonus;
    }

    public double getCharge_amt() {
        return charge_amt;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getConfirmtime() {
        return confirmtime;
    }
}
