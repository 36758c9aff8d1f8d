package org.welvelio.android.sahar.bean.recruitment;

public class RecruitmentApplyListBean {

    private long id;
    private long lid;
    private long uid;
    private int status;
    private String user_photo;
    private String gender;
    private int age;
    private String worktype_name;
    private String real_name;
    private int is_state;

    public long getId() {
        return id;
    }

    public long getLid() {
        return lid;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getWorktype_name() {
        return worktype_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getIs_state() {
        return is_state;
    }
}
