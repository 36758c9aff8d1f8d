package com.zj.zjsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.v2.ZJLoadListener;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdInteractionListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAd;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdInteractionListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdLoadListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdVideoListener;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;
import com.zj.zjsdk.api.v2.h5.ZJH5AdLoadListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdk.api.v2.news.ZJNewsAd;
import com.zj.zjsdk.api.v2.news.ZJNewsAdInteractionListener;
import com.zj.zjsdk.api.v2.news.ZJNewsAdLoadListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdSSVListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;
import com.zj.zjsdk.api.v2.task.ZJTaskAd;
import com.zj.zjsdk.api.v2.task.ZJTaskAdLoadListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAd;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdConfig;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdInteractionListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdLoadListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdPageListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdVideoListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.AdStubs;

/**
 * Stand-in for the ZJ ad SDK core that AdApiProvider hands out (named by ZjSdk.a). Built with the
 * app because its ads extend the API's abstract ad classes. Plain ads: each loads after a short
 * delay (or fails when the setting {@code stubs.ads.fail} names "zj"), shows a placeholder marked
 * as an ad and calls the callbacks the real ad would; a rewarded ad calls onRewardVerify (its
 * load fails when the app id is not the one the SDK was initialised with).
 */
public class StubAdApi implements AdApi {

    private static <A> void deliver(@Nullable ZJLoadListener<A> listener, A ad) {
        AdStubs.later(() -> {
            if (listener == null) return;
            if (AdStubs.fails("zj")) {
                listener.onError(AdStubs.FAIL_CODE, AdStubs.FAIL_MESSAGE);
            } else {
                listener.onAdLoaded(ad);
            }
        }, AdStubs.LOAD_MILLIS);
    }

    private static Map<String, Object> extra(String posId) {
        Map<String, Object> map = new HashMap<>();
        map.put("posId", posId);
        return map;
    }

    @Override
    public void splashAd(Activity activity, String posId, int logoWidthInPixel, int logoHeightInPixel, ZJSplashAdLoadListener listener) {
        deliver(listener, new Splash(posId));
    }

    @Override
    public void rewardedAd(Activity activity, String appId, String posId, String customData, boolean isServerSideVerify, ZJRewardedAdLoadListener listener) {
        if (!ZjSdk.appId().equals(appId)) {
            AdStubs.later(() -> listener.onError(AdStubs.FAIL_CODE, "appId 与初始化的不符"), AdStubs.LOAD_MILLIS);
            return;
        }
        deliver(listener, new Rewarded(posId));
    }

    @Override
    public void interstitialAd(Activity activity, String adUnitId, String placementId, boolean muteble, ZJInterstitialAdLoadListener listener) {
        deliver(listener, new Interstitial(adUnitId));
    }

    @Override
    public void nativeExpressAd(Activity activity, String adUnitId, int adCount, int width, int height, boolean muteble, ZJNativeExpressAdLoadListener listener) {
        deliver(listener, new NativeExpress(adUnitId));
    }

    @Override
    public void drawAd(String adUnitId, int count, int width, int height, ZJDrawAdLoadListener listener) {
        deliver(listener, new Draw(adUnitId));
    }

    @Override
    public void contentAd(String adUnitId, int adType, ZJContentAdLoadListener listener) {
        deliver(listener, new Content());
    }

    @Override
    public void news(String appId, String adId, ZJNewsAdLoadListener listener) {
        deliver(listener, new News());
    }

    @Override
    public void task(String posId, String appId, ZJTaskAdLoadListener listener) {
        deliver(listener, new Task());
    }

    @Override
    public void h5Ad(String posId, ZjUser user, ZJH5AdLoadListener listener) {
        deliver(listener, new H5());
    }

    @Override
    public void tubeAd(String posId, ZJTubeAdConfig adConfig, ZJTubeAdLoadListener listener) {
        deliver(listener, new Tube());
    }

    /** A fragment that shows one placeholder. */
    public static class PlaceholderFragment extends Fragment {
        public static PlaceholderFragment of(String label) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("label", label);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return AdStubs.placeholder(inflater.getContext(), requireArguments().getString("label"));
        }
    }

    private static void showFragment(FragmentActivity activity, int containerId, @Nullable FragmentManager fragmentManager, Fragment fragment) {
        (fragmentManager != null ? fragmentManager : activity.getSupportFragmentManager())
                .beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static final class Splash extends ZJSplashAd {
        private final String posId;
        private ZJSplashAdInteractionListener listener;
        private boolean shown;

        Splash(String posId) {
            this.posId = posId;
        }

        @Override
        public void show(ViewGroup container) {
            shown = true;
            View view = AdStubs.placeholder(container.getContext(), "开屏");
            view.setOnClickListener(v -> {
                if (listener != null) listener.onSplashAdClick();
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onSplashAdShow();
            AdStubs.later(() -> {
                AdStubs.remove(view);
                if (listener != null) listener.onSplashAdClose();
            }, AdStubs.SHOW_MILLIS);
        }

        @Override
        public boolean isValid() {
            return !shown;
        }

        @Override
        public void setAdInteractionListener(ZJSplashAdInteractionListener splashAdInteractionListener) {
            listener = splashAdInteractionListener;
        }

        @Override
        public void setRewardListener(@NonNull ZJRewardListener rewardListener) {
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extra(posId);
        }
    }

    public static final class Rewarded extends ZJRewardedAd {
        private final String posId;
        private ZJRewardedAdInteractionListener listener;
        private boolean shown;

        Rewarded(String posId) {
            this.posId = posId;
        }

        @Override
        public void show(@NonNull Activity activity) {
            shown = true;
            View view = AdStubs.overlay(activity, "激励视频");
            if (listener != null) listener.onRewardedAdShow();
            AdStubs.later(() -> {
                if (listener != null) listener.onRewardVerify("zj" + UUID.randomUUID().toString().replace("-", ""));
                AdStubs.remove(view);
                if (listener != null) listener.onRewardedAdClose();
            }, AdStubs.SHOW_MILLIS);
        }

        @Override
        public void setSSVListener(ZJRewardedAdSSVListener ssvListener) {
        }

        @Override
        public boolean isValid() {
            return !shown;
        }

        @Override
        public void setAdInteractionListener(ZJRewardedAdInteractionListener adInteractionListener) {
            listener = adInteractionListener;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extra(posId);
        }
    }

    public static final class Interstitial extends ZJInterstitialAd {
        private final String posId;
        private ZJInterstitialAdInteractionListener listener;
        private boolean shown;

        Interstitial(String posId) {
            this.posId = posId;
        }

        @Override
        public void show(@NonNull Activity activity) {
            shown = true;
            View view = AdStubs.overlay(activity, "插屏");
            view.setOnClickListener(v -> {
                if (listener != null) listener.onInterstitialAdClick();
            });
            if (listener != null) listener.onInterstitialAdShow();
            AdStubs.later(() -> {
                AdStubs.remove(view);
                if (listener != null) listener.onInterstitialAdClose();
            }, AdStubs.SHOW_MILLIS);
        }

        @Override
        public void setAdInteractionListener(ZJInterstitialAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void setRewardListener(@NonNull ZJRewardListener rewardListener) {
        }

        @Override
        public boolean isValid() {
            return !shown;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extra(posId);
        }
    }

    public static final class NativeExpress extends ZJNativeExpressAd {
        private final String posId;
        private ZJNativeExpressAdInteractionListener listener;
        private View view;

        NativeExpress(String posId) {
            this.posId = posId;
        }

        @Override
        public void render(@NonNull Activity activity) {
            if (view == null) {
                view = AdStubs.placeholder(activity, "信息流");
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onNativeExpressAdClick();
                });
            }
            if (listener != null) listener.onNativeExpressAdRenderSuccess(view);
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void setInteractionListener(ZJNativeExpressAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void showAd(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @Nullable ViewGroup.LayoutParams layoutParams) {
            render(activity);
            AdStubs.remove(view);
            viewGroup.addView(view, layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (listener != null) listener.onNativeExpressAdShow();
        }

        @Override
        public void destroy() {
            AdStubs.remove(view);
            view = null;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extra(posId);
        }
    }

    public static final class Draw extends ZJDrawAd {
        private final String posId;
        private ZJDrawAdInteractionListener listener;

        Draw(String posId) {
            this.posId = posId;
        }

        @Override
        public void render(@NonNull Activity activity) {
            View view = AdStubs.placeholder(activity, "竖版视频");
            view.setOnClickListener(v -> {
                if (listener != null) listener.onDrawAdClick();
            });
            if (listener != null) listener.onDrawAdRenderSuccess(view);
        }

        @Override
        public void setVideoListener(@NonNull ZJDrawAdVideoListener videoListener) {
        }

        @Override
        public void setInteractionListener(@NonNull ZJDrawAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void enableUserControl(boolean enabled) {
        }

        @Override
        public void isVolumeOn(boolean volumeOn) {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extra(posId);
        }
    }

    public static final class Content extends ZJContentAd {
        private final Fragment fragment = PlaceholderFragment.of("内容");
        private ZJContentAdInteractionListener listener;

        @Override
        public void setInteractionListener(ZJContentAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void setVideoListener(ZJContentAdVideoListener videoListener) {
        }

        @Override
        public void setPageListener(ZJContentAdPageListener pageListener) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public void hideAd() {
        }

        @Override
        public Fragment getFragmentObject() {
            return fragment;
        }

        @Override
        public void showAd(FragmentActivity activity, int contentid, @Nullable FragmentManager fragmentManager) {
            showFragment(activity, contentid, fragmentManager, fragment);
            if (listener != null) listener.onContentAdShow();
        }
    }

    public static final class News extends ZJNewsAd {
        private final Fragment fragment = PlaceholderFragment.of("新闻");
        private ZJNewsAdInteractionListener listener;

        @Override
        public void setInteractionListener(@NonNull ZJNewsAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void setRewardListener(ZJRewardListener rewardListener) {
        }

        @Override
        public void showAsActivity(@NonNull Activity activity) {
            View view = AdStubs.overlay(activity, "新闻");
            view.setOnClickListener(AdStubs::remove);
            if (listener != null) listener.onNewsAdShow();
        }

        @Override
        public void showAsFragment(@NonNull FragmentActivity activity, int containerId, @Nullable FragmentManager fragmentManager) {
            showFragment(activity, containerId, fragmentManager, fragment);
            if (listener != null) listener.onNewsAdShow();
        }

        @Override
        public Fragment getFragment(@NonNull Activity activity) {
            return fragment;
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void hideFragment() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }
    }

    public static final class Task extends ZJTaskAd {
        @Override
        public Fragment loadCPLFragment() {
            return PlaceholderFragment.of("CPL 任务");
        }

        @Override
        public Fragment loadCPAFragment() {
            return PlaceholderFragment.of("CPA 任务");
        }

        @Override
        public Fragment loadHistoryFragment() {
            return PlaceholderFragment.of("任务记录");
        }
    }

    public static final class H5 extends ZJH5Ad {
        private ZJH5AdInteractionListener listener;

        @Override
        public void setInteractionListener(@NonNull ZJH5AdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void show(@NonNull Activity activity) {
            View view = AdStubs.overlay(activity, "H5");
            view.setOnClickListener(v -> {
                AdStubs.remove(v);
                if (listener != null) listener.onH5AdClose();
            });
            if (listener != null) listener.onH5AdShow();
        }
    }

    public static final class Tube extends ZJTubeAd {
        private final Fragment fragment = PlaceholderFragment.of("短剧");

        @Override
        public void setPageListener(@NonNull ZJTubeAdPageListener pageListener) {
        }

        @Override
        public void setVideoListener(@NonNull ZJTubeAdVideoListener videoListener) {
        }

        @Override
        public void setInteractionListener(@NonNull ZJTubeAdInteractionListener interactionListener) {
        }

        @Override
        public Fragment getFragmentObject() {
            return fragment;
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }
    }
}
