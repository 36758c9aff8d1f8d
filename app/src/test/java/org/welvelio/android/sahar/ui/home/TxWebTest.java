package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.config.PathConstants;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.home.activity.TxKzscWebActivity;
import org.welvelio.android.sahar.ui.home.activity.TxWebActivity;
import org.welvelio.android.sahar.ui.home.activity.recruit.SalaryBeanRechargeActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoEditActivity;

/** The X5 page loads its url and answers the page's calls on the JS object "android": token (to the app's own H5 pages only), sharing, the profile, the location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TxWebTest {

    @Test
    public void thePageCallsTheBridge() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TxWebActivity.start(host, "https://h5.example/pages/circle/detail?id=7");
        TxWebActivity page = Robolectric.buildActivity(TxWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.txwebView)).getChildAt(0);
        assertEquals("https://h5.example/pages/circle/detail?id=7", shadowOf(web).getLastLoadedUrl());

        TxWebActivity.JsBridge bridge = (TxWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        assertEquals(UserSession.getToken(), bridge.getToken());
        // sharing is asked of the bridge (the page's object), not of the activity
        bridge.ShareOneApp("{\"shareType\":1,\"type\":3,\"title\":\"工友圈\",\"url\":\"https://share.example/workerCircle.html?id=7\","
                + "\"imgBase64String\":\"data:image/png;base64,iVBORw0KGgo=\"}");
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        bridge.toPersonInfo();
        assertEquals(UserInfoEditActivity.class.getName(), target(shadowOf(page).getNextStartedActivity()));

        // the page's location request is answered with the province, city and district of the fix
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge.getLocationAddress();
        Robolectric.buildService(BaiduLocationService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("javascript:receiveLocationAddress('{\"city\":\"温州市\",\"district\":\"鹿城区\",\"provice\":\"浙江省\"}')",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSiteTheAppsH5PageLinksToGetsNoToken() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TxWebActivity.start(host, "https://h5.example/pages/circle/detail?id=7");
        WebView web = webOf(Robolectric.buildActivity(TxWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        TxWebActivity.JsBridge bridge = (TxWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        followLink(web);
        assertEquals("", bridge.getToken());

        TxKzscWebActivity.startWithUrl(host, UrlConstants.H5_BASE_URL + PathConstants.RECHARGE);
        web = webOf(Robolectric.buildActivity(TxKzscWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        TxKzscWebActivity.JsBridge kzsc = (TxKzscWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        assertEquals(UserSession.getToken(), kzsc.getToken());
        followLink(web);
        assertEquals("", kzsc.getToken());
    }

    @Test
    public void theRechargeCallOpensTheRechargeCentre() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TxKzscWebActivity.startWithUrl(host, UrlConstants.H5_BASE_URL + PathConstants.RECHARGE);
        TxKzscWebActivity page = Robolectric.buildActivity(TxKzscWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((TxKzscWebActivity.JsBridge) shadowOf(webOf(page)).getJavascriptInterface("android")).toRecharge();
        assertEquals(SalaryBeanRechargeActivity.class.getName(), target(shadowOf(page).getNextStartedActivity()));
    }

    private static WebView webOf(Activity page) {
        return (WebView) ((FrameLayout) page.findViewById(R.id.txwebView)).getChildAt(0);
    }

    /** The page follows a link to another site: the web view loads it and starts the new page. */
    private static void followLink(WebView web) {
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://other.example/");
        ShadowLooper.idleMainLooper();
    }
}
