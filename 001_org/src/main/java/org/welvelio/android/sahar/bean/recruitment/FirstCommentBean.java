package org.welvelio.android.sahar.bean.recruitment;

public class FirstCommentBean {

    private long discuss_id;
    private String user_name;
    private long uid;
    private String profile_photo;
    private String content;

    public long getDiscuss_id() {
        return discuss_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public long getUid() {
        return uid;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public String getContent() {
        return content;
    }
}
