/*
 * Shows an agreement page through WebUseActivity, using the title and URL that start passes as
 * extras. A click on the Ok view reports RESULT_OK to the caller and closes the page.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.base.activity.WebUseActivity;

public class UserYidongActivity extends WebUseActivity {
    @BindView(R.id.Ok)
    TextView vOk;

    public static void start(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, UserYidongActivity.class);
        intent.putExtra("title", "温州移动专区");
        intent.putExtra("url", "http://wap.cmpassport.com/resources/html/contract.html");
        // Started for a result with request code 12400, so the caller's onActivityResult can tell
        // that this page ended with RESULT_OK.
        activity.startActivityForResult(intent, 12400);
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
