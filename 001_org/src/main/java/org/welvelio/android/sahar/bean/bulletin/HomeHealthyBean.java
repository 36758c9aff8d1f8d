package org.welvelio.android.sahar.bean.bulletin;

public class HomeHealthyBean {

    private String project_name;
    private String labourer_info;

    public String getProject_name() {
        return project_name;
    }

    public String getLabourer_info() {
        return labourer_info;
    }
}
