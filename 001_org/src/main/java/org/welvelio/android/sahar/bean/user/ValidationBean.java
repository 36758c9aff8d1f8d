/*
 * A mutable holder for one user's verification record: identity (phone, ID card number, real name,
 * user type), whether real-name checking passed, audit fields for who created and last changed it
 * and when, a soft-delete flag, and two separate location groups, one for a project and one for a
 * labour company. Each field has a plain getter and setter with no checks, so any value, including
 * null or out-of-range ints, is stored as given. Nothing in the class ties the project group to
 * the company group; a caller decides which one applies.
 */
package org.welvelio.android.sahar.bean.user;

import java.util.Date;

/**
 * 认证表
 **/
public class ValidationBean {
    /**
     * The record's own key, held apart from uid below; both default to 0 until set.
     */
    private long id;
    private String mobilephone;
    private long uid;
    private String id_card_no;
    /**
     * Stored as a bare int; the set of valid user types is not defined in this class.
     */
    private int usertype;       //用户类型
    private String real_name; //真实姓名
    private String project_city;  //项目所在市/县
    private String project_region;  //项目所在区/街道
    private String project_street;  //项目所在街道
    /**
     * An int flag rather than a boolean, so any value can be stored; no mapping from its values to
     * passed or not passed is shown here.
     */
    private int realname_validate_passed; //是否实名认证通过
    /**
     * Both Date fields stay null until set, so callers that format them must handle null.
     */
    private Date create_time;
    private String create_user;
    private Date last_modify_time;
    private String last_modify_user;
    /**
     * An int used as a deleted marker: the record is flagged instead of removed, and nothing here
     * limits it to 0 or 1.
     */
    private int is_deleted; //是否删除
    private String labour_company_name; //劳务公司名称
    /**
     * Belongs with the labour company fields below, not with the project location fields above.
     */
    private String organization_code; //组织机构代码
    private String company_city;  //劳务公司所在市
    private String company_region;  //劳务公司所在区
    private String company_street;  //劳务公司所在街道

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getProject_city() {
        return project_city;
    }

    public void setProject_city(String project_city) {
        this.project_city = project_city;
    }

    public String getProject_region() {
        return project_region;
    }

    public void setProject_region(String project_region) {
        this.project_region = project_region;
    }

    public String getProject_street() {
        return project_street;
    }

    public void setProject_street(String project_street) {
        this.project_street = project_street;
    }

    public int getRealname_validate_passed() {
        return realname_validate_passed;
    }

    public void setRealname_validate_passed(int realname_validate_passed) {
        this.realname_validate_passed = realname_validate_passed;
    }

    public Date getCreate_time() {
        return create_time;
    }

    /**
     * Keeps a reference to the caller's Date, not a copy, so changing that Date later also changes
     * this record; the same holds for setLast_modify_time.
     */
    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public Date getLast_modify_time() {
        return last_modify_time;
    }

    public void setLast_modify_time(Date last_modify_time) {
        this.last_modify_time = last_modify_time;
    }

    public String getLast_modify_user() {
        return last_modify_user;
    }

    public void setLast_modify_user(String last_modify_user) {
        this.last_modify_user = last_modify_user;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getLabour_company_name() {
        return labour_company_name;
    }

    public void setLabour_company_name(String labour_company_name) {
        this.labour_company_name = labour_company_name;
    }

    public String getOrganization_code() {
        return organization_code;
    }

    public void setOrganization_code(String organization_code) {
        this.organization_code = organization_code;
    }

    public String getCompany_city() {
        return company_city;
    }

    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

    public String getCompany_region() {
        return company_region;
    }

    public void setCompany_region(String company_region) {
        this.company_region = company_region;
    }

    public String getCompany_street() {
        return company_street;
    }

    public void setCompany_street(String company_street) {
        this.company_street = company_street;
    }
}
