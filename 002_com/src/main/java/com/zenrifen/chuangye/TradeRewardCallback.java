/*
 * Reward callback for coin settlement. onRewarded posts requestTrade to the UI thread; it sends
 * the ad's trade id in a one-key map body and passes the reply, with the dialog, to
 * TradeResponseCallback. onFail shows an error with a default text, and onClosed does nothing.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;

import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.plugin.api.RewardedAdCallback;

import java.util.HashMap;
import java.util.Map;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 激励视频播完后提交金币结算。
 */
public class TradeRewardCallback implements RewardedAdCallback {
    public final DailyActivity activity;
    public final Dialog dialog;

    public TradeRewardCallback(DailyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRewarded(String tradeId) {
        activity.runOnUiThread(() -> requestTrade(tradeId, dialog));
    }

    @Override
    public void onFail(String error) {
        activity.runOnUiThread(() -> showRewardFailure(error));
    }

    @Override
    public void onClosed() {
    }

    private void requestTrade(String tradeId, Dialog dialog) {
        Map<String, String> body = new HashMap<>();
        // A null trade id is sent as an empty string rather than left out of the body.
        body.put("tradeId", tradeId == null ? "" : tradeId);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.watchPondAdTask(body), new TradeResponseCallback(this, dialog));
    }

    private void showRewardFailure(String error) {
        // Both null and empty errors fall back to the default text, whereas the response callbacks
        // replace only null.
        DailyActivity.showError(activity, error == null || error.isEmpty() ? "激励视频还没准备好" : error);
    }
}
