/*
 * Web screen for the electronic contract: launch passes a title and a page address as extras and
 * starts it for a result. Its OK button returns RESULT_OK and closes the screen, the same flow as
 * the agreement screen.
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
 * 电子合同
 */
public class UserDianZiActivity extends WebUseActivity {

    /**
     * Request code 12900 separates this screen's result from the agreement's 12400 in the caller's
     * onActivityResult. A null activity is ignored.
     */
    public static void launch(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, UserDianZiActivity.class);
        intent.putExtra("title", "电子合同");
        intent.putExtra("url", "https://cloudapi.qiyuesuo.cn/contract/share/2786498428648035065?openPageToken=YOUR_OPEN_PAGE_TOKEN");
        activity.startActivityForResult(intent, 12900);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_m_home__user_dianzihetong; }

    @BindView(R.id.Ok)
    TextView vOk;

    @Override
    protected void setupTheme() {
        super.setupTheme();
        setTitleStyle(0);
    }

    /**
     * Setting RESULT_OK before closing tells the caller the contract screen was confirmed rather
     * than left with back.
     */
    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        setResult(Activity.RESULT_OK);
        closeActivity();
    }
}
