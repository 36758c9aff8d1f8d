package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 签署授权消息的详情（与消息详情相同的页面，参数"id"）
 */
public class EmployersSignDetailsActivity extends MessageDetailsActivity {

    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, EmployersSignDetailsActivity.class).putExtra("id", id));
    }
}
