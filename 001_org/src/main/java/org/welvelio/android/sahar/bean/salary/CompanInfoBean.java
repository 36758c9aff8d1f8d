package org.welvelio.android.sahar.bean.salary;

import java.util.Date;
import java.util.List;

public class CompanInfoBean {

    private String proname;
    private Date time;
    private String model;
    private String company_sum;
    private String people;
    private String source;
    private String charge;
    private String apply_desc;
    private String personnel;
    private List<CompanInfoBean.CompanyWfAuditBean> company_wf_audit;
    private boolean isdisplay;
    private String project_name;

    public String getProname() {
        return proname;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCompany_sum() {
        return company_sum;
    }

    public void setCompany_sum(String company_sum) {
        this.company_sum = company_sum;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public void setApply_desc(String apply_desc) {
        this.apply_desc = apply_desc;
    }

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }

    public List<CompanInfoBean.CompanyWfAuditBean> getCompany_wf_audit() {
        return company_wf_audit;
    }

    public void setCompany_wf_audit(List<CompanInfoBean.CompanyWfAuditBean> company_wf_audit) {
        this.company_wf_audit = company_wf_audit;
    }

    public boolean isIsdisplay() {
        return isdisplay;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public static class CompanyWfAuditBean {

        private String user_photo;
        private Date audit_time;
        private String name;
        private String status;

        public String getUser_photo() {
            return user_photo;
        }

        public Date getAudit_time() {
            return audit_time;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public void setAudit_time(Date audit_time) {
            this.audit_time = audit_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
