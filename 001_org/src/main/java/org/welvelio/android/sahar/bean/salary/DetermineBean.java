package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class DetermineBean {
    private String id_card_no;
    private String real_name;
    private String mobilephone;
    private String avatar;

    private long id;
    private List<ProjectInfoInput> project_list;

    public void setId(long id) {
        this.id = id;
    }

    public void setProject_list(List<ProjectInfoInput> project_list) {
        this.project_list = project_list;
    }

    public static class ProjectInfoInput {

    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }
}
