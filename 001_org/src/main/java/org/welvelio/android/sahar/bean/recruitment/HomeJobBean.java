package org.welvelio.android.sahar.bean.recruitment;

import java.util.List;

public class HomeJobBean {

    private String company_logo;
    private String post_name;
    private String city_county;
    private String company_name;
    private String salary_tip;
    private String project_name;
    private String education;
    private String work_years;
    private List<String> post_tag;
    private long post_id;

    public String getCompany_logo() {
        return company_logo;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getCity_county() {
        return city_county;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getSalary_tip() {
        return salary_tip;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getEducation() {
        return education;
    }

    public String getWork_years() {
        return work_years;
    }

    public List<String> getPost_tag() {
        return post_tag;
    }

    public long getPost_id() {
        return post_id;
    }

    public static class PostTagItem {

    }
}
