package org.welvelio.android.sahar.bean.contract;

public class TouSuListBean {

    private String companyName;
    private String projectName;
    private String title;
    private String complainTime;
    private String stepStateF;
    private int stepState;
    private long id;

    public String getCompanyName() {
        return companyName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTitle() {
        return title;
    }

    public String getComplainTime() {
        return complainTime;
    }

    public String getStepStateF() {
        return stepStateF;
    }

    public int getStepState() {
        return stepState;
    }

    public long getId() {
        return id;
    }
}
