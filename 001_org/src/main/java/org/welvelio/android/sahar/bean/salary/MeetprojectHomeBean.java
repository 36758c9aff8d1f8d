package org.welvelio.android.sahar.bean.salary;

public class MeetprojectHomeBean {

    private String index_data;

    public String getIndex_data() {
        return index_data;
    }
}
