/*
 * Mutable holder describing one tube channel entry, with public fields that are set directly. It
 * covers the author, tube id and name, episode counts, play count, cover, whether the tube is
 * finished, and the viewer's last watched episode and time.
 */
package com.zj.zjsdk.api.v2.tube;

import androidx.annotation.NonNull;

public class ZJTubeAdChannelData {
    public  String authorId;
    public  String authorName;
    public  long    tubeId;
    public  String  tubeName;
    public  int     totalEpisodeCount;
    public  long    playCount;
    public  String  coverUrl;
    public  boolean isFinished;
    public  int     freeEpisodeCount;
    public  int     unlockEpisodeCount;
    public  String secondChannelName;
    public  int lastEpisodeNum;   //上次观看的剧集
    public  long lastWatchTime;   //上次观看的时间
    public  int watchEpisodeNum;   //观看的剧集数量
    public String innerDataStr;

    @NonNull
    @Override
    public String toString() {
        // Lists every field except innerDataStr. String fields and watchEpisodeNum are wrapped in
        // single quotes, so a null string prints as 'null'. The label reads TubeChannelData.
        return "TubeChannelData{" +
                "authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", tubeId=" + tubeId +
                ", tubeName='" + tubeName + '\'' +
                ", totalEpisodeCount=" + totalEpisodeCount +
                ", playCount=" + playCount +
                ", coverUrl='" + coverUrl + '\'' +
                ", isFinished=" + isFinished +
                ", freeEpisodeCount=" + freeEpisodeCount +
                ", unlockEpisodeCount=" + unlockEpisodeCount +
                ", secondChannelName='" + secondChannelName + '\'' +
                ", lastEpisodeNum=" + lastEpisodeNum +
                ", lastWatchTime=" + lastWatchTime +
                ", watchEpisodeNum='" + watchEpisodeNum + '\'' +
                '}';
    }
}
