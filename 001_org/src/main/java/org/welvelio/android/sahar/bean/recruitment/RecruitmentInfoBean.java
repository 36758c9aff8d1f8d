package org.welvelio.android.sahar.bean.recruitment;

import java.util.List;

public class RecruitmentInfoBean {

    private Master master;
    private List<RecruitmentInfoBean.Sub> listsub;

    public Master getMaster() {
        return master;
    }

    public List<RecruitmentInfoBean.Sub> getListsub() {
        return listsub;
    }

    public static class Master {

        private int is_oneself;
        private long cid;
        private String title;
        private double M_amt_min;
        private double M_amt_max;
        private String city_name;
        private String county_name;
        private int age_min;
        private int age_max;
        private String company_name;
        private String project_name;
        private String content;
        private String mobilephone;
        private String email;

        public int getIs_oneself() {
            return is_oneself;
        }

        public long getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public double getM_amt_min() {
            return M_amt_min;
        }

        public double getM_amt_max() {
            return M_amt_max;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public int getAge_min() {
            return age_min;
        }

        public int getAge_max() {
            return age_max;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getContent() {
            return content;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getEmail() {
            return email;
        }
    }

    public static class Sub {

        private int emp_type;
        private int work_type;
        private int number;

        public int getEmp_type() {
            return emp_type;
        }

        public int getWork_type() {
            return work_type;
        }

        public int getNumber() {
            return number;
        }
    }
}
