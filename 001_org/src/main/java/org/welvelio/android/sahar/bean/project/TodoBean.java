package org.welvelio.android.sahar.bean.project;

public class TodoBean {

    private String create_time;
    private int type;
    private String content;
    private String name;

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }
}
