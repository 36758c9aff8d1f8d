package org.welvelio.android.sahar.ui.project;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.project.activity.PerformanceStatisticsActivity;

/** Performance shows the worker and one tab per project, titled with the project's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PerformanceTest {

    @Test
    public void oneTabPerProject() throws Exception {
        signIn();
        PerformanceStatisticsActivity page = Robolectric.buildActivity(PerformanceStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerformanceStatisticsActivity.class)).setup().get();
        TabLayout tabs = page.findViewById(R.id.activity_performance_statistics_tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("城南安置房项目", tabs.getTabAt(0).getText().toString());
        assertEquals("滨江大桥项目", tabs.getTabAt(1).getText().toString());
        assertEquals("张工", ((TextView) page.findViewById(R.id.activity_performance_statistics_text_name)).getText().toString());
    }
}
