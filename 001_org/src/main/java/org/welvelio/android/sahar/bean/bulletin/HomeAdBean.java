package org.welvelio.android.sahar.bean.bulletin;

public class HomeAdBean {


    public static class SysDisasterWarning {

        private String title;
        private String city_name;
        private String county_name;
        private String mobile;

        public String getTitle() {
            return title;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public static class SysAdvertising {

        private String pic_url;
        private String title;
        private String redirect_url;

        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
