package org.welvelio.android.sahar.bean.salary;

public class ShopListBean {

    private String pic;
    private String name;
    private String price;
    private int stockNum;
    private long id;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getStockNum() {
        return stockNum;
    }

    public long getId() {
        return id;
    }
}
