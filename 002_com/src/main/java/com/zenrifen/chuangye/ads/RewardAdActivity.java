/*
 * Shows one rewarded ad and turns its outcome into this activity's result. A reward with a trade
 * id of at least six characters becomes RESULT_OK with a "tradeId" extra once the ad closes. A
 * close without such an id, an ad failure, or a back press becomes RESULT_CANCELED with a "reason"
 * extra. onRewarded stores the id in tradeId and onClosed reads it, while finishActivity lets only
 * the first finishing path through.
 */
package com.zenrifen.chuangye.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrifen.chuangye.AdGate;
import com.zenrifen.plugin.api.RewardedAdCallback;

import app.ads.bridge.GameAdHelper;

/**
 * 独立激励视频页：展示激励广告并通过 setResult 回传 tradeId 或失败原因。
 */
public class RewardAdActivity extends Activity {

    /**
     * Starts empty so the length check in onClosed fails until a reward supplies a usable id.
     */
    private String tradeId = "";
    /**
     * Set by the first finishActivity call, so a later callback or back press returns early.
     */
    private boolean finished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String projectId = getIntent().getStringExtra("projectId");
        final String appId = getIntent().getStringExtra("appId");

        // Missing extras are passed on as empty strings.
        GameAdHelper.playRewardAd(this, projectId != null ? projectId : "", appId != null ? appId : "", new RewardedAdCallback() {
            @Override
            public void onRewarded(String tradeIdStr) {
                // Shorter ids are dropped and any earlier id is kept; for example "12345" is
                // ignored.
                if (tradeIdStr != null && tradeIdStr.length() >= 6) {
                    tradeId = tradeIdStr;
                }
                // The traffic report runs on every reward callback, even when the id was dropped.
                AdGate.reportAdTraffic(projectId, appId, "reward_click");
            }

            @Override
            public void onClosed() {
                if (tradeId.length() >= 6) {
                    Intent data = new Intent();
                    data.putExtra("tradeId", tradeId);
                    setResult(RESULT_OK, data);
                } else {
                    Intent data = new Intent();
                    data.putExtra("reason", "未看完广告");
                    setResult(RESULT_CANCELED, data);
                }
                finishActivity();
            }

            @Override
            public void onFail(String err) {
                Intent data = new Intent();
                String m = err != null && !err.isEmpty() ? err : "广告暂不可用";
                data.putExtra("reason", m);
                setResult(RESULT_CANCELED, data);
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        if (finished) {
            return;
        }
        finished = true;
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // tradeId is not checked here, so a back press reports cancellation even after a reward
        // stored an id.
        Intent data = new Intent();
        data.putExtra("reason", "已取消");
        setResult(RESULT_CANCELED, data);
        finishActivity();
    }
}
