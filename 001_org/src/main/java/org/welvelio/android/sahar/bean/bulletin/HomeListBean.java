package org.welvelio.android.sahar.bean.bulletin;

import java.util.List;

public class HomeListBean {

    private int type;
    private List<MoneyPayBean> moneyPayBeans;
    private List<HomeHealthyBean> homeHealthyBeans;
    private List<HomeAdBean.SysAdvertising> homeAdBeans;
    private List<Object> homeItems;
    private List<Object> warningList;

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

    public List<Object> getHomeItems() {
        return homeItems;
    }

    public List<Object> getWarningList() {
        return warningList;
    }
}
