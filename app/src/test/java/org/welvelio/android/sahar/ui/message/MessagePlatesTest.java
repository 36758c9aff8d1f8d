package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.message.fragment.SecondMessageDetailFragment;
import org.welvelio.android.sahar.ui.salary.activity.MessageListActivity;

import stubs.sahar.SaharMessages;

/** The message tab's plates: an unread badge until "all read"; a plate opens its type's messages; events still reach the tab after a return. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessagePlatesTest {

    @Test
    public void allReadClearsTheBadge() throws Exception {
        UserBean user = signIn();
        SaharMessages.get().send(user.getUid(), 99, "系统维护通知", "今晚十点系统维护", "");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        SecondMessageDetailFragment centre = new SecondMessageDetailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        RecyclerView plates = host.findViewById(R.id.RecycleView);
        waitFor(() -> plates.getChildCount() > 0);
        View badge = plates.getChildAt(0).findViewById(R.id.admin_number);
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(host.findViewById(R.id.right_all));
        waitFor(() -> plates.getChildAt(0).findViewById(R.id.admin_number).getVisibility() == View.GONE);
        assertEquals(View.GONE, plates.getChildAt(0).findViewById(R.id.admin_number).getVisibility());

        click(plates.getChildAt(0).findViewById(R.id.admin_message_lin));
        Intent open = nextStarted();
        assertEquals(MessageListActivity.class.getName(), target(open));
        assertEquals(99, open.getIntExtra("type", 0));

        // left for that list and back: a message event still reaches the plates
        screen.pause().stop().restart().resume();
        assertTrue(EventBus.getDefault().isRegistered(centre));
    }
}
