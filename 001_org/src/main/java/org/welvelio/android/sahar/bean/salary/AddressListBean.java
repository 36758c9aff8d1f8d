package org.welvelio.android.sahar.bean.salary;

public class AddressListBean {

    private long id;

    public long getId() {
        return id;
    }
}
