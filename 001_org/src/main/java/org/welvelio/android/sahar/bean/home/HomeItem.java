package org.welvelio.android.sahar.bean.home;

public class HomeItem {

    private int id;
    private boolean newMsg;
    private int icon;
    private String name;

    public HomeItem(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
