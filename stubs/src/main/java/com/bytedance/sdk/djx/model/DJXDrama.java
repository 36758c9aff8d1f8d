package com.bytedance.sdk.djx.model;

/**
 * Stand-in for the short-drama SDK (DJX): one drama. index is the episode in question (the one
 * to play, watched up to, or to unlock), total the number of episodes.
 */
public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    public String type;
    public int total;
    public int index;
    public int unlockIndex;
    public int lockSet;
    public int favoriteCount;
    public long createTime;

    public DJXDrama copy(int episode) {
        DJXDrama d = new DJXDrama();
        d.id = id;
        d.title = title;
        d.coverImage = coverImage;
        d.type = type;
        d.total = total;
        d.index = episode;
        d.unlockIndex = unlockIndex;
        d.lockSet = lockSet;
        d.favoriteCount = favoriteCount;
        d.createTime = createTime;
        return d;
    }
}
