/*
 * Plain mutable record for one content item, passed to the page and video callbacks, with a
 * readable string form for debugging.
 */
package com.zj.zjsdk.api.v2.contentad;

import androidx.annotation.NonNull;

public  class ZJContentAdItem {
    public String id;
    /**
     * Limited to ZJContentAdMaterialType values; defaults to 0.
     */
    @ZJContentAdMaterialType
    public int materialType = 0;
    public long videoDuration;

    @NonNull
    @Override
    public String toString() {
        return "ContentItem{" +
                "id='" + id + '\'' +
                ", materialType=" + materialType +
                ",videoDuration=" + videoDuration +
                '}';
    }
}
