package org.welvelio.android.sahar.bean.project;

import java.util.List;

public class ProjectDetailsBean {

    private long unit_cid;
    private String project_name;
    private String undertake_principalname;
    private int status;
    private boolean isundertake;
    private String description;
    private String company_name;
    private String principal_name;
    private String bank_no;
    private String project_type;
    private String build_properties;
    private int build_num;
    private String build_area;
    private double construct_cost;
    private String build_max_layer;
    private String suppoert_type;
    private String max_high;
    private String max_span;
    private String approval_level;
    private String build_goal;
    private String province_name;
    private String city_name;
    private String county_name;
    private String address;

    public long getUnit_cid() {
        return unit_cid;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getUndertake_principalname() {
        return undertake_principalname;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIsundertake() {
        return isundertake;
    }

    public String getDescription() {
        return description;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPrincipal_name() {
        return principal_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getProject_type() {
        return project_type;
    }

    public String getBuild_properties() {
        return build_properties;
    }

    public int getBuild_num() {
        return build_num;
    }

    public String getBuild_area() {
        return build_area;
    }

    public double getConstruct_cost() {
        return construct_cost;
    }

    public String getBuild_max_layer() {
        return build_max_layer;
    }

    public String getSuppoert_type() {
        return suppoert_type;
    }

    public String getMax_high() {
        return max_high;
    }

    public String getMax_span() {
        return max_span;
    }

    public String getApproval_level() {
        return approval_level;
    }

    public String getBuild_goal() {
        return build_goal;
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
}
