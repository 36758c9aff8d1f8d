package org.welvelio.android.sahar.bean.salary;

public class AddressListBean implements java.io.Serializable {

    private long id;
    private String receiver;
    private String tel;
    private String address;
    private int is_default;

    public long getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
