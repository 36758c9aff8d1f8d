package org.welvelio.android.sahar.bean.contract;

public class XinChouYuJingBean {

    private String under_time;
    private String project_name;
    private int attend_count;
    private String amtF;

    public String getUnder_time() {
        return under_time;
    }

    public String getProject_name() {
        return project_name;
    }

    public int getAttend_count() {
        return attend_count;
    }

    public String getAmtF() {
        return amtF;
    }
}
