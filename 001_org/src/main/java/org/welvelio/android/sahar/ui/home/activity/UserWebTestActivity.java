/*
 * Shows a white-themed page whose WebView loads the URL passed in the url extra. start puts the
 * URL into the launching Intent, and setupTheme reads it back, sets UTF-8 as the default encoding,
 * turns on JavaScript and DOM storage, and then loads it. initData and the lifecycle overrides add
 * nothing beyond their superclass calls.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;

import org.welvelio.android.sahar.R;

public class UserWebTestActivity extends WhiteTitleActivity {
    private String url;
    private WebView webView;

    public static void start(Activity activity, String url) {
        // A null activity makes start return without launching anything.
        if (activity == null) return;
        Intent intent = new Intent(activity, UserWebTestActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void setupTheme() {
        url = getExtraString("url");
        setTitleTheme(0);
        setTitleBarColor(R.color.white);
        setStatusBarColor(R.color.white);
        setNavigationColor(R.color.white);
        setPageBackgroundColor(R.color.white);

        // This lookup needs R.layout.activity_web_test to be inflated already when setupTheme
        // runs, otherwise webView is null and the next line fails.
        webView = findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        //设置能够解析Javascript
        webSetting.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(url);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_test;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
