package org.welvelio.android.sahar.bean.bulletin;

import java.util.List;

import org.welvelio.android.sahar.bean.home.HomeItem;

public class HomeListBean {

    private int type;
    private List<MoneyPayBean> moneyPayBeans;
    private List<HomeHealthyBean> homeHealthyBeans;
    private List<HomeAdBean.SysAdvertising> homeAdBeans;
    private List<HomeItem> homeItems;
    private List<HomeAdBean.SysDisasterWarning> warningList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MoneyPayBean> getMoneyPayBeans() {
        return moneyPayBeans;
    }

    public void setMoneyPayBeans(List<MoneyPayBean> moneyPayBeans) {
        this.moneyPayBeans = moneyPayBeans;
    }

    public List<HomeHealthyBean> getHomeHealthyBeans() {
        return homeHealthyBeans;
    }

    public void setHomeHealthyBeans(List<HomeHealthyBean> homeHealthyBeans) {
        this.homeHealthyBeans = homeHealthyBeans;
    }

    public List<HomeAdBean.SysAdvertising> getHomeAdBeans() {
        return homeAdBeans;
    }

    public List<HomeItem> getHomeItems() {
        return homeItems;
    }

    public void setHomeItems(List<HomeItem> homeItems) {
        this.homeItems = homeItems;
    }

    public List<HomeAdBean.SysDisasterWarning> getWarningList() {
        return warningList;
    }
}
