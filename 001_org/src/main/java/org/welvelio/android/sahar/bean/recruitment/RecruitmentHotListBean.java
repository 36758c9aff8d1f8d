package org.welvelio.android.sahar.bean.recruitment;

public class RecruitmentHotListBean {

    private String title;
    private String address;
    private String company_name;
    private String amt_text;
    private long id;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAmt_text() {
        return amt_text;
    }

    public long getId() {
        return id;
    }
}
