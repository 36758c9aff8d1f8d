package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class ShopDetailBean {

    private List<PicItem> pic;
    private String name;
    private double price;
    private int stockNum;
    private String picMany;
    private int myIntegralNum;
    private List<Object> colors;

    public List<PicItem> getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getPicMany() {
        return picMany;
    }

    public int getMyIntegralNum() {
        return myIntegralNum;
    }

    public List<Object> getColors() {
        return colors;
    }

    public static class PicItem {

    }
}
