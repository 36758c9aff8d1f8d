package org.welvelio.android.sahar.bean.recruitment;

public class RecruitmentListBean {

    private long id;
    private String title;
    private String apply_type;
    private double info_amtmin;
    private double info_amtmax;
    private String company_name;
    private String city_name;
    private String county_name;
    private int number;
    private int applyEmpCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getApply_type() {
        return apply_type;
    }

    public double getInfo_amtmin() {
        return info_amtmin;
    }

    public double getInfo_amtmax() {
        return info_amtmax;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public int getNumber() {
        return number;
    }

    public int getApplyEmpCount() {
        return applyEmpCount;
    }
}
