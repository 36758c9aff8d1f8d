/*
 * Shows the service agreement page through WebActivity. When the Ok view is tapped it sets
 * RESULT_OK and closes the page.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WebActivity;

import org.welvelio.android.sahar.R;

public class YidongAgreementActivity extends WebActivity {
    @BindView(R.id.Ok)
    TextView vOk;

    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, YidongAgreementActivity.class);
        intent.putExtra("title", "移动服务协议");
        intent.putExtra("url", "http://wap.cmpassport.com/resources/html/contract.html");
        // context may be something other than an Activity, and starting an activity from a
        // non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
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

    /**
     * YidongAgreementActivity_ViewBinding calls this method by name, so renaming it means changing
     * that binding too.
     */
    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        //返回-1
        setResult(Activity.RESULT_OK);
        finishPage();
    }
}
