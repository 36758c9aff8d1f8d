package org.welvelio.android.sahar.bean.user;

import java.util.List;

public class UserInfoBean {

    private List<ProjectExp> project_exp;
    private String real_name;
    private String telephone;
    private int age;
    private String gender;
    private String worktype_name;
    private int working_years;
    private String profile_photo;
    private String self_introduction;
    private List<WorkAlbumItem> work_albums;

    public List<ProjectExp> getProject_exp() {
        return project_exp;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getWorktype_name() {
        return worktype_name;
    }

    public int getWorking_years() {
        return working_years;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public String getSelf_introduction() {
        return self_introduction;
    }

    public List<WorkAlbumItem> getWork_albums() {
        return work_albums;
    }

    public static class ProjectExp {

        private long pex_id;
        private String project_name;
        private String belong_company;
        private String start_time;
        private String end_time;

        public long getPex_id() {
            return pex_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getBelong_company() {
            return belong_company;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    public static class ProjectExpItem {

    }

    public static class WorkAlbumItem {

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
