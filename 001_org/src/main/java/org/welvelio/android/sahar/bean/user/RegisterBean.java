package org.welvelio.android.sahar.bean.user;

public class RegisterBean {

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
