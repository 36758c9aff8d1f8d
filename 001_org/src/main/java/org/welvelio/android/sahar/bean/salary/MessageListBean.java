package org.welvelio.android.sahar.bean.salary;

public class MessageListBean {

    private String title;
    private int redDot;
    private String expireTip;
    private String createDate;
    private String content;
    private long infoId;
    private String busNo;
    private int sourceFrom;

    public String getTitle() {
        return title;
    }

    public int getRedDot() {
        return redDot;
    }

    public String getExpireTip() {
        return expireTip;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }

    public long getInfoId() {
        return infoId;
    }

    public String getBusNo() {
        return busNo;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }
}
