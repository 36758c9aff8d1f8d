package org.welvelio.android.sahar.bean.user;

public class RetrievePwdBean {

    private long uid;

    public long getUid() {
        return uid;
    }
}
