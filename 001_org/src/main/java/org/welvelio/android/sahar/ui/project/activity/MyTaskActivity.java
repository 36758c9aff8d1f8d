/*
 * Hosts TaskClassifyFragment for the user's projects or tasks, chosen by the "isProject" extra,
 * with no permission check at launch. createContentView reads the flag, and initView uses it to
 * set the project title.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.project.fragment.TaskClassifyFragment;

public class MyTaskActivity extends TitleActivity {

    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;

    public static void start(Context context, boolean isProject) {
        Intent intent = new Intent(context, MyTaskActivity.class);
        intent.putExtra("isProject", isProject);
        context.startActivity(intent);
    }

    private boolean isProject;

    @Override
    protected int getLayoutId() {
        // No layout resource is used; the fragment placed in createContentView supplies the
        // content.
        return 0;
    }

    @Override
    protected void initView() {
        if (isProject) {
            setTitle("我的项目");
        }
    }

    @Override
    protected View createContentView() {
        // Read here rather than in initView, because this is where the fragment that needs it is
        // created.
        isProject = getBooleanExtra("isProject");
        setContentFragment(TaskClassifyFragment.newInstance(isProject, 1));
        return null;
    }

    @Override
    protected void initData() {

    }
}
