/*
 * Sends a payment spec to WeChat through the OpenSDK as a requestMerchantTransfer business-view
 * request and reports each outcome with a short toast. specData must be a Map holding payResult,
 * mchId and appId. A non-map, or any blank value, only shows a submitted-style toast. Otherwise
 * the method checks that WeChat is installed before sending.
 */
package com.zenrifen.chuangye;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.Map;

public abstract class WeChatPayHelper {
    public static void launchWeChatPay(Activity activity, Object specData) {
        if (!(specData instanceof Map)) {
            android.widget.Toast.makeText(activity, "已提交，请在微信确认收款", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        Map<?, ?> spec = (Map<?, ?>) specData;
        String payResult = toTrimmedString(spec.get("payResult"));
        String mchId = toTrimmedString(spec.get("mchId"));
        String appId = toTrimmedString(spec.get("appId"));

        if (payResult.isEmpty() || mchId.isEmpty() || appId.isEmpty()) {
            android.widget.Toast.makeText(activity, "提现已提交", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
            if (!api.isWXAppInstalled()) {
                android.widget.Toast.makeText(activity, "请先安装微信", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }

            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "requestMerchantTransfer";
            // Each value is URL-encoded as UTF-8, and payResult travels as the package parameter.
            req.query = "mchId=" + URLEncoder.encode(mchId, "UTF-8")
                    + "&appId=" + URLEncoder.encode(appId, "UTF-8")
                    + "&package=" + URLEncoder.encode(payResult, "UTF-8");

            boolean sent = api.sendReq(req);
            if (!sent) {
                android.widget.Toast.makeText(activity, "拉起微信失败", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            android.widget.Toast.makeText(activity, "请在微信确认收款", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            android.widget.Toast.makeText(activity, "拉起微信失败", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null becomes an empty string; any other object, such as a number, goes through
     * String.valueOf before trimming.
     */
    public static String toTrimmedString(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}
