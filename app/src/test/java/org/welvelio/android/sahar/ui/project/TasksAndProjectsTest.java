package org.welvelio.android.sahar.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.base.activity.CommonEditTextActivity;
import org.welvelio.android.sahar.ui.project.activity.MyTaskActivity;
import org.welvelio.android.sahar.ui.project.activity.ProjectDetailsActivity;
import org.welvelio.android.sahar.ui.project.activity.TaskDetailsActivity;

import stubs.sahar.WorkEndpoints;

/** My tasks open a task's details, whose buttons show only with their action group, and my projects a project's; a labour company refuses a sub-contract with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TasksAndProjectsTest {

    @Test
    public void aTaskOfMyTasksOpensItsDetails() throws Exception {
        signIn();
        UserPrefs.setCurrentRole(1);
        MyTaskActivity page = Robolectric.buildActivity(MyTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = firstFilledList(page.getWindow().getDecorView())) != null);
        click(list[0].getChildAt(0));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TaskDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10300, started.requestCode);
        assertEquals(3L, started.intent.getLongExtra("tid", -1));

        // The details hide all three action groups, then show the one the task's status and the role allow:
        // none for a finished task (status 3); each button goes with its group and says what it does
        Activity details = Robolectric.buildActivity(TaskDetailsActivity.class, started.intent).setup().get();
        assertEquals("SG4-1号楼支模", ((TextView) details.findViewById(R.id.Name)).getText().toString());
        int[][] groups = {{R.id.ActionLayoutWorker, R.id.GiveUp, R.id.Accept},
                {R.id.ActionLayoutApply, R.id.FinishApply}, {R.id.ActionLayoutCompany, R.id.Adopt, R.id.Refuse}};
        for (int[] group : groups) {
            View layout = details.findViewById(group[0]);
            assertEquals(View.GONE, layout.getVisibility());
            for (int i = 1; i < group.length; i++) {
                TextView button = details.findViewById(group[i]);
                assertSame(layout, button.getParent());
                assertTrue(button.length() > 0);
                assertFalse(button.isShown());
            }
        }
        // status 2, the code's receive state, shows the worker its receive group
        Activity toReceive = Robolectric.buildActivity(TaskDetailsActivity.class, new Intent(started.intent).putExtra("status", "2")).setup().get();
        assertEquals(View.VISIBLE, toReceive.findViewById(R.id.ActionLayoutWorker).getVisibility());
    }

    @Test
    public void aProjectOfMyProjectsOpensTheProjectsDetails() throws Exception {
        signIn();
        UserPrefs.setCurrentRole(1);
        MyTaskActivity page = Robolectric.buildActivity(MyTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class).putExtra("isProject", true)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = firstFilledList(page.getWindow().getDecorView())) != null);
        click(list[0].getChildAt(0));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ProjectDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2L, started.intent.getLongExtra("pid", -1));
    }

    @Test
    public void aRefusedSubContractSendsItsReason() throws Exception {
        signIn();
        UserPrefs.setCurrentRole(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class)
                .putExtra("pid", 1002L).putExtra("type", "son");
        ProjectDetailsActivity page = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        View actions = page.findViewById(R.id.ActionLayout);
        // the layout shows the action bar from the start; the details' reply is in once the name shows
        TextView name = page.findViewById(R.id.Name);
        waitFor(() -> name.length() > 0 && actions.getVisibility() == View.VISIBLE);

        click(page, R.id.Refuse);
        ShadowActivity.IntentForResult editor = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CommonEditTextActivity.class.getName(), editor.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("text1", "人手不足").putExtra("text2", "下月再议"));
        waitFor(() -> actions.getVisibility() == View.GONE);
        assertEquals(Boolean.FALSE, WorkEndpoints.get().project(1002).undertaken);
        assertEquals("人手不足 下月再议", WorkEndpoints.get().project(1002).refuseReason);
        assertFalse(actions.getVisibility() == View.VISIBLE);
    }

    private static RecyclerView firstFilledList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstFilledList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
