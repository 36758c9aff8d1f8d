package org.welvelio.android.sahar.bean.basicdata;

public class WorkGroupBean {

    private String group_name;

    public String getGroup_name() {
        return group_name;
    }
}
