package org.welvelio.android.sahar.bean.contract;

public class ContractBean {

    private String name;
    private String company_name;
    private String no;
    private String contracttemp_name;
    private long id;
    private String company_area;
    private String company_city;
    private String project_address;
    private String emp_name;
    private String project_name;
    private String company_id;
    private int deadline_type;
    private int remuneration_type;
    private int remuneration_unit;
    private String amount;
    private int pay_type;
    private String content;
    private String pdf_path;
    private String employer_sign;
    private String emp_sign;
    private String seal;
    private int state;

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getNo() {
        return no;
    }

    public String getContracttemp_name() {
        return contracttemp_name;
    }

    public long getId() {
        return id;
    }

    public String getCompany_area() {
        return company_area;
    }

    public String getCompany_city() {
        return company_city;
    }

    public String getProject_address() {
        return project_address;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public int getDeadline_type() {
        return deadline_type;
    }

    public int getRemuneration_type() {
        return remuneration_type;
    }

    public int getRemuneration_unit() {
        return remuneration_unit;
    }

    public String getAmount() {
        return amount;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getContent() {
        return content;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public String getEmployer_sign() {
        return employer_sign;
    }

    public String getEmp_sign() {
        return emp_sign;
    }

    public String getSeal() {
        return seal;
    }

    public int getState() {
        return state;
    }
}
