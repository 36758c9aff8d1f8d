package com.zj.zjsdk.api.v2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAd;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZJAdLoadTest {

    @Test
    public void withoutTheSdkCoreEveryLoaderReports999992() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        String core = ZjSdk.a;
        ZjSdk.a = "com.zj.zjsdk.core.Absent";
        try {
            ZJSplashAd.loadAd(activity, "splash", new ZJSplashAdLoadListener() {
                @Override public void onAdLoaded(@NonNull ZJSplashAd ad) { codes.add(0); }
                @Override public void onError(int code, @NonNull String extra) { codes.add(code); }
            });
            ZJRewardedAd.loadAd(activity, "app", "reward", new ZJRewardedAdLoadListener() {
                @Override public void onAdLoaded(@NonNull ZJRewardedAd ad) { codes.add(0); }
                @Override public void onError(int code, @NonNull String extra) { codes.add(code); }
            });
            ZJTubeAd.loadAd("tube", new ZJTubeAdLoadListener() {
                @Override public void onAdLoaded(@NonNull ZJTubeAd ad) { codes.add(0); }
                @Override public void onError(int code, @NonNull String extra) { codes.add(code); }
            });
            // the H5 loader takes no listener: nothing to report to, nothing thrown
            ZJH5Ad.loadAd("h5", "user", null);
        } finally {
            ZjSdk.a = core;
        }
        assertEquals(List.of(999992, 999992, 999992), codes);
    }
}
