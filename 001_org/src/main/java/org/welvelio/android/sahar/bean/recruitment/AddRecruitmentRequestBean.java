package org.welvelio.android.sahar.bean.recruitment;

public class AddRecruitmentRequestBean {


    public static class ListBean {
        private String contractTempName;
        private String contract_id;
        private Integer emp_type;
        private long number = 1;
        private int is_certificate;
        private int work_type;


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

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public Integer getEmp_type() {
            return emp_type;
        }

        public String getContractTempName() {
            return contractTempName;
        }

        public void setContract(String contractId, String contractTempName) {
            this.contract_id = contractId;
            this.contractTempName = contractTempName;
        }

        public void setEmp_type(Integer emp_type) {
            this.emp_type = emp_type;
        }
}
}
