package org.welvelio.android.sahar.bean.contract;

public class ThreeEduDetailLikeBean {

    private String like_num;
    private String collection_num;
    private String discuss_num;
    private int is_state;

    public String getLike_num() {
        return like_num;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public String getDiscuss_num() {
        return discuss_num;
    }

    public int getIs_state() {
        return is_state;
    }
}
