/*
 * A read-only holder for the full details of one job post: title, pay note, company, project,
 * area, contact details, work type, send state, description, tags and map position. There are no
 * setters or constructors, so each field keeps its Java default (0, 0.0 or null) unless something
 * outside this class writes it, such as a reflection-based parser. Its post id is a long, while
 * the list-row bean in the same package keeps it as a String.
 */
package org.welvelio.android.sahar.bean.recruitment;

import java.util.ArrayList;

public class RecruitmentDetailBean {
    private long post_id; //岗位id
    private String post_name; //职位名称
    private String education; //学历
    private String work_years; //工作年限
    private String salary_tip; //薪酬说明
    private String company_name; //公司名称
    private String company_logo; //公司图片
    private String project_name; //项目名称
    private String city_county; //工作区域
    private int recruit_num; //招聘人数
    private String telephone; //电话
    private String email; //邮箱
    private String address; //地址
    private String worktype_no; //工种id
    private String worktype_name; //工种名称
    /**
     * Only an int is stored here; this class gives its values no meaning and does no checks.
     */
    private int send_state;//投递状态
    private String memo; //职位描述
    private ArrayList<String> post_tag; //标签
    /**
     * Both coordinates stay 0.0 when no value was filled in, which cannot be told apart from a
     * real point at 0,0.
     */
    private double longitude; //地址经度
    private double latitude; //地址纬度

    public long getPost_id() {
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

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public int getRecruit_num() {
        return recruit_num;
    }

    public String getWorktype_no() {
        return worktype_no;
    }

    public String getWorktype_name() {
        return worktype_name;
    }

    public String getMemo() {
        return memo;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getSend_state() {
        return send_state;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes tags changes
     * this bean; it is null if no tags were filled in.
     */
    public ArrayList<String> getPost_tag() {
        return post_tag;
    }
}
