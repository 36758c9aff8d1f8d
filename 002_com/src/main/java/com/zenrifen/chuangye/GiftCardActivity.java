package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Gift;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 积分礼品卡（wallet/gift）：用可花积分买卡（扣手续费），把手里的卡按邀请码送给好友。
 */
public class GiftCardActivity extends BaseActivity {
    public LinearLayout content;
    public boolean busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        content.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        load();
    }

    private ApiService api() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    public final void load() {
        ApiManager.enqueueCall(api().getGiftHome(), new ApiCallback<Gift.Home>() {
            @Override
            public void onSuccess(Gift.Home home, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> show(home == null ? new Gift.Home() : home));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> toast(msg == null ? "加载失败" : msg));
            }
        });
    }

    public final void show(Gift.Home home) {
        content.removeAllViews();
        TextView back = text("‹ 积分礼品卡", 18);
        back.setOnClickListener(v -> finish());
        content.addView(back);
        content.addView(text("可用积分 " + home.getSpendable() + " · 手续费 " + home.getFeePercent() + "%", 14));
        content.addView(text("买卡", 16));
        for (Gift.Card card : home.getCards()) {
            TextView row = text(card.getFace() + " 积分卡  手续费 " + card.getFee() + "，好友到手 " + card.getNet() + "  · 购买", 14);
            row.setOnClickListener(v -> buy(card.getFace()));
            content.addView(row);
        }
        content.addView(text("我的卡", 16));
        if (home.getHeld().isEmpty()) content.addView(text("还没有礼品卡", 14));
        for (Gift.Held held : home.getHeld()) {
            TextView row = text(held.getFace() + " 积分卡（到手 " + held.getNet() + "）  · 送给好友", 14);
            row.setOnClickListener(v -> askSend(held));
            content.addView(row);
        }
    }

    public final void buy(int face) {
        if (busy) return;
        busy = true;
        ApiManager.enqueueCall(api().buyGift(new Gift.Buy(face)), new ApiCallback<Gift.Bought>() {
            @Override
            public void onSuccess(Gift.Bought data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    busy = false;
                    toast("已买到 " + face + " 积分卡");
                    load();
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> {
                    busy = false;
                    toast(msg == null ? "购买失败" : msg);
                });
            }
        });
    }

    private void askSend(Gift.Held held) {
        EditText input = new EditText(this);
        input.setHint("好友的邀请码");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle("送出 " + held.getFace() + " 积分卡")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("送出", (d, w) -> send(held.getId(), input.getText().toString().trim()))
                .show();
    }

    public final void send(long id, String code) {
        if (busy) return;
        busy = true;
        ApiManager.enqueueCall(api().sendGift(new Gift.Send(id, code)), new ApiCallback<Gift.Bought>() {
            @Override
            public void onSuccess(Gift.Bought data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    busy = false;
                    toast("已送出，好友到账 " + (data == null ? 0 : data.getNet()) + " 积分");
                    load();
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> {
                    busy = false;
                    toast(msg == null ? "送出失败" : msg);
                });
            }
        });
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(0xFF1A1A1A);
        tv.setPadding(0, dp(10), 0, dp(10));
        return tv;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
