/*
 * Shows the user's red packet count and exchanges whole hundreds of packets into balance. onCreate
 * binds the views and calls loadHome, whose success handler stores the count in packets and calls
 * refreshExchangeView. That method shows either a disabled shortfall state or an input prefilled
 * with the largest multiple of 100. The submit button runs exchangeRedpack, which checks the input
 * against packets before sending, then clears the input and reloads. Network results are applied
 * inside runOnUiThread, so views change on the main thread.
 */
package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import network.ApiService;
import app.network.RetrofitClient;

/** 红包兑换：攒够 100 个红包后按整百换成余额 */
public class RedpackExchangeActivity extends AppCompatActivity {

    /**
     * Count from the last successful home load. It is 0 before one arrives or when the load
     * returned no data. exchangeRedpack validates against this local value.
     */
    public long packets;
    public TextView countView;
    public TextView yuanView;
    public TextView todayView;
    public TextView gapView;
    public TextView submitView;
    public EditText inputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpack_exchange);

        countView = findViewById(R.id.redpack_count);
        yuanView = findViewById(R.id.redpack_yuan);
        todayView = findViewById(R.id.redpack_today);
        gapView = findViewById(R.id.redpack_gap);
        submitView = findViewById(R.id.redpack_submit);
        inputView = findViewById(R.id.redpack_input);

        findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        submitView.setOnClickListener(this::onSubmitClicked);
        // Until this request succeeds, packets is 0 and the views keep their layout state, because
        // refreshExchangeView is first called from its success handler.
        loadHome();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSubmitClicked(View v) {
        exchangeRedpack();
    }

    /** 拉取红包个数、可兑金额和今日所得 */
    private void loadHome() {
        ApiManager.enqueueCall(RetrofitClient.getInstance().create(ApiService.class).getRedpackHome(),
                new ApiCallback<Game.RedpackHome>() {
            @Override
            public void onSuccess(Game.RedpackHome data, BaseResponse.Cursor extra) {
                runOnUiThread(() -> {
                    // A null payload counts as an empty account: 0 packets, 0.00 yuan and a hidden
                    // today line.
                    packets = data == null ? 0 : data.getPackets();
                    long today = data == null ? 0 : data.getToday();
                    String yuan = data == null ? "0.00" : data.getYuan();
                    countView.setText(String.valueOf(packets));
                    yuanView.setText("可兑 \u00a5" + yuan);
                    if (today > 0) {
                        todayView.setVisibility(View.VISIBLE);
                        todayView.setText("今日 +" + today);
                        // today is clamped before the int cast, so a value above Integer.MAX_VALUE
                        // becomes MAX_VALUE instead of wrapping negative; for example, 3000000000
                        // is passed as 2147483647.
                        com.zenrifen.chuangye.RedPackHelper.burstOnce(
                                RedpackExchangeActivity.this, UserInfoStore.getUserId(), (int) Math.min(today, Integer.MAX_VALUE));
                    } else {
                        todayView.setVisibility(View.GONE);
                    }
                    refreshExchangeView();
                });
            }

            @Override
            public void onFailure(String err) {
                // A failure leaves the previous counts on screen. A null or empty message falls
                // back to a fixed text.
                runOnUiThread(() -> Toast.makeText(RedpackExchangeActivity.this,
                        err == null || err.isEmpty() ? "没有读到红包" : err, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /** 按 100 个换 1 元刷新界面：不够时显示还差几个，够了显示输入框并预填可兑的整百数 */
    public final void refreshExchangeView() {
        // Below 100 nothing can be exchanged. With 37 packets, gap is 63, the input is hidden and
        // the button is restyled as off.
        if (packets < 100) {
            long gap = 100 - packets;
            gapView.setText("再攒 " + gap + " 个就能换 1 元");
            inputView.setVisibility(View.GONE);
            submitView.setText("还差 " + gap + " 个");
            submitView.setBackgroundResource(R.drawable.bg_btn_redpack_off);
            // The text colors in both branches are ARGB literals, not color resources.
            submitView.setTextColor(0xFF8A7A74);
        } else {
            gapView.setText("按 100 的倍数兑换，换完进余额");
            inputView.setVisibility(View.VISIBLE);
            // Rounds down to a whole hundred; for example, 250 packets gives 200.
            long maxN = packets - (packets % 100);
            // Only an empty field is prefilled, so a value the user typed survives a reload. The
            // exchange success path clears the field before reloading, so the new maximum appears.
            if (inputView.getText().length() == 0) inputView.setText(String.valueOf(maxN));
            submitView.setText("换成余额");
            submitView.setBackgroundResource(R.drawable.bg_btn_redpack);
            submitView.setTextColor(0xFFFFFFFF);
        }
    }

    /** 校验输入是不超过持有数的 100 的整数倍，再提交兑换 */
    public final void exchangeRedpack() {
        if (packets < 100) {
            Toast.makeText(this, "再攒 " + (100 - packets) + " 个就能换 1 元", Toast.LENGTH_SHORT).show();
            return;
        }
        long n;
        try {
            // Empty or non-numeric text throws NumberFormatException and gets the same message as
            // a bad multiple.
            n = Long.parseLong(inputView.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请按 100 的倍数兑换", Toast.LENGTH_SHORT).show();
            return;
        }
        // With 250 packets, an input of 150 fails here because it is not a multiple of 100, and
        // 300 fails the next check.
        if (n < 100 || n % 100 != 0) {
            Toast.makeText(this, "请按 100 的倍数兑换", Toast.LENGTH_SHORT).show();
            return;
        }
        if (n > packets) {
            Toast.makeText(this, "红包不够", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiManager.enqueueCall(RetrofitClient.getInstance().create(ApiService.class)
                        .exchangeRedpack(new Game.RedpackExchange(n)),
                new ApiCallback<Game.RedpackResult>() {
                    @Override
                    public void onSuccess(Game.RedpackResult data, BaseResponse.Cursor extra) {
                        runOnUiThread(() -> {
                            // A null result leaves the amount blank in the message instead of
                            // failing.
                            String yuan = data == null ? "" : data.getYuan();
                            Toast.makeText(RedpackExchangeActivity.this,
                                    "已兑换 " + yuan + " 元到余额", Toast.LENGTH_SHORT).show();
                            inputView.setText("");
                            loadHome();
                        });
                    }

                    @Override
                    public void onFailure(String err) {
                        runOnUiThread(() -> Toast.makeText(RedpackExchangeActivity.this,
                                err == null || err.isEmpty() ? "兑换失败" : err, Toast.LENGTH_SHORT).show());
                    }
                });
    }
}
