package org.welvelio.android.sahar.bean.home;

public class HomeItem {

    private long id;
    private boolean newMsg;
    private String icon;
    private String name;

    public long getId() {
        return id;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
