package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.home.activity.NewIndexActivity;
import org.welvelio.android.sahar.ui.home.fragment.WanNengHomeFragment;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentHallActivity2;

import stubs.sahar.HomeEndpoints;

/** The workers' home tab lists the feature grid, then the wages paid and the projects' health codes from the server; a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WorkerHomeTest {

    @Test
    public void sectionsFollowTheGrid() throws Exception {
        UserBean user = signIn();
        HomeEndpoints.get().payments.add(new Object[]{user.getUid(), "城南安置房项目", 8600.0, "2024-03-10"});
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WanNengHomeFragment home = new WanNengHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        RecyclerView sections = home.getView().findViewById(R.id.home_recycle);
        waitFor(() -> sections.getAdapter().getItemCount() == 3);
        assertEquals(3, sections.getAdapter().getItemCount());
        // grid first, then wages (4) and health codes (5) as their answers arrive
        assertEquals(2, sections.getAdapter().getItemViewType(0));
        assertTrue(sections.getAdapter().getItemViewType(1) >= 4);
        assertTrue(sections.getAdapter().getItemViewType(2) >= 4);
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.group_list);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void aTileOpensItsScreen() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        NewIndexActivity main = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.home_recycle);
        waitFor(() -> sections.getChildCount() > 0);
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.group_list);
        assertEquals("招工大厅", ((TextView) grid.getChildAt(10).findViewById(R.id.name)).getText().toString());
        click(grid.getChildAt(10));
        assertEquals(RecruitmentHallActivity2.class.getName(), target(nextStarted()));
    }
}
