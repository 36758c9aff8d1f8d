package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.PhoneUtils;

import org.welvelio.android.sahar.R;

/**
 * 健康申报提交成功
 */
public class BodySuccesTestActivity extends TitleActivity {

    /**
     * @param type 申报的类型，页面上只显示成功
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, BodySuccesTestActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /** 打开拨号页面 */
    public static void callPhone(String phone, Context context) {
        PhoneUtils.call(context, phone);
    }

    public static void start(String phone, Context context) {
        callPhone(phone, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_salary__body_success;
    }

    @Override
    protected void initView() {
        setTitle("健康申报");
        ((TextView) findViewById(R.id.Title)).setText("提交成功");
        findViewById(R.id.Ok).setOnClickListener(v -> finish());
    }
}
