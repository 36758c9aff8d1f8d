package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import stubs.AdStubs;

/**
 * Stand-in for a Pangle splash ad: shows a placeholder in the container, then closes.
 */
public class CSJSplashAd {
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View view = AdStubs.placeholder(container.getContext(), "开屏");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onSplashAdShow(this);
        AdStubs.later(() -> {
            AdStubs.remove(view);
            if (listener != null) listener.onSplashAdClose(this, 1);
        }, AdStubs.SHOW_MILLIS);
    }
}
