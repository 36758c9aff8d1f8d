package org.welvelio.android.sahar.bean.contract;

public class ThreeEduUpBean {

    private int discuss_num;
    private int collection_num;
    private int like_num;

    public int getDiscuss_num() {
        return discuss_num;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public int getLike_num() {
        return like_num;
    }
}
