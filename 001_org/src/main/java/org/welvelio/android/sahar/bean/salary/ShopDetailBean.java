package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class ShopDetailBean {

    private List<String> pic;
    private String name;
    private int price;
    private int stockNum;
    private List<String> picMany;
    private int myIntegralNum;
    private List<String> colors;

    public List<String> getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getStockNum() {
        return stockNum;
    }

    public List<String> getPicMany() {
        return picMany;
    }

    public int getMyIntegralNum() {
        return myIntegralNum;
    }

    public List<String> getColors() {
        return colors;
    }
}
