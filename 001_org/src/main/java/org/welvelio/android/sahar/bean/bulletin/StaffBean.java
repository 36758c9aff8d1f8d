package org.welvelio.android.sahar.bean.bulletin;

public class StaffBean {

    private String content;
    private long id;
    private String title;
    private String category;
    private String create_time;
    private String attachment;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAttachment() {
        return attachment;
    }
}
