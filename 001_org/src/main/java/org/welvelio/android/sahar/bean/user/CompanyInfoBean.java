package org.welvelio.android.sahar.bean.user;

public class CompanyInfoBean {

    private String company_name;
    private String organization_code;
    private int company_type;
    private String province_name;
    private String city_name;
    private String county_name;
    private String address;
    private String owner;

    public String getCompany_name() {
        return company_name;
    }

    public String getOrganization_code() {
        return organization_code;
    }

    public int getCompany_type() {
        return company_type;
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

    public String getAddress() {
        return address;
    }

    public String getOwner() {
        return owner;
    }
}
