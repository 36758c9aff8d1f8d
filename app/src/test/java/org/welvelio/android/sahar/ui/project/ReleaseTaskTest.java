package org.welvelio.android.sahar.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.project.activity.ProjectListActivity;
import org.welvelio.android.sahar.ui.project.activity.ReleaseTaskActivity;

import stubs.sahar.WorkEndpoints;

/** A task is released into the chosen project; without a project nothing is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ReleaseTaskTest {

    @Test
    public void aTaskIsReleasedIntoItsProject() throws Exception {
        signIn();
        int before = WorkEndpoints.get().tasks.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseTaskActivity.class).putExtra("pid", 1002L).putExtra("name", "滨江大桥项目");
        ReleaseTaskActivity page = Robolectric.buildActivity(ReleaseTaskActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.Name)).setText("桥面钢筋绑扎");
        ((EditText) page.findViewById(R.id.Content)).setText("三号墩");
        click(page, R.id.Submit);
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        WorkEndpoints.Task task = WorkEndpoints.get().tasks.get(before);
        assertEquals(1002, task.pid);
        assertEquals("桥面钢筋绑扎", task.name);
    }

    @Test
    public void withoutAProjectTheReleaseAsksForOne() throws Exception {
        signIn();
        ReleaseTaskActivity page = Robolectric.buildActivity(ReleaseTaskActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.Name)).setText("清理场地");
        click(page, R.id.Submit);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        click(page, R.id.Project);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ProjectListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", 1001L).putExtra("name", "城南安置房项目"));
        click(page, R.id.Submit);
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
