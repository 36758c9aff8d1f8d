package org.welvelio.android.sahar.bean.contract;

public class DateBean {

    private String year;
    private int month;

    public String getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
