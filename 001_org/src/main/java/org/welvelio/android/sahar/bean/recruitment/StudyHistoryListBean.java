package org.welvelio.android.sahar.bean.recruitment;

public class StudyHistoryListBean {

    private String front_pic;
    private String title;
    private int source_type;
    private int V_duration;
    private double last_location;
    private long content_id;

    public String getFront_pic() {
        return front_pic;
    }

    public String getTitle() {
        return title;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getV_duration() {
        return V_duration;
    }

    public double getLast_location() {
        return last_location;
    }

    public long getContent_id() {
        return content_id;
    }
}
