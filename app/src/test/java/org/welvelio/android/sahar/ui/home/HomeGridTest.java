package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.home.fragment.HomeFragment;
import org.welvelio.android.sahar.ui.project.activity.MyTaskActivity;

import cc.velledex.android.module.recyclerview.RecyclerLayout;

import stubs.sahar.HomeEndpoints;

/** The home grid shows its 12 tiles, badges the notices from the server and opens my tasks from tile 3. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeGridTest {

    @Test
    public void tilesAreBadgedAndOpenTheirScreens() throws Exception {
        UserBean user = signIn();
        HomeEndpoints.get().messages.removeIf(m -> m.uid == user.getUid());
        HomeEndpoints.get().messages.add(new HomeEndpoints.Message("b1", user.getUid(), 1, 1, "通知", "明天停工"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        RecyclerView grid = ((RecyclerLayout<?>) home.getView().findViewById(R.id.RecyclerLayout)).getRecyclerView();
        assertEquals(12, grid.getAdapter().getItemCount());
        // tile 6 (notices) gets the red point once the unread count arrives
        waitFor(() -> grid.getChildCount() > 5 && grid.getChildAt(5).findViewById(R.id.RedPoint).getVisibility() == View.VISIBLE);
        assertEquals("通知公告", ((TextView) grid.getChildAt(5).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.RedPoint).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.RedPoint).getVisibility());

        click(grid.getChildAt(2));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), started.getComponent().getClassName());
    }
}
