/*
 * Mutable public-field holder for one tube video episode. It holds the id, position, duration,
 * lock state, author and tube details, episode counts and current episode number.
 */
package com.zj.zjsdk.api.v2.tube;

import androidx.annotation.NonNull;

public class ZJTubeAdItem {
    public String id;
    public int  position;        // 视频位置
    public long videoDuration;  // 视频时长
    public boolean isLocked;    // 是否锁定
    public String authorId;
    public String authorName;
    public long    tubeId;
    public String  tubeName;
    public int     totalEpisodeCount;
    public long    playCount;
    public String  coverUrl;
    public boolean isFinished;
    public int     freeEpisodeCount;
    public int     unlockEpisodeCount;
    public int     episodeNumber;  //   当前剧集集数
    @NonNull
    @Override
    public String toString() {
        // Prints only id, position and videoDuration; every other field is left out.
        return "TubeItem{" +
                "id='" + id + '\'' +
                ", position=" + position +
                ",videoDuration=" + videoDuration +
                '}';
    }
}
