package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.activity.WorkerProjectListActivity;

import cc.velledex.android.module.recyclerview.RecyclerLayout;

/** The workbench's project switch lists the worker's projects and answers request 13000 with the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WorkerProjectPickerTest {

    @Test
    public void theChosenProjectGoesBack() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WorkerProjectListActivity.start(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(13000, request.requestCode);

        WorkerProjectListActivity picker = Robolectric.buildActivity(WorkerProjectListActivity.class, request.intent).setup().get();
        RecyclerView list = ((RecyclerLayout<?>) picker.findViewById(R.id.RecyclerLayout)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 2);
        click(list.getChildAt(1));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1002L, result.getLongExtra("pid", -1));
        assertEquals("滨江大桥项目", result.getStringExtra("name"));
        assertEquals(1, result.getIntExtra("sync_flag", 0));
    }
}
