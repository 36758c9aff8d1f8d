package org.welvelio.android.sahar.bean.salary;

public class TodoTexListBean {

    private boolean is_finish;
    private long id;
    private boolean is_top;
    private String urgent_level_tip;
    private String tip_time;
    private String text_tip;

    public boolean isIs_finish() {
        return is_finish;
    }

    public long getId() {
        return id;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public String getUrgent_level_tip() {
        return urgent_level_tip;
    }

    public String getTip_time() {
        return tip_time;
    }

    public String getText_tip() {
        return text_tip;
    }
}
