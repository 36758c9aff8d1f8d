/*
 * Generic ad-load callback: success delivers the ad, and failure delivers an int code plus
 * non-null text, both annotated for the main thread.
 */
package com.zj.zjsdk.api.v2;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface ZJLoadListener<Ad> {

    @MainThread
    void onAdLoaded(@NonNull Ad ad);

    @MainThread
    void onError(int code, @NonNull String extra);
}
