package org.welvelio.android.sahar.bean.recruitment;

import java.util.Date;
import java.util.List;

public class RecruitmentApplyInfoBean {

    private String real_name;
    private String user_photo;
    private String gender;
    private int age;
    private String mobilephone;
    private List<String> worktype_names;
    private List<LabourerResumeInfoBean> labourerResumeInfo;
    private List<LabourerBlackInfoBean> labourerBlackInfo;

    public String getReal_name() {
        return real_name;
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

    public String getMobilephone() {
        return mobilephone;
    }

    public List<String> getWorktype_names() {
        return worktype_names;
    }

    public List<LabourerResumeInfoBean> getLabourerResumeInfo() {
        return labourerResumeInfo;
    }

    public List<LabourerBlackInfoBean> getLabourerBlackInfo() {
        return labourerBlackInfo;
    }


    public static class LabourerResumeInfoBean {

        private Date starttime;
        private Date endtime;
        private String company_name;
        private String worktype_name;

        public Date getStarttime() {
            return starttime;
        }

        public Date getEndtime() {
            return endtime;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getWorktype_name() {
            return worktype_name;
        }
    }

    public static class LabourerBlackInfoBean {

        private String bad_grade_name;
        private String badGradeCount;

        public String getBad_grade_name() {
            return bad_grade_name;
        }

        public String getBadGradeCount() {
            return badGradeCount;
        }
    }
}
