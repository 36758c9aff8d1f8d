package org.welvelio.android.sahar.bean.message;

public class ContactsBean {

    private String name;
    private String post;
    private int state;

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public int getState() {
        return state;
    }
}
