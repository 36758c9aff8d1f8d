package org.welvelio.android.sahar.bean.salary;

public class NewMeetingListBean {

    private long id;

    public long getId() {
        return id;
    }
}
