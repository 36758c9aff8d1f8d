/*
 * Shows the work calendar page; its only wired action, the add-task image, opens
 * ReleaseTaskActivity, since initData and initView do nothing.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;

public class WorkCalendarActivity extends TitleActivity {


    @BindView(R.id.activity_work_calendar_image_add_task)
    ImageView mAddTask;

    /**
     * Launched with plain startActivity, so no result comes back to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WorkCalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_m_project__work_calendar;
    }

    @OnClick(R.id.activity_work_calendar_image_add_task)
    public void onMAddTaskClicked() {
        ReleaseTaskActivity.start(getActivity());
    }
}
