package org.welvelio.android.sahar.bean.bulletin;

public class NewHomeMessageBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
