package org.welvelio.android.sahar.bean.user;

/**
 * "我的"页的概况
 */
public class MyPortalBean {

    private String id_card_face_photo;
    private String id_card_back_photo;
    private String id_card_no;
    private String credit_value;
    private String company_name;
    private String payroll;
    private String work_number;
    private String post;
    private String level;
    private int task_number;
    private int project_number;
    private int untreated_number;
    private boolean id_card_verified;

    public String getId_card_face_photo() {
        return id_card_face_photo;
    }

    public String getId_card_back_photo() {
        return id_card_back_photo;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getCredit_value() {
        return credit_value;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPayroll() {
        return payroll;
    }

    public String getWork_number() {
        return work_number;
    }

    public String getPost() {
        return post;
    }

    public String getLevel() {
        return level;
    }

    public int getTask_number() {
        return task_number;
    }

    public int getProject_number() {
        return project_number;
    }

    public int getUntreated_number() {
        return untreated_number;
    }

    public boolean isId_card_verified() {
        return id_card_verified;
    }
}
