package org.welvelio.android.sahar.bean.bulletin;

import java.util.List;

public class StudyBannerBean {

    private List<BannerBean> banner_list;
    private List<PictureItem> picture_list;

    public List<BannerBean> getBanner_list() {
        return banner_list;
    }

    public List<PictureItem> getPicture_list() {
        return picture_list;
    }

    public static class BannerBean {

        private String icon;
        private String category_name;
        private long category_id;

        public String getIcon() {
            return icon;
        }

        public String getCategory_name() {
            return category_name;
        }

        public long getCategory_id() {
            return category_id;
        }
    }

    public static class PictureItem {

        private String skip_url;
        private String title;
        private String pic_url;

        public String getSkip_url() {
            return skip_url;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
