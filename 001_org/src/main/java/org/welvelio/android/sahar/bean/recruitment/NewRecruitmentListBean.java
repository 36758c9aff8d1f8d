package org.welvelio.android.sahar.bean.recruitment;

public class NewRecruitmentListBean {

    private long id;
    private String title;
    private String amt_text;
    private String company_name;
    private String address;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmt_text() {
        return amt_text;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAddress() {
        return address;
    }
}
