package org.welvelio.android.sahar.bean.contract;

public class ThreeEduListBean {

    private int source_type;
    private long content_id;
    private String title;
    private String content;
    private String front_pic;

    public int getSource_type() {
        return source_type;
    }

    public long getContent_id() {
        return content_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFront_pic() {
        return front_pic;
    }
}
