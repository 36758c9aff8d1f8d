package org.welvelio.android.sahar.bean.contract;

public class ThreeWebBean {

    private String content;

    public String getContent() {
        return content;
    }
}
