package org.welvelio.android.sahar.bean.common;

public class MediaModuleBean {

    private String imageThumbUrl;
    private String mediaUrl;
    private int type;
    private long id;

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
