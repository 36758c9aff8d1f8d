/*
 * Hosts a Tencent X5 WebView and exposes a JavaScript bridge, registered as "android", through
 * which the loaded page asks native code to share, save an image, open other apps, dial, pay,
 * locate the device or close the screen. Results go back to the page by calling its global
 * functions receiveLocationAddress and receivePaymentResult through loadUrl("javascript:..."). The
 * token handed to the page depends on pageUrl, which onCreate and the WebViewClient keep set to
 * the current page. Alipay payments run on a worker thread and report through payHandler, while
 * WeChat payments report through an RxBus event subscribed in onCreate and unsubscribed in
 * onDestroy. Location comes either from startLocation, when permission is already held, or from
 * locationClient, which is started only after the permission request succeeds.
 */
package org.welvelio.android.sahar.ui.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.LocationTwoBean;
import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.home.activity.recruit.SalaryBeanRechargeActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.PayResult;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoEditActivity;
import org.welvelio.android.sahar.util.PhoneUtils;
import org.welvelio.android.sahar.view.AilPayAlertDialog;

public class TxKzscWebActivity extends BaseActivity {
    private WebView webView;
    /**
     * Volatile because onCreate and onPageStarted write it while getToken reads it from a bridge
     * call, which the page may make off the UI thread.
     */
    private volatile String pageUrl; // 当前页面地址，只有本应用的 H5 页面能取 token

    /**
     * Built and configured in onCreate but not started there; only onRequestPermissionsResult
     * starts it, and LocationListener stops it after its first report.
     */
    public LocationClient locationClient = null;
    private LocationListener locationListener = new LocationListener();

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made by
     * requestLocationPermission.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1; // 定义请求权限的请求码

    private PhoneUtils phoneUtils = new PhoneUtils();

    /**
     * Receives fixes from locationClient, packs province, city, district and coordinates into a
     * LocationTwoBean, serialises it with fastjson and hands the JSON text to the page as a
     * single-quoted string argument. It stops the client after the first callback, so the 1000 ms
     * scan span set in onCreate does not keep sending reports to the page.
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            double latitude = bdLocation.getLatitude();//获取纬度信息
            double longitude = bdLocation.getLongitude();//获取经度信息
            String addr = bdLocation.getAddrStr();

            LocationTwoBean locationBean = new LocationTwoBean();
            locationBean.setProvice(bdLocation.getProvince());
            locationBean.setCity(bdLocation.getCity());
            locationBean.setDistrict(bdLocation.getDistrict());
            locationBean.setLongitude(String.valueOf(longitude));
            locationBean.setLatitude(String.valueOf(latitude));
            String json = JSON.toJSONString(locationBean);
            // The page gets the JSON as a string, not an object, and must parse it itself; the
            // same call shape is used in startLocation.
            webView.loadUrl("javascript:receiveLocationAddress('" + json + "')");
            Log.e("xmweb定位返回", "小明接受到的地址为"+json);

            bdLocation.getRadius();    //获取定位精度

            bdLocation.getCoorType();
            //获取经纬度坐标类型

            int errorCode = bdLocation.getLocType();

            //获取定位类型、定位错误返回码
            locationClient.stop();
        }


    }

    /**
     * Location path used when coarse location permission is already granted. onLocated reads the
     * last result from BaiduLocationService's static getters, sends the same JSON shape as
     * LocationListener to receiveLocationAddress and then stops the service.
     */
    private void startLocation() {
        BaiduLocationService.start(getActivity(), new BaiduLocationService.LocationCallback() {
            @Override
            public void onStart() {
                BaiduLocationService.stop(getActivity());
            }

            @Override
            public void onLocated() {
                String city = BaiduLocationService.getCity();//城市
                String area = BaiduLocationService.getArea();

                String street = BaiduLocationService.getProvince();
                double latitude = BaiduLocationService.getLatitude();
                double longitude = BaiduLocationService.getLongitude();
                String streetNo = BaiduLocationService.getStreetNumber();
                String province = BaiduLocationService.getProvince();
                String qu = BaiduLocationService.getCity();
                String quone = BaiduLocationService.getDistrict();

                String str = "{provice:'" + province + "', city:" + qu + ", district:'" + quone +
                        "'}";
                // Fields mirror LocationListener so the page receives identical keys whichever
                // location path ran.
                LocationTwoBean locationTwoBean = new LocationTwoBean();
                locationTwoBean.setProvice(province);
                locationTwoBean.setCity(qu);
                locationTwoBean.setDistrict(quone);
                locationTwoBean.setLongitude(String.valueOf(longitude));
                locationTwoBean.setLatitude(String.valueOf(latitude));
                String json = JSON.toJSONString(locationTwoBean);
                webView.loadUrl("javascript:receiveLocationAddress('" + json + "')");
                Log.e("xmweblocation定位返回", "小明接受到的地址为" + json);
                BaiduLocationService.stop(getActivity());
            }


        });
    }


    /**
     * Consumes only the ACTION_DOWN of a back press while the WebView has history; for anything
     * else it returns false so the event keeps flowing to the activity, where onKeyDown handles
     * it.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        // 监听到返回按钮点击事件
        if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 如果有上个网页
                webView.goBack(); // 调用返回上一个网页
                return true; // 消耗掉这个事件
            }
        }
        return false;
    }



    /**
     * Shares a mini-program card to WeChat. A non-empty imgBase64 replaces any thumbnail built
     * from thumbImage, and it is decoded whole, so unlike the other share methods it must be plain
     * base64 without a "data:...;base64," prefix. No callback is attached, so shareListener never
     * hears about this share.
     */
    private void shareMiniProgram(String shareTitle, String url,
                                  String shareText, String thumbImage,
                                  String imgBase64, String path) {
        UMImage umImage = null;
        if (thumbImage != null) {
            umImage = new UMImage(getActivity(), thumbImage);
        }
        // TextUtils.isEmpty covers both null and "", which is what optString yields for a missing
        // key in shareFromJson.
        if (!TextUtils.isEmpty(imgBase64)) {
            byte[] decode = android.util.Base64.decode(imgBase64, android.util.Base64.DEFAULT);
            umImage = new UMImage(getActivity(), decode);
        }

        // 创建小程序
        UMMin umMin = new UMMin(url);
        umMin.setThumb(umImage);  //小程序消息封面
        umMin.setTitle(shareTitle);   //小程序消息Title
        umMin.setPath(path);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");

        new ShareAction(getActivity())
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    //分享带缩略图的网页链接
    private void shareWebWithImage(String shareTitle,
                                   String url, String shareText, String imgUrl,
                                   int pos, String imgBase64) {
        UMImage umImage = null;
        if (imgUrl != null) {
            umImage = new UMImage(getActivity(), imgUrl);
        }
        if (!TextUtils.isEmpty(imgBase64)) {
            // Expects a data URL and keeps only the part after the first comma, e.g.
            // "<prefix>,<payload>" decodes "<payload>". The value must contain a comma; without
            // one split returns a single element and index 1 throws.
            byte[] decode = android.util.Base64.decode(imgBase64.split(",")[1], android.util.Base64.DEFAULT);
            umImage = new UMImage(getActivity(), decode);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);
        web.setThumb(umImage);  //缩略图
        web.setDescription(shareText);
        switch (pos) {
            case 1:
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }

    }




    /**
     * Same platform mapping as shareWebWithImage, but the thumbnail can only come from a URL and
     * the activity itself is passed as context.
     */
    private void shareWebPage(String shareTitle,
                              String url, String shareText, String imgUrl,
                              int pos) {
        UMImage umImage = null;
        if (imgUrl != null) {
            umImage = new UMImage(this, imgUrl);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(shareText);//描述
        switch (pos) {
            case 1:
                new ShareAction(this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }

    }


    /**
     * Shares the image alone with the same pos mapping; the base64 form follows the same comma
     * rule as shareWebWithImage and takes precedence over imgUrl.
     */
    private void shareImage(String shareTitle,
                            String url, String shareText, String imgUrl,
                            int pos, String imgBase64) {
        UMImage umImage = null;
        if (imgUrl != null) {
            umImage = new UMImage(getActivity(), imgUrl);
        }
        if (!TextUtils.isEmpty(imgBase64)) {
            byte[] decode = android.util.Base64.decode(imgBase64.split(",")[1], android.util.Base64.DEFAULT);
            umImage = new UMImage(getActivity(), decode);
        }
        switch (pos) {
            case 1:
                new ShareAction(getActivity()).withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(getActivity()).withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(getActivity()).withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(getActivity()).withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }

    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it is
     * bound to the main looper and handleMessage may call webView.loadUrl. alipayPay posts what ==
     * 1 from its worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by PayTask.payV2 in alipayPay; any other object
                    // here would fail the cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only status "9000" reports '1' to the page; every other status shows the
                    // memo and reports '0', matching the values the WeChat path sends from
                    // onCreate.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {

                        ToastUtils.show("支付成功");

                        webView.loadUrl("javascript:receivePaymentResult('1')");
                    } else {
                        Log.e("支付回调", "" + payResult);
                        ToastUtils.show(payResult.getMemo());
                        webView.loadUrl("javascript:receivePaymentResult('0')");

                    }


                    break;
            }
        }
    };



    /**
     * 将Base64字符串解码为Bitmap图片
     *
     * @param base64String 需要解码的Base64字符串
     * @return 解码后的Bitmap图片
     */
    public static Bitmap decodeBase64Image(String base64String) {
        // Returns null rather than throwing when the input is null, lacks a comma or is not valid
        // base64, because every exception is caught here; BitmapFactory also yields null for bytes
        // that are not an image.
        Bitmap bitmap = null;
        try {
            byte[] decodedBytes = android.util.Base64.decode(base64String.split(",")[1], android.util.Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes to a fixed path, name + ".png" under /sdcard/DCIM/Camera; an existing file of that
     * name is deleted first, so repeated saves with the same name replace the earlier image.
     * IOExceptions are caught inside, but a null bitmap throws NullPointerException at compress
     * and that reaches the caller.
     */
    private void saveBitmap(Bitmap bitmap, String bitName) throws IOException {  //保存图片到sdcard
        File file = new File("/sdcard/DCIM/Camera/"+bitName+".png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90 for this format.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);// 通知更新图库，相册中才能找到保存的图片
                ToastUtils.show("图片已保存本地相册");

            } else {
                ToastUtils.show("图片保存失败");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("图片保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("图片保存失败");
        }

    }


    /**
     * Linear scan over every installed package's name; pkgName must not be null because equals is
     * called on it.
     */
    public boolean isAppInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedList = pm.getInstalledPackages(0);  // 返回一个包含所有安装在本机上的应用程序包
        if (installedList != null) {
            for (int i = 0; i < installedList.size(); i++) {
                PackageInfo info = installedList.get(i);
                if (pkgName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public void openMarket(String pkgName, String adjustPkg) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri marketUri = Uri.parse("market://details?id=" + pkgName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            if (!TextUtils.isEmpty(adjustPkg)) {
                marketIntent.setPackage(adjustPkg);
            }
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null activity is ignored; the URL travels as the "url" extra, which onCreate reads and
     * loads.
     */
    public static void startWithUrl(Activity activity,
                                    String url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TxKzscWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);

    }

    public class JsBridge {
        public JsBridge(Activity activity) {
        }

        @JavascriptInterface
        public void ShareOneApp(String data) {   //动态对接分享
            Log.e("获取数据111", data);
            // Parsing and sharing run on the UI thread, since the bridge call itself may arrive on
            // another thread.
            getActivity().runOnUiThread(()-> shareFromJson(data) );
        }

        @JavascriptInterface
        public void SaveImage(String data) {   //动态对接保存图片
            try {
                // On a malformed data string decodeBase64Image returns null, saveBitmap then
                // throws NullPointerException, and the catch below shows the failure toast. Every
                // save uses the same name, so it overwrites the previous "xld.png".
                saveBitmap(decodeBase64Image(data),"xld");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("图片保存失败");
            }

        }

        // 分享数据结构（包含 imgBase64String）
        private void shareFromJson(String jsonData) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String title = jsonObject.optString("title");
                String url = jsonObject.optString("url");
                String des = jsonObject.optString("des");
                String imgurl = jsonObject.optString("imgurl");
                String imgBase64 = jsonObject.optString("imgBase64String");
                String path = jsonObject.optString("path");
                String thumImage = jsonObject.optString("thumImage");
                int shareType = jsonObject.optInt("shareType");
                int type = jsonObject.optInt("type");
               // shareType =1链接，2图片，3小程序
                if (shareType== 1) {
                    shareWebWithImage(title, url, des, imgurl, type, imgBase64);
                } else if (shareType== 2) {
                    shareImage(title, url, des, imgurl, type, imgBase64); // 包含 imgBase64String 参数
                }else if (shareType== 3) {
                    shareMiniProgram(title, url, des, thumImage, imgBase64,path); // 包含 imgBase64String 参数
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        @JavascriptInterface
        public void jumpToThridApp(String url) {  //跳转至第三方App对接
            // Opens whatever URI the page passes with ACTION_VIEW; there is no catch, so a URI no
            // installed app handles throws from this call.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toNewWebPage(String url) {  //跳转至新网页对接
            // Opens the URL in UserWebActivity with an empty title.
            UserWebActivity.start(getActivity(),"",url);
        }

        @JavascriptInterface
        public void jumpToWechat() {  //打开微信对接
            // Launches WeChat's launcher activity by explicit component name; if WeChat is absent
            // startActivity throws.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);

        }

        @JavascriptInterface
        public int getHigh() { //返回状态高
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float density = dm.density;
            return (int) Math.ceil((density * 20f));
        }


        @JavascriptInterface
        public String getToken() {//获取Token
            // Gives the token only while the current page URL begins with
            // UrlConstants.H5_BASE_URL; a page reached by navigating elsewhere gets "". The check
            // is a plain string prefix test.
            return pageUrl != null && pageUrl.startsWith(UrlConstants.H5_BASE_URL) ? UserSession.getToken() : "";
        }

        @JavascriptInterface
        public void jumpToMap(String destinationJson) {//打开原生地图跳转导航
            if (isAppInstalled(TxKzscWebActivity.this, "com.baidu.BaiduMap")) {
                try {
                    JSONObject jsonObject = new JSONObject(destinationJson);
                    String name = jsonObject.optString("name");
                    String latitude = jsonObject.optString("latitude");
                    String longitude = jsonObject.optString("longitude");
                    String uri = "intent://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:"
                            + name + "&mode=driving&region=&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    Intent intent = Intent.getIntent(uri);

                    startActivity(intent); //启动调用

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AilPayAlertDialog alert = new AilPayAlertDialog(getActivity()).builder();
                alert.setTitle("您尚未安装")
                        .setMsg("百度地图APP")
                        .setNegativeButton("取消", R.color.dialog_cancel, v -> {
                                    alert.dismiss();
                                }
                        )
                        .setPositiveButton("前往下载", R.color.my_blue, v -> {
                                    openBaiduMapDownload(v);
                                }
                        )
                        .show();
            }

        }

        private void openBaiduMapDownload(View v) {
            openMarket("com.baidu.BaiduMap", "");

        }


        @JavascriptInterface
        //判断跳转至充值中心 对接
        public void toRecharge() {
            SalaryBeanRechargeActivity.start(TxKzscWebActivity.this);

        }

        @JavascriptInterface
        public void callPhone(String phone) {//调用拨打电话
            phoneUtils.callPhone(TxKzscWebActivity.this, phone);
        }

        @JavascriptInterface
        public void getLocationAddress() {//调出定位地址对接，然后反馈
            getActivity().runOnUiThread(() -> requestLocationPermission());

        }

        /**
         * Only coarse location is checked, but coarse and fine are requested together. After a
         * request, the answer arrives in onRequestPermissionsResult, which uses locationClient
         * rather than startLocation, so the two cases take different location paths.
         */
        private void requestLocationPermission() {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) { // 没有权限，需要请求权限
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CALL_PHONE);
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, LOCATION_PERMISSION_REQUEST);
            } else { // 已有权限，直接定位
                startLocation();
            }
        }


        @JavascriptInterface
        //返回上页对接
        public void comeback() {
            finish();
        }

        @JavascriptInterface
        public void toPersonInfo() {//跳转至个人信息页面
            // Opens the profile editor through BaseActivity's launch helper.
            launch(UserInfoEditActivity.class);
        }

        @JavascriptInterface
        public void payment(String payData) {//支付功能，调取原生支付
            Log.e("调起支付",payData);

            // Moves to the UI thread so payByType, including its error path that calls
            // webView.loadUrl, runs on the main thread.
            getActivity().runOnUiThread(()-> payByType(payData) );
        }
        // 统一的支付方法
        private void payByType(String payData) {
            try {
                JSONObject jsonObject = new JSONObject(payData);
                int payType = jsonObject.optInt("payTypeInt"); // 支付类型
                JSONObject orderData = jsonObject.optJSONObject("orderData");
                JSONObject app = orderData.optJSONObject("app");
                // 1(微信)，其他(支付宝)
                if (payType == 1) {
                    // 微信支付
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID"); // 替换为你的微信APP ID
                    // The WeChat result does not come back here; it reaches the page through the
                    // RxBus subscription in onCreate.
                    PayReq req = new PayReq();
                    req.appId = app.optString("appId");
                    req.partnerId = app.optString("partnerId");
                    req.prepayId = app.optString("prepayId");
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = app.optString("nonceStr");
                    req.timeStamp = app.optString("timeStamp");
                    req.sign = app.optString("sign");
                    wxApi.sendReq(req);
                } else {
                    // 支付宝支付
                    Runnable payRunnable = () -> alipayPay(orderData);
                    // payV2 blocks until the user finishes paying, so it runs on its own thread
                    // and reports through payHandler.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                webView.loadUrl("javascript:receivePaymentResult('0')");
            }
        }

        /**
         * Runs on the worker thread; the result map is handed to payHandler as what == 1 so the
         * page is told the outcome on the main thread.
         */
        private void alipayPay(JSONObject orderData) {
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(orderData.optString("body"), true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }


        @JavascriptInterface
        public void tokenExpired() {//返回原生页面，登录窗口的重新登录
            ToastUtils.show("用户信息已失效，请重新登录");
            finish();
            FirstLoginActivity.start(MyApplication.getContext(),true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_web);

        // Receives WeChat payment outcomes posted under the "WXEntryActivity" tag and maps the two
        // known strings to '1' and '0'; any other string is ignored. onDestroy unregisters this
        // subscription.
        RxBus.getDefault().subscribe(this, "WXEntryActivity", new RxBus.Callback<String>() {
                    @Override
                    public void onEvent(String s) {
                        if("微信支付成功".equals(s)){
                            webView.loadUrl("javascript:receivePaymentResult('1')");

                        }else if("微信支付失败".equals(s)) {
                            webView.loadUrl("javascript:receivePaymentResult('0')");

                        }
                    }

                }


        );

// 沉浸式状态栏.

        int Version = Build.VERSION.SDK_INT;

        if (Version >= 23) {

            // Lets the page draw under the status bar with dark icons; getHigh gives the page a
            // height it can use to pad for it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 布局延伸到状态栏，状态栏使用深色图标

        }

        // X5 options handed to QbSdk before the WebView's settings are configured.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        String url = getStringExtra("url");
        webView = (WebView) findViewById(R.id.txwebView);
        WebSettings webSettings = webView.getSettings();

        if (Version >= 21) {
            webSettings.setMixedContentMode(0);//0: 总是允许混合内容，可加载http网站
        }
        //设置可直接读取文件uri
        webSettings.setAllowFileAccess(true);
//设置启动支持js
        webSettings.setJavaScriptEnabled(true);
//设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);//设置支持缩放
        webView.getSettings().setJavaScriptEnabled(true);// 开启javascript
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // 设置允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // Registered before the first loadUrl below, so the "android" object is present on the
        // first page.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        if (Version >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Returning false lets the WebView load every navigation
                                         // itself instead of handing it to other apps.
                                         return false;
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         // Keeps pageUrl on the page now loading, which is what
                                         // getToken checks.
                                         pageUrl = url;
                                     }
                                 }
        );
        //加载Html
        pageUrl = url;
        webView.loadUrl(url);
        //监听返回键
        webView.setOnKeyListener((v, keyCode, event) -> {
            return handleBackKey(v, keyCode, event);
        });

        //定位设置listener
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();  //对Option进行定制
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a non-zero span the client keeps reporting every second until stopped;
        // LocationListener stops it after the first result.
        int span = 1000;//连续定位请求的间隔(ms)
        option.setScanSpan(span);
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时输出GPS结果
        option.setIgnoreKillProcess(false);//设置stop时是否杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        // 5 * 60 * 1000 = 300000 ms, five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);//设置wifi缓存有效期
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        option.setNeedNewVersionRgc(true);//设置需要最新版本的地址信息
        locationClient.setLocOption(option);  //保存Option Mode


    }

    /**
     * Only logs the outcome; it is attached to web-page and image shares but not to mini-program
     * shares, and nothing is reported back to the page.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("分享结果", "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("分享结果", "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("分享结果", "分享取消");
        }
    };

    @Override
    protected void onDestroy() {  //CLOSE WEBVIEW
        super.onDestroy();
        // Unregistering before destroying the WebView keeps a late WeChat result from calling
        // loadUrl on a destroyed view.
        RxBus.getDefault().unregister(this);
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  //按返回上次网站
        // Handles back presses that the WebView's key listener did not consume, for example when
        // the view lacks focus: it steps back in web history while possible, otherwise the default
        // handling closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  //调用umeng
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to Umeng so the share SDK receives what the target platform's activity
        // returned.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {   //位置
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Only the first result, coarse location, decides; on grant locationClient starts and
            // LocationListener sends one fix to the page, while on denial the page receives
            // nothing, only a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 用户授予了权限
                // 开始定位
                locationClient.start();
            } else { // 用户拒绝了权限请求
                Toast.makeText(this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
