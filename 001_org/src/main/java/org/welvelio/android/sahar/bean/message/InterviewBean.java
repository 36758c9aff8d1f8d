package org.welvelio.android.sahar.bean.message;

public class InterviewBean {

    private String content;
    private String time;
    private String place;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }
}
