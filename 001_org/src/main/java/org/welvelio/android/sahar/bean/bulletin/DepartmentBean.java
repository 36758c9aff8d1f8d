package org.welvelio.android.sahar.bean.bulletin;

public class DepartmentBean {

    private String real_name;
    private String description;
    private long uid;

    public String getReal_name() {
        return real_name;
    }

    public String getDescription() {
        return description;
    }

    public long getUid() {
        return uid;
    }
}
