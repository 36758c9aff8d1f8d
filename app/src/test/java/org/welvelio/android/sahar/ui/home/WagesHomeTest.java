package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.ui.contract.WagesProjectDetailListActivity;
import org.welvelio.android.sahar.ui.contract.WagesProjectListActivity;
import org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity;
import org.welvelio.android.sahar.ui.home.fragment.WagesHomeFragment;

import cc.velledex.android.module.recyclerview.RecyclerLayout;

/** The wage manager's home grid: "my projects" lists the server's projects and opens one's supervision tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WagesHomeTest {

    private FragmentActivity host;

    /** The wage manager's main screen opens on the home tab. */
    private RecyclerView grid() {
        host = Robolectric.buildActivity(WagesIndexActivity.class).setup().get();
        Fragment home = host.getSupportFragmentManager().findFragmentByTag("mHomeFragment");
        assertTrue(home instanceof WagesHomeFragment);
        RecyclerView grid = (RecyclerView) home.getView();
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void myProjectsOpenTheProjectTabs() throws Exception {
        UserPrefs.setUserType(signIn().getUsertype()); // as the login keeps it: 1 for the demo manager
        RecyclerView grid = grid();
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals("我的项目", ((TextView) grid.getChildAt(0).findViewById(R.id.item_text)).getText().toString());

        click(grid.getChildAt(0));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WagesProjectListActivity.class.getName(), target(started));
        WagesProjectListActivity list = Robolectric.buildActivity(WagesProjectListActivity.class, started).setup().visible().get();
        RecyclerView projects = ((RecyclerLayout<?>) list.findViewById(R.id.RecyclerLayout)).getRecyclerView();
        waitFor(() -> projects.getChildCount() > 0);
        click(projects.getChildAt(0));
        Intent tabs = shadowOf(list).getNextStartedActivity();
        assertEquals(WagesProjectDetailListActivity.class.getName(), target(tabs));
        assertEquals(false, tabs.getLongExtra("pid", 0) == 0);
    }

    @Test
    public void withoutRealNameTheTilesAskForTheIdCard() throws Exception {
        signIn();
        UserPrefs.setUserType(0);
        RecyclerView grid = grid();
        click(grid.getChildAt(4));
        assertEquals(MyIdCardActivity.class.getName(), target(shadowOf(host).getNextStartedActivity()));
    }
}
