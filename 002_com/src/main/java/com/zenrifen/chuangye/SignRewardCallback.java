/*
 * Turns a finished rewarded ad into a sign boost request. onRewarded posts requestSign to the
 * activity's UI thread; it sends the trade id in a Daily.Sign body and passes the reply, with the
 * same dialog, to SignResponseCallback. onFail shows an error, using a default text when the
 * message is null or empty, and onClosed does nothing.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;

import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.model.Daily;
import com.zenrifen.plugin.api.RewardedAdCallback;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 激励视频发奖后提交签到增重请求。
 */
public class SignRewardCallback implements RewardedAdCallback {
    public final DailyActivity activity;
    public final Dialog dialog;

    public SignRewardCallback(DailyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRewarded(String tradeId) {
        activity.runOnUiThread(() -> requestSign(tradeId, dialog));
    }

    @Override
    public void onFail(String error) {
        activity.runOnUiThread(() -> showRewardFailure(error));
    }

    @Override
    public void onClosed() {
    }

    public final void requestSign(String tradeId, Dialog dialog) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // The dialog is passed along so that only a successful reply dismisses it.
        ApiManager.enqueueCall(api.boostPondTeam(new Daily.Sign(tradeId)), new SignResponseCallback(this, dialog));
    }

    public final void showRewardFailure(String error) {
        DailyActivity.showError(activity, error == null || error.isEmpty() ? "激励视频还没准备好" : error);
    }

}
