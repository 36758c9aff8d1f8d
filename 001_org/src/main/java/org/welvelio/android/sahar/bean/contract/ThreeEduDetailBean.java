package org.welvelio.android.sahar.bean.contract;

public class ThreeEduDetailBean {

    private long slave_id;
    private int content_id;
    private long V_duration;
    private String source;
    private String title;
    private String front_pic;
    private String like_num;
    private String collection_num;
    private String content;
    private String discuss_num;
    private int collection_state;
    private int like_state;
    private long like_id;
    private int collection_id;
    private double progress_value;

    public long getSlave_id() {
        return slave_id;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public long getV_duration() {
        return V_duration;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getFront_pic() {
        return front_pic;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public String getContent() {
        return content;
    }

    public String getDiscuss_num() {
        return discuss_num;
    }

    public int getCollection_state() {
        return collection_state;
    }

    public void setCollection_state(int collection_state) {
        this.collection_state = collection_state;
    }

    public int getLike_state() {
        return like_state;
    }

    public void setLike_state(int like_state) {
        this.like_state = like_state;
    }

    public long getLike_id() {
        return like_id;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public double getProgress_value() {
        return progress_value;
    }
}
