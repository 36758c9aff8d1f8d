package app.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void loadsSucceedAgain() {
        System.clearProperty("stubs.ads.fail");
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private AdBridge.SplashCallback splashCallback() {
        return new AdBridge.SplashCallback() {
            @Override public void onShow() { events.add("show"); }
            @Override public void onClick() { events.add("click"); }
            @Override public void onFinished() { events.add("finished"); }
        };
    }

    @Test
    public void splashShowsInTheContainerAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        AdBridge.initSdk(activity, "zj-app", "42");
        AdBridge.loadSplashAd(activity, container, "splash-slot", splashCallback());
        idle(1);
        assertEquals(List.of("show"), events);
        assertEquals("ad", container.getChildAt(0).getContentDescription());
        container.getChildAt(0).performClick();
        idle(3);
        assertEquals(List.of("show", "click", "finished"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedSplashLoadIsRetriedOnceThenFinishes() {
        System.setProperty("stubs.ads.fail", "zj");
        AdBridge.initSdk(activity, "zj-app", "42");
        AdBridge.loadSplashAd(activity, new FrameLayout(activity), "splash-slot", splashCallback());
        idle(1);
        assertTrue(events.isEmpty());
        idle(2);
        assertEquals(List.of("finished"), events);
    }

    @Test
    public void rewardedAdLoadsUnderTheInitialisedAppIdAndRewards() {
        AdBridge.initSdk(activity, "zj-app", "42");
        AdBridge.loadRewardedAd(activity, "reward-slot", "42", new AdBridge.RewardCallback() {
            @Override public void onRewarded(String adRequestId) { events.add(adRequestId.startsWith("zj") ? "rewarded" : adRequestId); }
            @Override public void onClosed() { events.add("closed"); }
            @Override public void onFail(String msg) { events.add(msg); }
        });
        idle(3);
        assertEquals(List.of("rewarded", "closed"), events);
    }
}
