package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.blankj.rxbus.RxBus;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.CircleApi;
import org.welvelio.android.sahar.network.bean.AppBean;

import retrofit2.Call;

/**
 * 工友圈发帖：填写内容后发布，成功后通知工友圈刷新（RxBus 标签 "PublishArticActivity"）
 */
public class PublishArticActivity extends TitleActivity {

    private EditText mContent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishArticActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_message__publish_artic;
    }

    @Override
    protected void initView() {
        setTitle("发帖");
        mContent = findViewById(R.id.publish_content);
        findViewById(R.id.publish_submit).setOnClickListener(v -> publish());
    }

    private void publish() {
        String content = mContent.getText().toString().trim();
        if (content.isEmpty()) {
            showInputTip("内容");
            return;
        }
        showLoading();
        getApi(CircleApi.class).publish(content).enqueue(new MsgCallback<AppBean<Boolean>>(this) {
            @Override
            public void onSuccess(AppBean<Boolean> bean) {
                showToast("发布成功");
                RxBus.getDefault().post("工友圈发帖成功", "PublishArticActivity");
                closeActivity();
            }

            @Override
            public void onFinish(Call<AppBean<Boolean>> call) {
                dismissLoading();
            }
        });
    }
}
