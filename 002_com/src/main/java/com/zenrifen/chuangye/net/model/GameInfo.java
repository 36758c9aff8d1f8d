/*
 * Mutable game list item whose fields are all set through public setters and read back through
 * getters. Only name, revenue and tag have getter fallbacks (an empty string, "0.00" and "热门");
 * the others return stored values that may be null. getRevenueText builds its text on top of
 * getRevenue.
 */
package com.zenrifen.chuangye.net.model;

/**
 * 游戏列表项；名称、收益和标签的 getter 带默认值兜底。
 */
public class GameInfo {
    private String id;
    private String name;
    private String image;
    private String logoSquare;
    private String gameImages;
    private String channelKey;
    private String revenue;
    private String tag;
    private String userName;
    private String remarks;
    private int promote;
    private long quota;

    public String getChannelKey() { return channelKey; }

    public String getGameImages() { return gameImages; }

    public String getId() { return id; }

    public String getImage() { return image; }

    public String getLogoSquare() { return logoSquare; }

    public String getName() { return name != null ? name : ""; }

    public int getPromote() { return promote; }

    public long getQuota() { return quota; }

    public String getRemarks() { return remarks; }

    /**
     * Only null is replaced; an empty string is returned as is.
     */
    public String getRevenue() { return revenue != null ? revenue : "0.00"; }

    /** 赚钱描述（如“最高赚 50 元”）。 */
    public String getRevenueText() { return "最高赚 " + getRevenue() + "元"; }

    /**
     * A null tag reads as "热门", but an empty tag is kept empty.
     */
    public String getTag() { return tag != null ? tag : "热门"; }

    public String getUserName() { return userName; }

    public void setChannelKey(String channelKey) { this.channelKey = channelKey; }

    public void setGameImages(String gameImages) { this.gameImages = gameImages; }

    public void setId(String id) { this.id = id; }

    public void setImage(String image) { this.image = image; }

    public void setLogoSquare(String logoSquare) { this.logoSquare = logoSquare; }

    public void setName(String name) { this.name = name; }

    public void setPromote(int promote) { this.promote = promote; }

    public void setQuota(long quota) { this.quota = quota; }

    public void setRemarks(String remarks) { this.remarks = remarks; }

    public void setRevenue(String revenue) { this.revenue = revenue; }

    public void setTag(String tag) { this.tag = tag; }

    public void setUserName(String userName) { this.userName = userName; }
}
