package org.welvelio.android.sahar.bean.salary;

import java.math.BigDecimal;
import java.util.List;

public class WorkListBean {

    private int month;
    private List<ListBean> list;

    public int getMonth() {
        return month;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int confirmstatus;
        private String projectname;
        private String batchno;
        private BigDecimal amt;
        private boolean is_phone_no;
        private String user_photo;
        private String phone_no;
        private String short_phone_num;
        private String code_status;
        private String real_name;
        private int emp_type;
        private int work_type;
        private int is_certificate;
        private String contractTempName;
        private long number;

        public int getConfirmstatus() {
            return confirmstatus;
        }

        public String getProjectname() {
            return projectname;
        }

        public String getBatchno() {
            return batchno;
        }

        public BigDecimal getAmt() {
            return amt;
        }

        public boolean isIs_phone_no() {
            return is_phone_no;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getShort_phone_num() {
            return short_phone_num;
        }

        public String getCode_status() {
            return code_status;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getEmp_type() {
            return emp_type;
        }

        public int getWork_type() {
            return work_type;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }

        public int getIs_certificate() {
            return is_certificate;
        }

        public void setIs_certificate(int is_certificate) {
            this.is_certificate = is_certificate;
        }

        public String getContractTempName() {
            return contractTempName;
        }

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }
    }
}
