package org.welvelio.android.sahar.bean.contract;

public class WagesHistoryBean {

    private int step_state;
    private String city_name;
    private String title;
    private String start_timeF;
    private String end_timeF;
    private long exam_id;

    public int getStep_state() {
        return step_state;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_timeF() {
        return start_timeF;
    }

    public String getEnd_timeF() {
        return end_timeF;
    }

    public long getExam_id() {
        return exam_id;
    }
}
