package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 申请工作：填写想做的工种、性别和年龄，提交后出现在招聘方的人才列表里。
 */
public class ApplyForAJobActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyForAJobActivity.class));
    }

    private EditText workType, age;
    private RadioGroup gender;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__apply_job;
    }

    @Override
    protected void initView() {
        setTitle("申请工作");
        workType = findViewById(R.id.apply_job_work_type);
        age = findViewById(R.id.apply_job_age);
        gender = findViewById(R.id.apply_job_gender);
        findViewById(R.id.apply_job_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = workType.getText().toString().trim();
        if (name.isEmpty()) {
            showInputPrompt("工种");
            return;
        }
        int years;
        try {
            years = Integer.parseInt(age.getText().toString().trim());
        } catch (NumberFormatException e) {
            showInputPrompt("年龄");
            return;
        }
        String sex = gender.getCheckedRadioButtonId() == R.id.apply_job_female ? "女" : "男";
        getApi(PlayRecordApi.class).applyForAJob(name, sex, years).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> bean) {
                showToast("申请成功");
                closePage();
            }
        });
    }
}
