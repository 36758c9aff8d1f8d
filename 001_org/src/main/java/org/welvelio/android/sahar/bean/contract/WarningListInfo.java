package org.welvelio.android.sahar.bean.contract;

public class WarningListInfo {

    private String warn_time;
    private String content;

    public String getWarn_time() {
        return warn_time;
    }

    public String getContent() {
        return content;
    }
}
