package org.welvelio.android.sahar.bean.contract;

public class WarningDetailInfo {

    private String project_name;
    private String company_name;
    private String project_address;
    private String start_date;
    private int worker_count;
    private int warning_count;

    public String getProject_name() {
        return project_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProject_address() {
        return project_address;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getWorker_count() {
        return worker_count;
    }

    public int getWarning_count() {
        return warning_count;
    }
}
