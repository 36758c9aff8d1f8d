package org.welvelio.android.sahar.bean.recruitment;

public class FirstCommentNumBean {

    private int discuss_num;
    private String profile_photo;

    public int getDiscuss_num() {
        return discuss_num;
    }

    public String getProfile_photo() {
        return profile_photo;
    }
}
