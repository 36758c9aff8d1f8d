/*
 * Fetches rich content by id from the collect service and, when it arrives, shows it in a WebView.
 * The WebView loads a bundled HTML page and passes the content in its query string. JavaScript is
 * enabled, and two bridges let the page raise toasts. A button lets native code call a function
 * defined in the page. All view setup happens inside the network success callback, so nothing is
 * wired up when the response carries no data.
 */
package org.welvelio.android.sahar.ui.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ThreeWebBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;

public class WebPicActivity extends BaseActivity{

    private WebView webView;
    private Button callJsButton;
    /**
     * Set from the response just before initWebView runs, which reads it to build the page URL.
     */
    private String content;
    /**
     * Defaults to 0 when the launching intent has no "id" extra.
     */
    private long pageId;


    /**
     * Puts no title extra on the intent, so onCreate passes a null title to setTitle.
     */
    public static void start(Context activity, long pageId) {
        Intent intent = new Intent(activity, WebPicActivity.class);
        intent.putExtra("id",pageId);
        activity.startActivity(intent);

    }

    /** 图文课程：内容id和标题 */
    public static void start(Context activity, long pageId, String title) {
        Intent intent = new Intent(activity, WebPicActivity.class);
        intent.putExtra("id", pageId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pic);
        pageId = getExtra("id",0L);
        // Null when the activity was started through the two-argument start.
        setTitle(getIntent().getStringExtra("title"));
        createService(CollectService.class).getWebContent(pageId).enqueue(new MsgCallback<AppBean<ThreeWebBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<ThreeWebBean> response) {
                // A response without data leaves the WebView unset and the button without a click
                // listener.
                if (response.getData() != null){
                    content = response.getData().getContent();
                    initWebView();
                }
            }
        });

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(){
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true); // 设置WebView需要执行JavaScript脚本
        webView.setWebChromeClient(new WebChromeClient()); // 设置WebView支持JavaScript对话框、网站图标、网站标题、加载进度等

        // Exposes the activity itself to page script under the name mainActivity; only its methods
        // marked @JavascriptInterface, such as jsCallNativeLookThread, can be called from the
        // page.
        webView.addJavascriptInterface(WebPicActivity.this, "mainActivity");//添加js监听 这样html就能调用客户端
        // Uri.encode percent-escapes the content so that spaces, & or # cannot break the query
        // string; for example, "a b&c" becomes "a%20b%26c".
        webView.loadUrl("file:///android_asset/demo.html?content="+Uri.encode(content));
        // The bridge's own toast is followed by a second one from this subclass
        webView.addJavascriptInterface(new JsToastBridge() {
            @Override
            @JavascriptInterface
            public void show(String s) {
                super.show(s);
                Toast.makeText(WebPicActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }, "androidToast");
        callJsButton = (Button)findViewById(R.id.androidCallJSBtn);
        callJsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap runs the page function through a javascript: URL; that function must be
                // defined by the loaded page.
                webView.loadUrl("javascript:androidCallJavaScriptMethod()");
            }
        });


    }

    @JavascriptInterface
    public void jsCallNativeLookThread(String result) {
        Toast.makeText(this,result, Toast.LENGTH_SHORT).show();

    }

    /**
     * An inner, non-static class, so show can use the enclosing activity as the toast context.
     */
    class JsToastBridge {
        @JavascriptInterface
        public void show(String s) {
            Toast.makeText(WebPicActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

}
