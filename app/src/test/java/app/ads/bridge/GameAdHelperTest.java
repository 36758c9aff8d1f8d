package app.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenrifen.chuangye.StubNet;
import com.zenrifen.plugin.api.RewardedAdCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.chuangye.AdEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GameAdHelperTest {
    private final List<String> events = new ArrayList<>();
    private AdEndpoints server;

    @Before
    public void signIn() {
        StubNet.signedIn(false);
        server = StubNet.start().area(AdEndpoints.class);
    }

    @After
    public void loadsSucceedAgain() {
        System.clearProperty("stubs.ads.fail");
    }

    private RewardedAdCallback callback() {
        return new RewardedAdCallback() {
            @Override public void onRewarded(String tradeId) { events.add(tradeId.replaceAll("[0-9a-f]{32}$", "")); }
            @Override public void onClosed() { events.add("closed"); }
            @Override public void onFail(String msg) { events.add(msg); }
        };
    }

    @Test
    public void gamePageAsksForAnAdAndHearsTheRewardOnceItIsSettled() throws Exception {
        Intent intent = new Intent().putExtra("game_poster_project", "p-js").putExtra("game_poster_app", "a-js");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        GameAdHelper.registerGameAdBridge(webView, activity);

        Object gameHost = shadowOf(webView).getJavascriptInterface("GameHost");
        gameHost.getClass().getMethod("showRewardedAd").invoke(gameHost);

        StubNet.await(() -> "window.__gameAdReward && window.__gameAdReward()".equals(shadowOf(webView).getLastEvaluatedJavascript()));
        AdEndpoints.GameAds ads = server.game("p-js", "a-js");
        StubNet.await(() -> ads.views == 1);
        assertEquals(server.shareFen, ads.fen);
    }

    @Test
    public void failedPangleLoadFallsBackToTheZjRewardedAd() {
        System.setProperty("stubs.ads.fail", "pangle");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameAdHelper.playRewardAd(activity, "p-zj", "a-zj", callback());
        StubNet.await(() -> events.contains("closed"));
        assertEquals(List.of("zj", "closed"), events);
        AdEndpoints.GameAds ads = server.game("p-zj", "a-zj");
        StubNet.await(() -> ads.views == 1);
    }
}
