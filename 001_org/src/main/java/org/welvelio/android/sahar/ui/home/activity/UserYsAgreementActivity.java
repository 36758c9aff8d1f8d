/*
 * Shows the privacy policy page through WebUseActivity. When the Ok view is clicked it sets
 * RESULT_OK and closes the page.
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

public class UserYsAgreementActivity extends WebUseActivity {
    @BindView(R.id.Ok)
    TextView vOk;

    /**
     * Takes any Context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is added, which Android
     * requires when starting an activity from a non-Activity context. A null context launches
     * nothing.
     */
    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, UserYsAgreementActivity.class);
        intent.putExtra("title", "汇工宝隐私政策");
        intent.putExtra("url", "https://app.paysite.example/Download/PrivacyProtocol.html");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void setupTheme() {
        super.setupTheme();
        setTitleTheme(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_home__user_fwagreement;
    }

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        //返回-1
        setResult(Activity.RESULT_OK);
        finishPage();
    }
}
