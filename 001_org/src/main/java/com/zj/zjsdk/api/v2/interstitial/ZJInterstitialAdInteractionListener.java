/*
 * Callbacks for a shown interstitial: show, show failure with a code and message, click, and
 * close.
 */
package com.zj.zjsdk.api.v2.interstitial;

import androidx.annotation.NonNull;

public interface ZJInterstitialAdInteractionListener {

    void onInterstitialAdShow();

    void onInterstitialAdShowError(final int code, @NonNull final String extra);

    void onInterstitialAdClick();

    void onInterstitialAdClose();
}
