package org.welvelio.android.sahar.test;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.test.activity.ABTestActivity;
import org.welvelio.android.sahar.test.fragment.TestFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "xhdpi")
public class TestScreensTest {

    /** The seek bar's progress is the ball row's height in dp; 0 collapses it. */
    @Test
    public void seekBarResizesTheBallRow() {
        ABTestActivity screen = Robolectric.setupActivity(ABTestActivity.class);
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        View balls = screen.findViewById(R.id.AbreastBallView);

        seekBar.setProgress(100);
        assertEquals(200, balls.getLayoutParams().height);
        seekBar.setProgress(0);
        assertEquals(0, balls.getLayoutParams().height);
    }

    /** TestFragment puts the drawer menu into its own toolbar. */
    @Test
    public void testFragmentShowsTheDrawerMenu() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Toolbar toolbar = fragment.getToolbar();
        assertEquals(1, toolbar.getMenu().size());
        assertEquals("抽屉", toolbar.getMenu().getItem(0).getTitle().toString());
    }
}
