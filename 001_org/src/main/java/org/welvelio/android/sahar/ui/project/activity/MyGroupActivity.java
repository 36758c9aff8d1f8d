/*
 * Shows TaskClassifyFragment as the whole screen, for either projects or tasks, after checking the
 * matching view permission. The launch flag travels as the "isProject" extra. createContentView
 * reads it, and initView then uses it for the title.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.project.fragment.TaskClassifyFragment;

public class MyGroupActivity extends TitleActivity {

    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;

    public static void start(Context context, boolean isProject) {
        if (isProject) {
            // A denied user gets no screen; start simply returns.
            if (RoleChecker.isDenied("ViewProject")) return;
        } else {
            if (RoleChecker.isDenied("ViewTask")) return;
        }
        Intent intent = new Intent(context, MyGroupActivity.class);
        intent.putExtra("isProject", isProject);
        context.startActivity(intent);
    }

    private boolean isProject;

    @Override
    protected int getLayoutId() {
        // 0 means no layout resource, because the content comes from the fragment set in
        // createContentView.
        return 0;
    }

    @Override
    protected void initView() {
        // isProject is set only in createContentView, so this title depends on that method having
        // run first; the task variant keeps its default title.
        if (isProject) {
            setTitle("群信息");
        }
    }

    @Override
    protected View createContentView() {
        isProject = getBooleanExtra("isProject");
        // Passes the flag on together with the fixed argument 1.
        setContentFragment(TaskClassifyFragment.newInstance(isProject, 1));
        return null;
    }

    @Override
    protected void initData() {

    }
}
