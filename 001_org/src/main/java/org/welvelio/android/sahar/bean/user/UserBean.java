package org.welvelio.android.sahar.bean.user;

public class UserBean {

    private int usertype;
    private long uid;
    private String token;
    private String firstLogin;
    private String profile_photo;
    private String real_name;
    private boolean is_bind_third;
    private String username;
    private String mobilephone;
    private String id_card_no;
    private long group_id;
    private Long cid;
    private long card_id;
    private int real_name_state;

    public int getUsertype() {
        return usertype;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public String getReal_name() {
        return real_name;
    }

    public boolean isIs_bind_third() {
        return is_bind_third;
    }

    public String getUsername() {
        return username;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public long getGroup_id() {
        return group_id;
    }

    public Long getCid() {
        return cid;
    }

    public long getCard_id() {
        return card_id;
    }

    public int getReal_name_state() {
        return real_name_state;
    }
}
