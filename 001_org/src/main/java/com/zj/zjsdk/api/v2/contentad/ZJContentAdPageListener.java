/*
 * Callbacks for when a content item's page is entered, left, paused or resumed, each given the
 * non-null item.
 */
package com.zj.zjsdk.api.v2.contentad;

import androidx.annotation.NonNull;

public interface ZJContentAdPageListener {

    void onPageEnter(@NonNull final ZJContentAdItem item);

    void onPageLeave(@NonNull final ZJContentAdItem item);

    void onPagePause(@NonNull final ZJContentAdItem item);

    void onPageResume(@NonNull final ZJContentAdItem item);
}
