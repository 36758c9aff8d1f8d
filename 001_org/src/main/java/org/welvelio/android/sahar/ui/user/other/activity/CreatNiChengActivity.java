package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.UserApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.message.activity.PublishArticActivity;

import retrofit2.Call;

/**
 * 设置工友圈昵称：保存后进入发帖
 */
public class CreatNiChengActivity extends TitleActivity {

    private EditText mNickName;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreatNiChengActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__creat_nicheng;
    }

    @Override
    protected void initView() {
        setTitle("设置昵称");
        mNickName = findViewById(R.id.nicheng_name);
        findViewById(R.id.nicheng_ok).setOnClickListener(v -> save());
    }

    private void save() {
        String name = mNickName.getText().toString().trim();
        if (name.isEmpty()) {
            showInputTip("昵称");
            return;
        }
        showLoading();
        getApi(UserApi.class).setNickName(name).enqueue(new MsgCallback<AppBean<Boolean>>(this) {
            @Override
            public void onSuccess(AppBean<Boolean> bean) {
                PublishArticActivity.start(CreatNiChengActivity.this);
                closeActivity();
            }

            @Override
            public void onFinish(Call<AppBean<Boolean>> call) {
                dismissLoading();
            }
        });
    }
}
