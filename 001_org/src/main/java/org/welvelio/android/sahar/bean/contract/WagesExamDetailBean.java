package org.welvelio.android.sahar.bean.contract;

/**
 * 考试、考试记录或证书的详情。
 */
public class WagesExamDetailBean {

    private long exam_id;
    private String title;
    private String city_name;
    private String start_timeF;
    private String end_timeF;
    private String content;
    /** 1 可报名 2 已报名 3 已开考 4 已通过 5 未通过 6 未报名 */
    private int step_state;
    private String score;
    private String cert_name;
    private String cert_no;
    private String cert_url;
    private String valid_time;

    public long getExam_id() {
        return exam_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getStart_timeF() {
        return start_timeF;
    }

    public String getEnd_timeF() {
        return end_timeF;
    }

    public String getContent() {
        return content;
    }

    public int getStep_state() {
        return step_state;
    }

    public String getScore() {
        return score;
    }

    public String getCert_name() {
        return cert_name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getCert_url() {
        return cert_url;
    }

    public String getValid_time() {
        return valid_time;
    }
}
