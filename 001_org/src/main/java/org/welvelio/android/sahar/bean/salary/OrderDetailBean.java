package org.welvelio.android.sahar.bean.salary;

public class OrderDetailBean {

    private int otype;
    private String refuseReason;
    private String otypeTip;
    private String receiver;
    private String tel;
    private String address;
    private String pic;
    private String name;
    private double price;
    private int gnum;
    private String color;
    private String afterServiceTip;
    private String shipMethodTip;
    private String orderSn;
    private String expressName;
    private String expressNo;
    private long oid;

    public int getOtype() {
        return otype;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getOtypeTip() {
        return otypeTip;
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

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getGnum() {
        return gnum;
    }

    public String getColor() {
        return color;
    }

    public String getAfterServiceTip() {
        return afterServiceTip;
    }

    public String getShipMethodTip() {
        return shipMethodTip;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public long getOid() {
        return oid;
    }
}
