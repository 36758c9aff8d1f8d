package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页页：顶部标题栏（返回）+ WebView。extras：title、url。
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    public static void start(Context context, String title, String url) {
        startWithExtras(context, title, url, null);
    }

    /** mode：目前只有 "web"（普通网页），与 start 相同。 */
    public static void launch(Context context, String title, String url, String mode) {
        start(context, title, url);
    }

    /** 额外参数（如游戏启动参数）原样放进 Intent。 */
    public static void startWithExtras(Context context, String title, String url, Bundle extras) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("title", title)
                .putExtra("url", url);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
