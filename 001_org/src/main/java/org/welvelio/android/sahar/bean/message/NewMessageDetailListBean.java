/*
 * Flat holder for one person entry with the same id, identity, photo, phone and admin fields as
 * NewMessageDetailBean.NormalListBean, plus an int is_phone_type and no short_phone_num.
 */
package org.welvelio.android.sahar.bean.message;

public class NewMessageDetailListBean {

    private long lid;
    private String id_card_no;
    private String real_name;
    private String user_photo;
    private boolean is_phone_no;
    /**
     * An int defaults to 0 when unset, so an unset value reads the same as an explicit 0.
     */
    private int is_phone_type;
    private String phone_no;
    /**
     * Typed as Object, so any value can be stored; callers must check the runtime type before
     * casting, unlike the String field in the nested beans.
     */
    private Object code_status;
    private boolean is_admin;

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

    public boolean isIs_phone_no() {
        return is_phone_no;
    }

    public void setIs_phone_no(boolean is_phone_no) {
        this.is_phone_no = is_phone_no;
    }

    public int getIs_phone_type() {
        return is_phone_type;
    }

    public void setIs_phone_type(int is_phone_type) {
        this.is_phone_type = is_phone_type;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public Object getCode_status() {
        return code_status;
    }

    public void setCode_status(Object code_status) {
        this.code_status = code_status;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }
}
