package com.zenrifen.chuangye;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Caibei;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 隐藏积分（彩贝）掉落：游戏页里玩一会儿就自动试一次（game/caibei），掉到了弹出提示；
 * 今天的机会用完（left 为 0）或离开页面后不再试。
 */
public abstract class PriceFormatter {
    /** 两次尝试之间的游戏时长 */
    private static final long DROP_INTERVAL_MS = 90_000L;

    /** 从游戏列表启动（GameLauncher 放了 caibeiDrop）时，进游戏先试一次掉落。 */
    public static void handleIntentDrop(Activity activity) {
        if (activity.getIntent() == null || !activity.getIntent().getBooleanExtra("caibeiDrop", false)) return;
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class)
                .exchangeGameCaibei(new HashMap<>()), new ApiCallback<Caibei>() {
            @Override
            public void onSuccess(Caibei data, BaseResponse.Cursor cursor) {
                if (data != null && data.isDropped() && !activity.isFinishing()) {
                    Toast.makeText(activity, "掉落隐藏积分 +" + data.getAmount(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public static void scheduleDrops(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) return;
                Runnable next = this;
                ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class)
                        .exchangeGameCaibei(new HashMap<>()), new ApiCallback<Caibei>() {
                    @Override
                    public void onSuccess(Caibei data, BaseResponse.Cursor cursor) {
                        if (activity.isFinishing()) return;
                        if (data == null) {
                            handler.postDelayed(next, DROP_INTERVAL_MS);
                            return;
                        }
                        if (data.isDropped()) {
                            Toast.makeText(activity, "掉落隐藏积分 +" + data.getAmount(), Toast.LENGTH_LONG).show();
                        }
                        if (data.getLeft() > 0) handler.postDelayed(next, DROP_INTERVAL_MS);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!activity.isFinishing()) handler.postDelayed(next, DROP_INTERVAL_MS);
                    }
                });
            }
        }, DROP_INTERVAL_MS);
    }

    /** 隐藏积分数额：最多两位小数（舍去），去掉末尾的 0；空为 "0"，不是数字的原样返回。 */
    public static String formatAmount(String amount) {
        if (amount == null || amount.trim().isEmpty()) return "0";
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.DOWN);
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
