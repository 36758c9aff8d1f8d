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
}
