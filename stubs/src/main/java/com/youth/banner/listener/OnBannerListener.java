package com.youth.banner.listener;

/**
 * Stand-in for the youth banner 1.4 click listener (com.youth.banner, not served).
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
