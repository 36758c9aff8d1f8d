/*
 * Shows the caibei income log. onCreate sets the layout, makes the back button finish the screen
 * and calls loadGain, which requests the logs asynchronously. On success the result goes through
 * runOnUiThread to showLog, which writes today's total and adds one row per item; every row is
 * built by row. On failure today's total shows a dash and the list holds one muted message row.
 */
package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.CaibeiLog;

import network.ApiService;
import app.network.RetrofitClient;

/** Caibei income log. */
public class HiddenGainActivity extends BaseActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_gain);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        loadGain();
    }

    private void loadGain() {
        TextView today = findViewById(R.id.tv_gain_today);
        LinearLayout list = findViewById(R.id.gain_list);
        // Both views are looked up before the request so that the callbacks can capture them, and
        // both callbacks pass through runOnUiThread before they touch the views.
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class).getCaibeiLogs(), new ApiCallback() {
            @Override public void onSuccess(Object r, BaseResponse.Cursor c) {
                runOnUiThread(() -> showLog(today, list, (CaibeiLog) r));
            }
            @Override public void onFailure(String message) {
                runOnUiThread(() -> { today.setText("—"); list.removeAllViews(); list.addView(row("记录没加载出来", "", false)); });
            }
        });
    }

    public final void showLog(TextView today, LinearLayout list, CaibeiLog log) {
        today.setText(PriceFormatter.formatAmount(log == null ? "0" : log.getToday()));
        // Clearing first makes each call replace the earlier rows instead of adding to them.
        list.removeAllViews();
        // A null log and an empty item list both show the same muted placeholder row; for a null
        // log, today's total is the formatted "0".
        if (log == null || log.getItems().isEmpty()) {
            list.addView(row("还没有获得记录", "之后掉落的会记在这里", false));
            return;
        }
        for (CaibeiLog.Item it : log.getItems()) {
            // Each item becomes a strong row whose title is "+", then the formatted amount, two
            // spaces and label(), with getAt() as the time part.
            list.addView(row("+" + PriceFormatter.formatAmount(it.getAmount()) + "  " + it.label(),
                    it.getAt(), true));
        }
    }

    public final TextView row(String title, String time, boolean strong) {
        TextView t = new TextView(this);
        // A null or empty time gives the title alone, so the placeholder and failure rows, which
        // pass "", have no trailing gap; otherwise four spaces separate title and time.
        t.setText(time == null || time.isEmpty() ? title : title + "    " + time);
        t.setTextColor(strong ? 0xFF1A1A1A : 0xFF8A93A3);
        t.setTextSize(14f);
        t.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // 10 dp is converted to pixels, so at density 3.0 the padding is 30 px above and below.
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        t.setLayoutParams(lp);
        return t;
    }
}
