package org.welvelio.android.sahar.bean.basicdata;

import java.io.Serializable;
import java.util.List;

import org.welvelio.android.sahar.ui.base.model.MultistageItem;

/**
 * 地区: 省的 cityList 是市, 市的 countyList 是区县。
 */
public class RegionBean implements Serializable, MultistageItem<RegionBean> {

    private String name;
    private String code;
    private List<RegionBean> cityList;
    private List<RegionBean> countyList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<RegionBean> getCityList() {
        return cityList;
    }

    public List<RegionBean> getCountyList() {
        return countyList;
    }

    /** 省、市、区县三级, 下级按编码请求 */
    @Override
    public Boolean hasChild() {
        return null;
    }

    @Override
    public int maxLevel() {
        return 3;
    }

    @Override
    public boolean isAllData() {
        return false;
    }

    @Override
    public List<RegionBean> children() {
        return null;
    }
}
