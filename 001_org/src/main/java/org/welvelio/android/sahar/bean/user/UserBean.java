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
}
