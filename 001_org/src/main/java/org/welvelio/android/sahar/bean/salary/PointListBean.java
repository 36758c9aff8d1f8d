package org.welvelio.android.sahar.bean.salary;

public class PointListBean {

    private String title;
    private int num;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }
}
