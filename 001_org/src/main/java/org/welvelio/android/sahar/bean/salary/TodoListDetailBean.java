package org.welvelio.android.sahar.bean.salary;

public class TodoListDetailBean {

    private int urgent_level;
    private String tip_time;
    private String text_tip;
    private String create_time;

    public int getUrgent_level() {
        return urgent_level;
    }

    public String getTip_time() {
        return tip_time;
    }

    public String getText_tip() {
        return text_tip;
    }

    public String getCreate_time() {
        return create_time;
    }
}
