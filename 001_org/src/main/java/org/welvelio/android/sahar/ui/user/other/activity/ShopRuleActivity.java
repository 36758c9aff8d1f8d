/*
 * Shows a fixed rules screen on top of TitleActivity, supplying its layout and title mode; start
 * opens it from any Context, and onCreate binds views with ButterKnife.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;

public class ShopRuleActivity extends TitleActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, ShopRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_rule;
    }

    @Override
    protected void initView() {
        setTitleMode(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding runs after super.onCreate, so it sees the views the base class has set up; this
        // class declares no bound fields of its own.
        ButterKnife.bind(this);
    }
}
