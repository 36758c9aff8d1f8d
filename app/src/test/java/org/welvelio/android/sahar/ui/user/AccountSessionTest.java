package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.user.other.activity.PointShopActivity;

import stubs.sahar.SaharPoints;

/** Each call carries the session its sign-in saved: two accounts signed in one after the other each see their own points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountSessionTest {

    @Test
    public void eachAccountSeesItsOwnPoints() throws Exception {
        long first = signIn(1);
        SaharPoints.get().add(first, "邀请奖励", 37);
        String firstSession = UserPrefs.getToken();
        signIn(1);
        assertEquals("0", points());
        // the first account's phone still holds its own session
        UserPrefs.setToken(firstSession);
        assertEquals("37", points());
    }

    private static String points() throws InterruptedException {
        PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
        TextView balance = shop.findViewById(R.id.IdCardInfo);
        waitFor(() -> balance.getText().toString().trim().length() > 0);
        return balance.getText().toString().trim();
    }
}
