/*
 * Holds three lists named AbnormalList, GroupOwnerList and NormalList, all of the nested
 * NormalListBean type. That type carries an id, identity and photo fields, phone fields, a status
 * string and an admin flag.
 */
package org.welvelio.android.sahar.bean.message;

import java.util.List;

public class NewMessageDetailBean {


    /**
     * Each list is null until its setter runs; setters store the caller's list reference, so later
     * changes to that list show through the getters.
     */
    private List<NormalListBean> AbnormalList;
    private List<NormalListBean> GroupOwnerList;
    private List<NormalListBean> NormalList;

    public List<NormalListBean> getAbnormalList() {
        return AbnormalList;
    }

    public void setAbnormalList(List<NormalListBean> AbnormalList) {
        this.AbnormalList = AbnormalList;
    }

    public List<NormalListBean> getGroupOwnerList() {
        return GroupOwnerList;
    }

    public void setGroupOwnerList(List<NormalListBean> GroupOwnerList) {
        this.GroupOwnerList = GroupOwnerList;
    }

    public List<NormalListBean> getNormalList() {
        return NormalList;
    }

    public void setNormalList(List<NormalListBean> NormalList) {
        this.NormalList = NormalList;
    }

    /**
     * Shares its simple name with Test.NormalListBean, which has a different shape; qualify it
     * with the outer class where both are used. Its fields match Test.ListBean.
     */
    public static class NormalListBean{

        /**
         * lid defaults to 0 and the boolean fields to false when never set.
         */
        private long lid;
        private String id_card_no;
        private String real_name;
        private String user_photo;
        private boolean is_phone_no;
        private String phone_no;
        private String code_status;
        private boolean is_admin;
        private String short_phone_num ;

        public String getShort_phone_num() {
            return short_phone_num;
        }

        public void setShort_phone_num(String short_phone_num) {
            this.short_phone_num = short_phone_num;
        }

        public long getLid() {
            return lid;
        }

        public void setLid(long lid) {
            this.lid = lid;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        /**
         * Boolean getters keep the is_ field prefix, giving names such as isIs_phone_no.
         */
        public boolean isIs_phone_no() {
            return is_phone_no;
        }

        public void setIs_phone_no(boolean is_phone_no) {
            this.is_phone_no = is_phone_no;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        /**
         * code_status is a String here, while NewMessageDetailListBean types the same-named field
         * as Object.
         */
        public String getCode_status() {
            return code_status;
        }

        public void setCode_status(String code_status) {
            this.code_status = code_status;
        }

        public boolean isIs_admin() {
            return is_admin;
        }

        public void setIs_admin(boolean is_admin) {
            this.is_admin = is_admin;
        }
    }
}
