package org.welvelio.android.sahar.bean.recruitment;

import java.util.Date;

public class RecruitmentApplyInfoBean {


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
