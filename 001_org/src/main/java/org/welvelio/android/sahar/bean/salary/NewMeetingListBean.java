package org.welvelio.android.sahar.bean.salary;

public class NewMeetingListBean {

    private long id;
    private String name;
    private String meeting_time;
    private String status_tip;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public String getStatus_tip() {
        return status_tip;
    }
}
