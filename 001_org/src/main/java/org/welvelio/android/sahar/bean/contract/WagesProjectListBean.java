package org.welvelio.android.sahar.bean.contract;

public class WagesProjectListBean {

    private String project_name;
    private String company_name;
    private String province_name;
    private String city_name;
    private String county_name;
    private String project_address;

    public String getProject_name() {
        return project_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getProject_address() {
        return project_address;
    }
}
