package org.welvelio.android.sahar.ui.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 发布任务：选择项目（ProjectListActivity，请求码 10800），填写任务名称和内容后提交
 */
public class ReleaseTaskActivity extends TitleActivity {

    TextView mProject;
    EditText mName;
    EditText mContent;

    private long projectId = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReleaseTaskActivity.class));
    }

    /** 在项目里发布任务，项目已选好 */
    public static void start(Context context, long pid, String projectName) {
        context.startActivity(new Intent(context, ReleaseTaskActivity.class).putExtra("pid", pid).putExtra("name", projectName));
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_project__release_task;
    }

    @Override
    protected void initView() {
        setTitle("发布任务");
        mProject = findViewById(R.id.Project);
        mName = findViewById(R.id.Name);
        mContent = findViewById(R.id.Content);
        mProject.setOnClickListener(v -> onMProjectClicked());
        findViewById(R.id.Submit).setOnClickListener(v -> onMSubmitClicked());
        projectId = getLongExtra("pid", -1);
        mProject.setText(getStringExtra("name"));
    }

    public void onMProjectClicked() {
        ProjectListActivity.start(this);
    }

    public void onMSubmitClicked() {
        String name = mName.getText().toString().trim();
        if (projectId == -1) {
            showSelectPrompt("项目");
            return;
        }
        if (name.isEmpty()) {
            showInputTip("任务名称");
            return;
        }
        showLoading();
        getApi(ProjectApi.class).releaseTask(projectId, name, mContent.getText().toString().trim())
                .enqueue(new MsgCallback<AppBean<Boolean>>(this) {
                    @Override
                    public void onSuccess(AppBean<Boolean> bean) {
                        showToast("发布成功");
                        setResult(RESULT_OK);
                        closeActivity();
                    }

                    @Override
                    public void onFinish(retrofit2.Call<AppBean<Boolean>> call) {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10800 && resultCode == RESULT_OK && data != null) {
            projectId = data.getLongExtra("id", -1);
            mProject.setText(data.getStringExtra("name"));
        }
    }
}
