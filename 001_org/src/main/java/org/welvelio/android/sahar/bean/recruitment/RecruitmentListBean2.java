/*
 * A read-only holder for the short form of a job post shown in a list: the post id plus the title,
 * education, pay note, company, logo, project, area, work years and tags. Like the detail bean it
 * has only getters, so unfilled fields stay null.
 */
package org.welvelio.android.sahar.bean.recruitment;

import java.util.ArrayList;

public class RecruitmentListBean2 {
    /**
     * Kept as a String here, unlike the long id in the detail bean, so a caller moving from a list
     * row to its detail must convert between the two.
     */
    private String post_id; //岗位信息id
    private String post_name;
    private String education;
    private String salary_tip;
    private String company_name;
    private String company_logo;
    private String project_name;
    private String city_county;
    private String work_years;
    private ArrayList<String> post_tag;

    public String getPost_id() {
        return post_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getEducation() {
        return education;
    }

    public String getSalary_tip() {
        return salary_tip;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getCity_county() {
        return city_county;
    }

    public String getWork_years() {
        return work_years;
    }

    /**
     * Returns the stored list reference directly, so changes by the caller show up in this bean.
     */
    public ArrayList<String> getPost_tag() {
        return post_tag;
    }
}
