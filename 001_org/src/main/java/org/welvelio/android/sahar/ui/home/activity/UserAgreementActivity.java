/*
 * Web screen showing the user agreement: launch passes a title and a page address as extras and
 * starts it for a result. The OK button reports RESULT_OK and closes the screen.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.base.activity.WebUseActivity;

/**
 * 用户协议
 */
public class UserAgreementActivity extends WebUseActivity {

    /**
     * Request code 12400 lets the calling activity recognise this screen's result. A null activity
     * is ignored.
     */
    public static void launch(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "https://app.portal.example/Download/UserAgreement.html");
        activity.startActivityForResult(intent, 12400);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_m_home__user_agreement; }

    @BindView(R.id.Ok)
    TextView vOk;

    @Override
    protected void setupTheme() {
        super.setupTheme();
        setTitleStyle(0);
    }

    /**
     * RESULT_OK is set before closing so the caller can tell an accepted agreement from a back
     * press.
     */
    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        setResult(Activity.RESULT_OK);
        closeActivity();
    }
}
