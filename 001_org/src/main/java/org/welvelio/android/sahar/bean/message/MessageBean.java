package org.welvelio.android.sahar.bean.message;

public class MessageBean {

    private int type;
    private int ishandle;
    private long bus_id;
    private String interviewPlace;
    private String company_name;
    private String project_name;
    private InterviewBean extendData;
    private String title;
    private String createtime;
    private String content;
    private String id;

    public int getType() {
        return type;
    }

    public int getIshandle() {
        return ishandle;
    }

    public long getBus_id() {
        return bus_id;
    }

    public String getInterviewPlace() {
        return interviewPlace;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public InterviewBean getExtendData() {
        return extendData;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
