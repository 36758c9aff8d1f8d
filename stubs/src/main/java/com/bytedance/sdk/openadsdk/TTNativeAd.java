package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.List;

import stubs.AdStubs;

/**
 * Stand-in for a Pangle native ad: plain texts, a placeholder view, click and show reporting.
 */
public class TTNativeAd {
    View adView;
    private MediationExpressRenderListener renderListener;

    public TTNativeAd(Context context) {
        adView = AdStubs.placeholder(context, "信息流");
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** 5: video material. */
    public int getImageMode() {
        return 5;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public TTImage getIcon() {
        return null;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "查看详情";
    }

    public String getSource() {
        return "穿山甲";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** 3: opens a page (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        return adView;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public MediationNativeManager getMediationManager() {
        return new MediationNativeManager();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        for (View view : creativeViews) view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        listener.onAdShow(this);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
        adView.setOnClickListener(v -> listener.onAdClick());
    }

    public void render() {
        AdStubs.later(() -> {
            if (adView == null || renderListener == null) return;
            renderListener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight(), true);
            renderListener.onAdShow();
        }, AdStubs.LOAD_MILLIS);
    }

    public void destroy() {
        AdStubs.remove(adView);
        adView = null;
    }
}
