package org.welvelio.android.sahar.bean.salary;

public class AddressListBean implements java.io.Serializable {

    private long id;

    public long getId() {
        return id;
    }
}
