package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 工友圈详情等 H5 页面：与 TxWebActivity 相同的网页和 JS 接口，参数"url"，"type"为入口（1 工友圈）。
 */
public class TxAllWebActivity extends TxWebActivity {

    public static void start(Context context, String url, int type) {
        Intent intent = new Intent(context, TxAllWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
