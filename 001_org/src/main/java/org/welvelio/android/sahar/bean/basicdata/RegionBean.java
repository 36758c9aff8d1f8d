package org.welvelio.android.sahar.bean.basicdata;

import java.io.Serializable;
import java.util.List;

/**
 * 地区: 省的 cityList 是市, 市的 countyList 是区县。
 */
public class RegionBean implements Serializable {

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
}
