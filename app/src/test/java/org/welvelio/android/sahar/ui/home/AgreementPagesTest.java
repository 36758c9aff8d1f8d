package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.home.activity.UserAgreementActivity;
import org.welvelio.android.sahar.ui.home.activity.UserYidongActivity;

/** The agreement pages open their page for a result and confirm it with OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AgreementPagesTest {

    @Test
    public void theAgreementIsShownAndConfirmed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserAgreementActivity.launch(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(12400, started.requestCode);

        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, started.intent).setup().get();
        assertEquals("用户协议", page.getTitle().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://app.portal.example/Download/UserAgreement.html", shadowOf(web).getLastLoadedUrl());

        HomeTestSupport.click(page, R.id.Ok);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theYidongAreaOpensItsOwnPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserYidongActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(UserYidongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("温州移动专区", intent.getStringExtra("title"));
    }
}
