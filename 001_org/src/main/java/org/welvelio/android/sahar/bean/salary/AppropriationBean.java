package org.welvelio.android.sahar.bean.salary;

public class AppropriationBean {

    private long id;

    public long getId() {
        return id;
    }
}
