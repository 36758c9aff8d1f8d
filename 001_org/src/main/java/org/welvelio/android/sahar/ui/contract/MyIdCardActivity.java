package org.welvelio.android.sahar.ui.contract;

import android.app.Activity;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

/**
 * 实名认证(身份证正反面)。这里只有登录和注册用到的启动方法; 页面本身属于合同一块(issue 16)。
 */
public class MyIdCardActivity extends TitleActivity {

    /**
     * @param back 身份证国徽面照片地址
     * @param face 身份证人像面照片地址
     * @param type 0 登录后补实名, 1 注册后实名
     */
    public static void start(Activity activity, String back, String face, int type) {
        Intent intent = new Intent(activity, MyIdCardActivity.class);
        intent.putExtra("back", back);
        intent.putExtra("face", face);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 11500);
    }

    @Override
    protected void initView() {
        setTitle("实名认证");
    }
}
