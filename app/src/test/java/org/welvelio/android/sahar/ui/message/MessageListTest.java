package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.message.activity.MessageActivity;
import org.welvelio.android.sahar.ui.message.activity.MessageDetailsActivity;

import stubs.sahar.HomeEndpoints;

/** The important messages tab lists the user's messages; "view details" (a pinned literal id) opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageListTest {

    @Test
    public void aListedMessageOpensItsDetails() throws Exception {
        UserBean user = signIn();
        HomeEndpoints.get().messages.removeIf(m -> m.uid == user.getUid());
        HomeEndpoints.get().messages.add(new HomeEndpoints.Message("n1", user.getUid(), 1, 1, "工资到账", "三月工资已发放"));
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        View[] details = new View[1];
        waitFor(() -> (details[0] = page.getWindow().getDecorView().findViewById(R.id.ViewDetails)) != null && details[0].isShown());
        assertEquals(2131296607, R.id.ViewDetails);
        click(details[0]);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n1", started.getStringExtra("id"));
    }
}
