package cc.velledex.android.basicuse.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.velledex.android.basicuse.R;

/**
 * 显示网页的页面：标题和地址来自参数"title"和"url"。子类的布局里需要id为webView的WebView，没有布局时只有网页。
 */
public class WebActivity extends TitleActivity {
    protected WebView mWebView;

    public static void start(Context context, Class<? extends WebActivity> cls, String title, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        WebView webView = new WebView(this);
        webView.setId(R.id.webView);
        return webView;
    }

    @Override
    protected void initView() {
        setupTheme();
        setTitle(getStringExtra("title"));
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** 设置标题栏样式 */
    protected void setupTheme() {
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
