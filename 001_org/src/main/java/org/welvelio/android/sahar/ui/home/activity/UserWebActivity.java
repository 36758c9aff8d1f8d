package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WebActivity;
import cc.velledex.android.basicuse.widget.videoenabledwebview.VideoEnabledWebView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.base.activity.WebUseActivity;

/**
 * 带标题的网页（考勤统计等 H5 页面），底部"确定"关闭页面
 */
public class UserWebActivity extends WebUseActivity {

    @BindView(R.id.Ok)
    TextView vOk;
    @BindView(R.id.webView)
    VideoEnabledWebView webView;

    public static void start(Context context, String title, String url) {
        if (context == null) return;
        WebActivity.start(context, UserWebActivity.class, title, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_home__user_web;
    }

    @Override
    protected void setupTheme() {
        setTitleStyle(0);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        closeActivity();
    }
}
