package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stubs.AdStubs;

/**
 * Stand-in for a Pangle express (SDK-rendered) ad: render hands back a placeholder view, reports
 * it shown and plays a short "video".
 */
public class TTNativeExpressAd {
    private View view;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;

    public TTNativeExpressAd(Context context) {
        view = AdStubs.placeholder(context, "信息流");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        AdStubs.later(() -> {
            if (view == null) return;
            if (listener != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                listener.onAdShow(view, 0);
            }
            if (videoListener != null) {
                videoListener.onVideoLoad();
                videoListener.onVideoAdStartPlay();
                AdStubs.later(() -> {
                    if (view != null && videoListener != null) videoListener.onVideoAdComplete();
                }, AdStubs.SHOW_MILLIS);
            }
        }, AdStubs.LOAD_MILLIS);
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        AdStubs.remove(view);
        view = null;
    }
}
