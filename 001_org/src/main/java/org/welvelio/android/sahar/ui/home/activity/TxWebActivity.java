/*
 * Hosts an embedded web page in a WebView and exposes a JavaScript bridge named "android" that
 * lets the page call native features: dialing, editing the profile, sharing, copying links, saving
 * images, locating the device, and picking, compressing and uploading a photo. Results go back to
 * the page by loading "javascript:" URLs. The location result goes to receiveLocationAddress, and
 * the uploaded image address goes to receiveImgPath. The photo flow runs cameraWithPicture →
 * permission check → picker → onActivityResult → compressImages → uploadImage. shareId is shared
 * state: circleToShare sets it and ShareOneApp clears it. The share listener reads it to decide
 * whether to report a completed share to the server.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.http.RequestBodyUtils;
import cc.velledex.android.basicuse.http.UrlResolver;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.StringUtils;
import cc.velledex.android.basicuse.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.TestBean;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.bean.salary.LocationBean;
import org.welvelio.android.sahar.common.AppPaths;
import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.download.FileDownloadCallback;
import org.welvelio.android.sahar.network.download.HttpClientFactory;
import org.welvelio.android.sahar.network.download.ProgressListeners;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoEditActivity;
import org.welvelio.android.sahar.util.ShowShareBottomDialog;
import org.welvelio.android.sahar.util.GlideImageEngine;
import org.welvelio.android.sahar.util.PhoneCaller;
import org.welvelio.android.sahar.util.UriPathUtil;
import org.welvelio.android.sahar.util.WechatFileSharer;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity owns one WebView, one continuous location client and the share state used by the
 * bridge; every bridge call is served by this single instance and its fields.
 */
public class TxWebActivity extends BaseActivity {

    /**
     * One request code serves two purposes: it is the permission request code used by
     * checkPermissionsAndPick and the picker result code checked in onActivityResult, so both
     * handlers key on the same value.
     */
    private static final int REQUEST_IMAGE_PICK = 19;

    /**
     * 启动入口
     *
     * @param from 页面入口
     * @param url  打开的链接
     */
    public static void start(Activity from, String url) {
        // A null caller makes this a no-op instead of failing on the Intent constructor.
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, TxWebActivity.class);
        // onCreate reads this extra back under the same "url" key and loads it as the first page.
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    private WebView webView;
    /**
     * onCreate writes this field and onPageStarted updates it, while bridge calls read it;
     * volatile makes the newest write visible to whichever thread runs getToken.
     */
    private volatile String pageUrl; // 当前页面地址，只有本应用的 H5 页面能取 token

    /**
     * It is started only after a location permission grant in onRequestPermissionsResult, and it
     * is stopped by LocationReceiver after a fix and again in onDestroy.
     */
    public LocationClient locationClient = null;

    private LocationReceiver locationListener = new LocationReceiver();
    private ShowShareBottomDialog shareDialog;
    /**
     * A non-zero value makes shareListener report a successful share for this id, and zero
     * suppresses the report; circleToShare sets it and ShareOneApp resets it to zero.
     */
    private long shareId;

    /**
     * downloadImage saves into this directory, using a timestamp-prefixed file name.
     */
    final String downloadDir = AppPaths.BASE_DIR + "Download/";
    private String filename;
    /**
     * downloadImage reads url and filename and proceeds only when both are non-empty;
     * downloadImage also replaces url with its resolved form.
     */
    private String url;
    File cachedFile;

    /**
     * onActivityResult creates this directory before compressing picked images.
     */
    private String pictureDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Android" + File.separator + "data" + File.separator + "org.welvelio.android.sahar" + File.separator + "files" + File.separator + "Pictures";


    /**
     * The photo flow needs all three permissions; EasyPermissions checks the whole array, so a
     * single missing permission triggers a new request.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Luban writes the compressed images into this directory, which onActivityResult creates when
     * missing.
     */
    private String priceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xldfind" + File.separator + "price";
    private PhoneCaller phoneCaller = new PhoneCaller();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_web);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以上布局延伸到状态栏，状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // These X5 settings are applied before the WebView is looked up and configured below.
        QbSdk.initTbsSettings(map);
        String url = getIntentString("url");
        webView = (WebView) findViewById(R.id.txwebView);

        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setAllowFileAccess(true);//设置可以访问文件

        webSettings.setJavaScriptEnabled(true);//允许JS执行
        webSettings.setBuiltInZoomControls(true);//缩放按钮

        // These calls repeat settings already made through webSettings; setDomStorageEnabled is
        // the new one, and the page needs it for localStorage.
        webView.getSettings().setBuiltInZoomControls(true);//设置可缩放
        webView.getSettings().setJavaScriptEnabled(true);//设置JS能被执行
        webView.getSettings().setDomStorageEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        // The page reaches the bridge as window.android; all @JavascriptInterface methods of
        // JsBridge become callable by that name.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(
                new com.tencent.smtt.sdk.WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                        // Returning false keeps every navigation inside this WebView instead of
                        // handing it to an external browser.
                        return false;
                    }

                    @Override
                    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap favicon) {
                        // Each new page start records its URL, so getToken judges the page that is
                        // actually loaded now, not the first URL.
                        pageUrl = s;
                    }
                }
        );
        // pageUrl is set before loadUrl so that a bridge call during the first load already sees
        // the initial address.
        pageUrl = url;
        webView.loadUrl(url);

        // 初始化LocationClient
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式为高精度
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        // Requests repeat every 1000 ms until the client is stopped; LocationReceiver stops it
        // after the first delivered result.
        option.setScanSpan(1000); // 设置发起连续定位请求的间隔
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000); // WiFi缓存超时时间
        option.setEnableSimulateGps(false); // 设置是否需要过滤GPS仿真结果
        option.setNeedNewVersionRgc(true);
        locationClient.setLocOption(option);

    }


    public class JsBridge {

        /**
         * The activity argument is not stored; the bridge reaches the activity through the
         * enclosing TxWebActivity.this instance.
         */
        public JsBridge(Activity activity) {
        }

        @android.webkit.JavascriptInterface
        public void comeback() {

            // This closes the whole web screen, so the page's back action returns to the previous
            // activity.
            finish();
        }


        //实现拨号功能
        @android.webkit.JavascriptInterface
        public void callPhone(final String phone) {

            // PhoneCaller handles the call, and this activity is passed as its context.
            phoneCaller.call(TxWebActivity.this, phone);


        }

        @android.webkit.JavascriptInterface
        public void toPersonInfo() {

            UserInfoEditActivity.start(getActivity());

        }


        @android.webkit.JavascriptInterface
        public void cameraWithPicture() {
            // This starts the photo flow with a single-item limit; the chain continues in
            // onActivityResult once the picker returns.
            checkPermissionsAndPick(1);
        }

        @android.webkit.JavascriptInterface
        public int getHigh() {
            float density = getResources().getDisplayMetrics().density;
            // This returns a pixel height of 20 dp, rounded up, for the page to use as padding;
            // for example, density 2.75 gives ceil(55.0) = 55, and density 1.5 gives 30.
            return (int) Math.ceil(density * 20);
        }


        @android.webkit.JavascriptInterface
        public void circleToShare(String shareJson) {

            try {
                // The JSON needs the keys title, url, des, thumImage and id; optString returns ""
                // for a missing key.
                JSONObject jsonObject = new JSONObject(shareJson);
                String title = jsonObject.optString("title");
                String url = jsonObject.optString("url");
                String des = jsonObject.optString("des");
                String thumImage = jsonObject.optString("thumImage");
                String id = jsonObject.optString("id");
                // A missing or non-numeric id makes Long.valueOf throw NumberFormatException; the
                // catch below then ends the call before the dialog is shown or the session is
                // updated.
                TxWebActivity.this.shareId = Long.valueOf(id);

                // The id is stored in the session as well as in shareId, so code outside this
                // activity can read which item is being shared.
                UserSession.setShareId(id);


                // Dialogs must be built on the UI thread, and bridge calls do not arrive on it, so
                // the dialog work is posted with runOnUiThread.
                runOnUiThread(() -> {
                shareDialog = new ShowShareBottomDialog(getActivity()).builder();
                // The four entries map to platform codes 1 (QQ), 3 (WeChat chat) and 4 (WeChat
                // moments) of shareWebPageToPlatform, plus a copy-link entry that needs no
                // platform.
                shareDialog.setFirstItem("qq", R.color.gray40, view -> shareToQq(title, url, des, thumImage, view))
                        .setSecondItem("微信", R.color.my_blue, view -> shareToWeixin(title, url, des, thumImage, view))
                        .setThirdItem("朋友圈", R.color.my_blue, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareWebPageToPlatform(title, url, des, thumImage, 4);
                            }
                        })
                        .setFourthItem("复制", R.color.my_blue, view -> copyShareLink(id, view))
                        .show();
                });
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        }

        private void shareToWeixin(String title, String url, String des, String imgUrl, View view) {
            // Code 3 selects SHARE_MEDIA.WEIXIN in shareWebPageToPlatform.
            shareWebPageToPlatform(title, url, des, imgUrl, 3);
        }

        private void shareToQq(String title, String url, String des, String imgUrl, View view) {
            // Code 1 selects SHARE_MEDIA.QQ in shareWebPageToPlatform.
            shareWebPageToPlatform(title, url, des, imgUrl, 1);
        }

        private void copyShareLink(String id, View view) {

            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);

            // The copied text is the share page address with the item id as its query parameter,
            // for example id 42 gives "...workerCircle.html?id=42".
            ClipData clip = ClipData.newPlainText("Label", "https://share.example/workerCircle.html?id=" + id);
            clipboard.setPrimaryClip(clip);

            ToastUtils.showSuccess("复制成功");
            // A copy counts as a share, so the server report goes out here directly; shareListener
            // never runs for this path. The id is already known to parse, because circleToShare
            // returned earlier for a bad id.
            getService(ApiService.class).reportShare(Long.valueOf(id)).enqueue(new MsgCallback<AppBean<Boolean>>(TxWebActivity.this) {
                @Override
                public void onSuccess(AppBean<Boolean> bean) {
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void ShareOneApp(String shareJson) {
            // This forwards to the activity method of the same name on the UI thread, because the
            // share SDK opens UI.
            runOnUiThread(() -> TxWebActivity.this.ShareOneApp(shareJson));
        }

        @android.webkit.JavascriptInterface
        public void tokenExpired() {
            ToastUtils.showTip("用户信息已失效，请重新登录");
            // The activity finishes before the login screen is started; the application context is
            // used because this activity is going away.
            finish();
            FirstLoginActivity.start(MyApplication.getAppContext(), true);
        }

        @android.webkit.JavascriptInterface
        public String getToken() {
            // The session token is given only while the current page address starts with the app's
            // H5 base URL; any other page, or a null pageUrl, receives an empty string.
            return pageUrl != null && pageUrl.startsWith(UrlConstants.H5_BASE_URL) ? UserSession.getToken() : "";
        }

        @android.webkit.JavascriptInterface
        public void jumpAlipay(String AliPayURL) {

            // The page-supplied URL is opened with a generic VIEW intent, and whichever app
            // handles that URI scheme opens it.
            Uri uri=Uri.parse(AliPayURL);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void getLocationAddress()
        {
            // Without the coarse permission, this requests coarse and fine location under code 1,
            // and onRequestPermissionsResult starts locationClient on a grant. With the permission
            // already granted, the call uses BaiduLocationService through locateAndReport. Both
            // paths report to the page's receiveLocationAddress.
            if(ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CALL_PHONE);
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }else {
                locateAndReport();

            }
        }

        @JavascriptInterface
        public void SaveImage(String dataBase64) {
            try {
                // The input must be a data URL such as "data:image/png;base64,<data>". A string
                // without a comma makes decodeBase64Bitmap return null; compress then throws, and
                // the catch below shows the failure toast.
                saveBitmapToAlbum(decodeBase64Bitmap(dataBase64), "xld");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showTip("图片保存失败");
            }
        }

        @JavascriptInterface
        public void jumpToWechat( ) {

            try {
                ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // A fixed text is placed on the clipboard before the app is launched, so the user
                // can paste it there.
                manager.setPrimaryClip(ClipData.newPlainText("simple_text", "tencent"));
                PackageManager packageManager = getActivity().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                // Any failure here is swallowed, including a missing app with no launch intent, so
                // the page gets no error.
                startActivity(intent);
            } catch (Exception e) { //若无微信应用
            }
        }

        @JavascriptInterface
        public void shareFileToWechat(String fileJson) {

            Log.e("获取的值222", fileJson);
            Gson gson = new Gson();
            // Gson maps the page JSON onto TestBean; a null result ends the method at the check
            // below.
            TestBean testBean = gson.fromJson(fileJson, TestBean.class);
            if (testBean != null) {
                try {
                    WechatFileSharer.share(TxWebActivity.this, testBean.getFileBase64String().getGroup_name(), testBean.getFileBase64String(), testBean.getFileName(), testBean.getFileExtension());
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
            if (testBean == null) {
                return;
            }

            // The file is expected at <external files dir>/<fileName>.<fileExtension>, for example
            // "report" and "xlsx" give "report.xlsx" in that directory.
            File filesDir = new File(TxWebActivity.this.getExternalFilesDir(null).getPath());
            File file = new File(filesDir, testBean.getFileName()+"."+ testBean.getFileExtension());
            // The value -1 is not positive, so the launcher icon becomes the thumbnail in
            // shareFileToWechat.
            shareFileToWechat(TxWebActivity.this, file, -1);

        }

        private void saveExcelResponse(ResponseBody response) {
            // The body is written to MyDownload/test.xls on external storage, replacing any file
            // already there; I/O errors are only printed.
            String excelPath = Environment.getExternalStorageDirectory() + "/MyDownload/";
            File dirFile = new File(excelPath);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            String filePath = excelPath + "test.xls";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                int len;
                while ((len = response.byteStream().read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                response.byteStream().close();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享文件到微信
         *
         * @param context         上下文
         * @param file            要分享的文件
         * @param shareThumbResId 分享所呈现的logo
         */
        public void shareFileToWechat(Context context, File file, int shareThumbResId) {

            // Without the messenger app installed, the user gets a toast and nothing is sent.
            if (!isInstallApp(context, "com.tencent.mm")) {
                Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
                return;
            }

            WXFileObject fileObj = new WXFileObject();
            fileObj.setFilePath(file.getAbsolutePath());
            // 10 * 1024 * 1024 = 10485760 bytes, the largest file content this share accepts.
            fileObj.setContentLengthLimit(10 * 1024 * 1024);

            WXMediaMessage message = new WXMediaMessage(fileObj);
            message.title = file.getName();
            // A positive resource id gives its own thumbnail; zero or a negative value falls back
            // to R.mipmap.ic_launcher.
            message.thumbData = thumbnailBytes(context, shareThumbResId > 0 ? shareThumbResId : R.mipmap.ic_launcher);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string is the current millisecond time, so each request gets its own
            // tag for matching a response to it.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // This scene sends the file to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;     //会话聊天

            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            // The app must be registered with the SDK before sendReq, so this line must stay above
            // the send.
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        }

        public boolean isInstallApp(Context context, String packageName) {
            // This is a linear scan of installed packages with an exact name match; a null list
            // counts as not installed.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    if (packageName.equals(packages.get(i).packageName)) {
                        return true;
                    }
                }
            }

            return false;
        }

        private byte[] thumbnailBytes(Context context, int shareThumbResId) {
            // The resource is encoded as PNG at quality 100. Any exception, such as a null bitmap
            // from an undecodable resource, is printed and null is returned, so the message is
            // then sent without a thumbnail.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), shareThumbResId);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                return outputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(outputStream);
            }

            return null;
        }

        /**
         * 文件转 byte[]
         *
         * @param file 目标文件
         * @return byte[]
         */
        private byte[] readFileBytes(File file) {

            RandomAccessFile f = null;
            byte[] bytes = null;
            try {
                f = new RandomAccessFile(file, "r");
                // The whole file is read into one array sized from its length; on any exception
                // the result stays null.
                bytes = new byte[(int) f.length()];
                f.readFully(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(f);
            }

            return bytes;
        }


        /**
         * {@link Closeable} 安静的关闭
         *
         * @param closeable Closeable
         */
        private void closeQuietly(Closeable closeable) {
            // A null argument is a no-op, so callers can pass a stream that failed to open.
            if (null == closeable) {
                return;
            }

            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 下载图片并保存到相册
     */
    public void downloadImage() {
        // Both url and filename must be non-empty; otherwise the method falls through to the error
        // toast at the end.
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(filename)) {
            url = UrlResolver.getInstance().resolve(url);
            // Only http and https URLs are downloaded, and the check ignores case; a resolved URL
            // with any other scheme stops here with a toast.
            if (!url.toLowerCase(Locale.US).startsWith("http://") && !url.toLowerCase(Locale.US).startsWith("https://")) {
                ToastUtils.showTip("下载信息有误");
                return;
            }
            // The millisecond prefix keeps repeated downloads of the same name apart, for example
            // "<millis>_photo.jpg".
            final String name = System.currentTimeMillis() + "_" + filename;
            try {
                // The progress listener is empty, so progress is not shown; the request only uses
                // the download client's Retrofit instance.
                HttpClientFactory.getRetrofit(new ProgressListeners.ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                    }
                }).create(ApiService.class).downloadFile(url).enqueue(new FileDownloadCallback(downloadDir, name) {
                    @Override
                    public void onSuccess(File file) {
                        if (file != null && file.exists()) {
                            cachedFile = file;
                            try {
                                // The image is inserted into the media store, and then a scan
                                // broadcast asks the system to index the file.
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                        file.getAbsolutePath(), name, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse(file.getAbsolutePath())));
                            ToastUtils.showSuccess("下载图片成功");
                        }
                    }

                    // Download failures are silent; only exceptions thrown while the request is
                    // built reach the toast in the catch below.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
            } catch (Exception e) {
                ToastUtils.showTip("下载信息有误");
            }
            return;
        }
        ToastUtils.showTip("下载信息有误");
    }

    public static Bitmap decodeBase64Bitmap(String dataBase64) {
        Bitmap bitmap = null;
        try {
            // Only the part after the first comma is decoded, so a data-URL prefix is required;
            // without a comma, index 1 throws, and the method returns null.
            String base64 = dataBase64.split(",")[1];
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //将base64保存为文件
    public static void writeBase64File(String baseString, String fileName) throws Exception {
        try {
            // The data-URL prefix is removed the same way as in decodeBase64Bitmap. Unlike that
            // method, this one logs and rethrows, so callers must handle the failure.
            baseString = baseString.split(",")[1];
            byte[] bitsString = Base64.decode(baseString, Base64.DEFAULT);
            File file = new File(fileName);
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                // Missing parent directories are created, so a path into a new folder still works.
                parentDir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(bitsString);
            out.close();
        } catch (Exception e) {
            Logger.e("Error on writeFilToSD.", new Object[0]);
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-OK results, including cancelled picks, go only to the share SDK, which needs every
        // result to finish its own flows.
        if (resultCode != RESULT_OK) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The picker result arrives here under REQUEST_IMAGE_PICK; both output directories are
        // created first so Luban can write into priceDir.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_PICK) {
            File filePrice = new File(priceDir);
            File filePicture = new File(pictureDir);
            if (!filePicture.exists()) {
                filePicture.mkdirs();
            }
            if (!filePrice.exists()) {
                filePrice.mkdirs();
            }
            Log.e("ALEX", "onActivityResult拿到了" + data + "fenge" + Matisse.obtainResult(data));

            List<Uri> selectedImageUris = Matisse.obtainResult(data);
            List<String> picPaths = new ArrayList<>();
            for (Uri uri : selectedImageUris) {

                picPaths.add(UriPathUtil.getPath(getActivity(), uri));
            }

            Log.e("ALEX", "onActivityResult拿到了" + picPaths.size() + "张图片:" + picPaths);
            // With exactly one path longer than 73 characters whose characters 20 to 26 read
            // "Android", everything from index 73 on is kept and placed under
            // "/storage/emulated/0/"; all other lists pass through unchanged.
            if (picPaths.size() == 1 && picPaths.get(0) != null && picPaths.get(0).length() > 73 && picPaths.get(0).substring(20, 27).equals("Android")) {
                String fileName = picPaths.get(0).substring(73, picPaths.get(0).length());
                picPaths.clear();
                picPaths.add("/storage/emulated/0/" + fileName);
            }


            // Compression is asynchronous; each compressed file goes on to uploadImage from the
            // Luban callback.
            compressImages(picPaths);

        }

        // OK results also reach the share SDK, so its own request codes are handled even after a
        // pick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 保存图片到相册
     */
    private void saveBitmapToAlbum(Bitmap bm, String picName) throws IOException {

        // The PNG goes to a fixed path, DCIM/Camera/<picName>.png, and an existing file with that
        // name is deleted first, so each save replaces the last one.
        String path = "/sdcard/DCIM/Camera/";
        File file = new File(path + picName + ".png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (bm.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                // The scan broadcast makes the gallery pick up the new file without a device
                // rescan.
                sendBroadcast(intent);
                ToastUtils.showTip("图片已保存本地相册");
            } else {
                ToastUtils.showTip("图片保存失败");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showTip("图片保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showTip("图片保存失败");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 comes from getLocationAddress; only the first result, the coarse permission,
            // is checked before the continuous client starts.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationClient.start();
                } else {
                    Toast.makeText(this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_IMAGE_PICK:
                // All three photo permissions are checked again rather than relying on
                // grantResults, and the picker opens only when every one is granted.
                if (EasyPermissions.hasPermissions(this, this.permissions)) {
                    pickImages(1);
                }
                break;
            default:
        }
    }

    /**
     * The one-shot location service is used, and it is stopped in both callbacks so it does not
     * keep running after one answer.
     */
    private void locateAndReport() {
        // 定位后把省市区回传给网页
        BaiduLocationService.start(getActivity(), new BaiduLocationService.LocationCallback() {
            @Override
            public void onSuccess() {
                BaiduLocationService.getCity();
                BaiduLocationService.getCountry();
                BaiduLocationService.getProvince();
                BaiduLocationService.getStreet();
                BaiduLocationService.getStreetNumber();
                BaiduLocationService.getAddress();
                String province = BaiduLocationService.getProvince();
                String city = BaiduLocationService.getCity();
                String district = BaiduLocationService.getDistrict();

                String sendString = "{provice:" + "'" + province + "'" + ", city:" + city + ", district:" + "'" + district + "'" + "}";

                LocationBean dataBean = new LocationBean();
                dataBean.setProvice(province);
                dataBean.setCity(city);
                dataBean.setDistrict(district);
                // fastjson serializes the bean, and the JSON is embedded in single quotes as a
                // JavaScript string argument for the page to parse.
                String json = JSON.toJSONString(dataBean);
                webView.loadUrl("javascript:receiveLocationAddress('" + json + "')");

                Log.e("alexweblocation定位返回", "小明接受到的地址为" + json);
                BaiduLocationService.stop(getActivity());
            }

            @Override
            public void onFailure() {
                BaiduLocationService.stop(getActivity());
            }
        });
    }

    // 分享到平台
    private void shareWebPageToPlatform(String title, String url, String des, String imgUrl, int platformType) {
        // The thumbnail always comes from imgUrl, and the target URL becomes a web-page share.
        UMImage thumbnail = new UMImage(this, imgUrl);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumbnail);
        web.setDescription(des);
        // Codes 1 QQ, 2 QZone, 3 WeChat chat and 4 WeChat moments; any other value matches no case
        // and nothing is shared.
        switch (platformType) {
            case 1:
                new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }
    }

    /**
     * All share paths use this one listener; it can only report shares of circleToShare items,
     * because ShareOneApp sets shareId to 0 first.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
            if (shareId != 0) {
            getService(ApiService.class).reportShare(shareId).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                @Override
                public void onSuccess(AppBean<Boolean> bean) {
                }
            });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error message is appended to the toast, so an exception with no message ends the
            // text in "null".
            Toast.makeText(getActivity(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    // 网页分享
    private void shareWebPage(String title, String url, String des, String imgUrl, int platformType, String imgBase64String) {
        UMImage thumbnail = null;
        // When both sources are present, the base64 image replaces the URL thumbnail, because it
        // is assigned second.
        if (null != imgUrl) {

            thumbnail = new UMImage(getActivity(), imgUrl);
        }

        if (!StringUtils.isEmpty(imgBase64String)) {
            // Flag 0 is Base64.DEFAULT; the data-URL prefix before the first comma is removed, and
            // a value without a comma throws here.
            byte[] bytes = Base64.decode(imgBase64String.split(",")[1], 0);
            thumbnail = new UMImage(getActivity(), bytes);
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumbnail);
        web.setDescription(des);

        switch (platformType) {
            case 1:
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }

    }

    @android.webkit.JavascriptInterface
    public void ShareOneApp(String shareJson) {
        Log.e("获取数据111", shareJson);
        // Shares started by this method are never reported, because shareListener skips the report
        // when shareId is 0.
        shareId = 0;

        try {
            JSONObject jsonObject = new JSONObject(shareJson);
            String title = jsonObject.optString("title");
            String url = jsonObject.optString("url");
            String des = jsonObject.optString("des");
            String imgUrl = jsonObject.optString("imgurl");
            String imgBase64String = jsonObject.optString("imgBase64String");

            // Missing keys read as 0, so a JSON without shareType shares nothing, and a missing
            // type falls through every platform case.
            int shareType = jsonObject.optInt("shareType");
            int shareTo = jsonObject.optInt("type");

            // Type 1 shares a web page with a thumbnail; type 2 shares only the image; other
            // values do nothing.
            if (shareType == 1) {
                shareWebPage(title, url, des, imgUrl, shareTo, imgBase64String);

            } else if (shareType == 2) {
                shareImageMedia(title, url, des, imgUrl, shareTo, imgBase64String);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 图片纯图模式分享
    private void shareImageMedia(String title, String url, String des, String imgUrl, int platformType, String imgBase64String) {

        // The image is chosen the same way as in shareWebPage, with base64 data taking precedence
        // over the URL.
        UMImage thumbnail = null;
        if (null != imgUrl) {

            thumbnail = new UMImage(getActivity(), imgUrl);
        }

        if (!StringUtils.isEmpty(imgBase64String)) {
            byte[] bytes = Base64.decode(imgBase64String.split(",")[1], 0);
            thumbnail = new UMImage(getActivity(), bytes);
        }

        switch (platformType) {
            case 1:
                // The image itself is the shared media here, so title, url and des are not sent.
                new ShareAction(getActivity()).withMedia(thumbnail).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(getActivity()).withMedia(thumbnail).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(getActivity()).withMedia(thumbnail).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(getActivity()).withMedia(thumbnail).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }

    }

    /**
     * 检查权限后选择图片
     */
    private void checkPermissionsAndPick(int maxCount) {
        // A missing permission starts the system request under REQUEST_IMAGE_PICK, and
        // onRequestPermissionsResult opens the picker after a full grant.
        if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", REQUEST_IMAGE_PICK, permissions);
            return;
        }

        pickImages(1);
    }

    /**
     * 选择图片
     */
    private void pickImages(int maxCount) {

        // The picker offers all media types and a camera option; captured photos are saved through
        // the app's FileProvider authority. The selection returns under REQUEST_IMAGE_PICK.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)// 是否需要拍照
                .captureStrategy(new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider"))
                .countable(true)
                .maxSelectable(maxCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_IMAGE_PICK);
    }

    /**
     * 压缩图片
     */
    private void compressImages(List<String> paths) {
        // Luban skips compression for files at or below 100 KB and writes its output to priceDir;
        // onSuccess runs once for each output file.
        Luban.with(getActivity())
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(priceDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImage(file);
                        if (file == null || !file.exists() || !file.isFile()) {
                            Log.e("ALEX", file + "压缩完成后为空了");
                        }
                        Log.e("ALEX", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ALEX", e + "");
                    }
                })
                .launch();

    }

    // 上传图片，完成后把地址回传给网页
    private void uploadImage(File file) {

        HashMap<String, RequestBody> map = new HashMap<>();
        // This map is built but never passed to the request below.
        map.put("file\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));

        Log.e("ALEX", file + "上传的第一道");

        Log.e("ALEX", RequestBodyUtils.createFilePart("", file) + "上传的");
        // The upload sends a text part "tp" and the file part; on success the returned URL is
        // passed to the page's receiveImgPath as a quoted string.
        getService(ApiService.class).uploadFile(RequestBodyUtils.createTextPart("tp"), RequestBodyUtils.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getActivity()) {
            @Override
            public void onSuccess(UploadBean bean) {
                Log.e("WorkerFragment", "上传完图片了打卡");
                webView.loadUrl("javascript:receiveImgPath('" + bean.getUrl() + "')");

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the location listener removed, so neither can call back
        // into a finished activity.
        super.onDestroy();
        webView.destroy();
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    /**
     * The continuous location client delivers results here; each one is turned into a province,
     * city and district JSON string and passed to the page.
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            double latitude = bdLocation.getLatitude();    //获取纬度信息
            double longtitude = bdLocation.getLongitude();    //获取经度信息
            String street = bdLocation.getAddrStr();
            String province = bdLocation.getProvince();
            String city = bdLocation.getCity();
            String district = bdLocation.getDistrict();
            LocationBean locationBean = new LocationBean();
            locationBean.setProvice(province);
            locationBean.setCity(city);
            locationBean.setDistrict(district);
            String json = JSON.toJSONString(locationBean);

            // The format matches locateAndReport, so the page handles both location paths with the
            // same receiveLocationAddress function.
            webView.loadUrl("javascript:receiveLocationAddress('" + json + "')");
            Log.e("alexweb定位返回", "小明接受到的地址为" + json);

            float radius = bdLocation.getRadius();    //获取定位精度
            String coorType = bdLocation.getCoorType();    //获取经纬度坐标类型
            int errorCode = bdLocation.getLocType();

            // 停止位置监听
            locationClient.stop();
        }

    }
}
