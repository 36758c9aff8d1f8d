package org.welvelio.android.sahar.bean.recruitment;

public class RecruitmentSelectListBean {

    private String name;
    private String no;

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }
}
