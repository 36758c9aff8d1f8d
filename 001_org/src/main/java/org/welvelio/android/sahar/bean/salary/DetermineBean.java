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

        private String pid;
        private String project_name;

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getPid() {
            return pid;
        }

        public String getProject_name() {
            return project_name;
        }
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

    // fastjson writes the "parm" entry from these getters

    public long getId() {
        return id;
    }

    public List<ProjectInfoInput> getProject_list() {
        return project_list;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card_no() {
        return id_card_no;
    }
}
