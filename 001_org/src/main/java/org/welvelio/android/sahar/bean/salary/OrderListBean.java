package org.welvelio.android.sahar.bean.salary;

public class OrderListBean {

    private long oid;
    private long odid;
    private String orderSn;
    private int otype;
    private String otypeTip;
    private String name;
    private String price;
    private String color;
    private String gnum;
    private String pic;

    public long getOid() {
        return oid;
    }

    public long getOdid() {
        return odid;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getOtype() {
        return otype;
    }

    public String getOtypeTip() {
        return otypeTip;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getColor() {
        return color;
    }

    public String getGnum() {
        return gnum;
    }

    public String getPic() {
        return pic;
    }
}
