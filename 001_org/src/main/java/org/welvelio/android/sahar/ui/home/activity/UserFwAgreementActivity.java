/*
 * Web screen for the service agreement. Unlike the other two agreement screens, launch accepts any
 * context and starts it as a new task without asking for a result. The OK button still sets
 * RESULT_OK and closes it.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.base.activity.WebUseActivity;

/**
 * 服务协议
 */
public class UserFwAgreementActivity extends WebUseActivity {

    /**
     * NEW_TASK is needed because the context may not be an activity. Since it is started with
     * startActivity, no caller's onActivityResult is called with this screen's result. A null
     * context is ignored.
     */
    public static void launch(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, UserFwAgreementActivity.class);
        intent.putExtra("title", "示例应用服务协议");
        intent.putExtra("url", "https://app.portal.example/Download/UserAgreement.html");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_m_home__user_fwagreement; }

    @BindView(R.id.Ok)
    TextView vOk;

    @Override
    protected void setupTheme() {
        super.setupTheme();
        setTitleStyle(0);
    }

    /**
     * Sets RESULT_OK and closes, matching the other agreement screens.
     */
    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        setResult(Activity.RESULT_OK);
        closeActivity();
    }
}
