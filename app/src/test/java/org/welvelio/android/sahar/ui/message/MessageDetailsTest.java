package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.message.activity.BulletinDetailsActivity;
import org.welvelio.android.sahar.ui.message.activity.MessageDetailsActivity;

import stubs.sahar.HomeEndpoints;

/** A notice and a message are fetched by id and shown; an unknown id is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageDetailsTest {

    @Test
    public void aNoticeIsShown() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletinDetailsActivity.class).putExtra("id", "501");
        BulletinDetailsActivity page = Robolectric.buildActivity(BulletinDetailsActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.Title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("五一劳动节放假通知", title.getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.Content)).getText().toString().contains("放假"));
    }

    @Test
    public void aMessageIsShownAndRead() throws Exception {
        UserBean user = signIn();
        HomeEndpoints.Message message = new HomeEndpoints.Message("m1", user.getUid(), 1, 1, "考勤提醒", "请在月底前确认本月考勤");
        HomeEndpoints.get().messages.add(message);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MessageDetailsActivity.start(host, "m1");
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        MessageDetailsActivity page = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        TextView content = page.findViewById(R.id.Content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("请在月底前确认本月考勤", content.getText().toString());
        assertTrue(message.read);
    }

    @Test
    public void anUnknownMessageIsReported() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class).putExtra("id", "nope");
        Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }
}
