package com.zenrifen.chuangye;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.chuangye.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private final boolean[] started = {false};
    private Activity activity;

    @Before
    public void signIn() {
        StubNet.signedIn(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void loadsSucceedAgain() {
        System.clearProperty("stubs.ads.fail");
    }

    private static View findAd(View view) {
        if ("ad".equals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View ad = findAd(((ViewGroup) view).getChildAt(i));
                if (ad != null) return ad;
            }
        }
        return null;
    }

    private View awaitSplashAd() {
        View[] ad = new View[1];
        StubNet.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && (ad[0] = findAd(dialog.getWindow().getDecorView())) != null;
        });
        return ad[0];
    }

    @Test
    public void splashBeforeAGameReportsItsClickThenStartsTheGame() {
        AdGate.runAfterSplashAd(activity, "p-gate", "a-gate", () -> started[0] = true);
        View ad = awaitSplashAd();
        assertFalse(started[0]);
        ad.performClick();
        AdEndpoints.GameAds ads = StubNet.start().area(AdEndpoints.class).game("p-gate", "a-gate");
        StubNet.await(() -> ads.clicks == 1 && started[0]);
    }

    @Test
    public void failedPangleSplashFallsBackToTheZjSplash() {
        System.setProperty("stubs.ads.fail", "pangle");
        AdGate.runAfterSplashAd(activity, "p-gate2", "a-gate2", () -> started[0] = true);
        awaitSplashAd();
        assertFalse(started[0]);
        StubNet.await(() -> started[0]);
    }
}
