package org.welvelio.android.sahar.bean.salary;

public class WarningBean {

    private String title;
    private String newstime;
    private String info_tip;

    public String getTitle() {
        return title;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getInfo_tip() {
        return info_tip;
    }
}
