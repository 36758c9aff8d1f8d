package org.welvelio.android.sahar.bean.basicdata;

import java.util.List;

public class RegionBean {

    private String name;
    private String code;
    private List<CityItem> cityList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<CityItem> getCityList() {
        return cityList;
    }

    public static class CityItem {

        private String name;
        private List<CountyItem> countyList;
        private String code;

        public String getName() {
            return name;
        }

        public List<CountyItem> getCountyList() {
            return countyList;
        }

        public String getCode() {
            return code;
        }

        public static class CountyItem {

        }
    }
}
