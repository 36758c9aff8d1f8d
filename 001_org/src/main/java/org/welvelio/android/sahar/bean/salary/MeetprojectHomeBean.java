package org.welvelio.android.sahar.bean.salary;

public class MeetprojectHomeBean {

    private IndexData index_data;

    public IndexData getIndex_data() {
        return index_data;
    }

    /** 参会人和他的参会记录 */
    public static class IndexData {

        private long id;
        private String name;
        private String avatar;
        private String real_name;
        private String mobilephone;
        private String id_card_no;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getId_card_no() {
            return id_card_no;
        }
    }
}
