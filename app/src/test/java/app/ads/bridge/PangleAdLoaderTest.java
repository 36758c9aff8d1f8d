package app.ads.bridge;

import static org.junit.Assert.assertEquals;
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
public class PangleAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void loadsSucceedAgain() {
        System.clearProperty("stubs.ads.fail");
    }

    private PangleAdLoader.RewardCallback rewardCallback() {
        return new PangleAdLoader.RewardCallback() {
            @Override public void onRewarded(String transId) { events.add(transId.startsWith("pangle") ? "rewarded" : transId); }
            @Override public void onClosed() { events.add("closed"); }
            @Override public void onFail(String msg) { events.add(msg); }
        };
    }

    @Test
    public void rewardedVideoPlaysOnceTheSdkIsReadyAndRewardsOnce() {
        PangleAdLoader.showRewardedWhenReady(activity, "42", rewardCallback());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("rewarded", "closed"), events);
    }

    @Test
    public void splashShowsInTheContainerThenFinishes() {
        FrameLayout container = new FrameLayout(activity);
        PangleAdLoader.showSplashWhenReady(activity, container, new PangleAdLoader.SplashCallback() {
            @Override public void onSplashShown() { events.add("shown"); }
            @Override public void onClick() { events.add("click"); }
            @Override public void onFinished() { events.add("finished"); }
            @Override public void onFail(String msg) { events.add(msg); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("shown", "finished"), events);
    }

    @Test
    public void failedLoadReportsTheSdkMessage() {
        System.setProperty("stubs.ads.fail", "pangle");
        PangleAdLoader.showRewardedWhenReady(activity, "42", rewardCallback());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("广告加载失败"), events);
    }
}
