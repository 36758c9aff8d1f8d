package org.welvelio.android.sahar.bean.project;

import java.util.Date;

public class TodoBean {

    private Date create_time;
    private int type;
    private String content;
    private String name;

    public Date getCreate_time() {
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
