package com.zenrifen.chuangye;

import android.os.Bundle;

/**
 * 帮助：常见问题（积分、隐藏积分、提现、会员）。
 */
public class HelpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
