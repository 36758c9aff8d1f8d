package com.zenrifen.chuangye.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenrifen.chuangye.StubNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.chuangye.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RewardAdActivityTest {

    @Before
    public void signIn() {
        StubNet.signedIn(false);
    }

    @After
    public void loadsSucceedAgain() {
        System.clearProperty("stubs.ads.fail");
    }

    private static ShadowActivity play(String projectId, String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardAdActivity.class)
                .putExtra("projectId", projectId).putExtra("appId", appId);
        RewardAdActivity activity = Robolectric.buildActivity(RewardAdActivity.class, intent).setup().get();
        StubNet.await(activity::isFinishing);
        return shadowOf(activity);
    }

    @Test
    public void watchedAdReturnsItsTradeIdAndIsSettledAndCounted() {
        ShadowActivity result = play("p-reward", "a-reward");
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertTrue(result.getResultIntent().getStringExtra("tradeId").startsWith("pangle"));
        AdEndpoints.GameAds ads = StubNet.start().area(AdEndpoints.class).game("p-reward", "a-reward");
        StubNet.await(() -> ads.views == 1 && ads.clicks == 1);
    }

    @Test
    public void noAdFromEitherSdkReturnsTheReason() {
        System.setProperty("stubs.ads.fail", "pangle,zj");
        ShadowActivity result = play("p-none", "a-none");
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("40000-广告加载失败", result.getResultIntent().getStringExtra("reason"));
    }
}
