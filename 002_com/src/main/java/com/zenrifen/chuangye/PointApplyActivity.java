package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.PointApplyHome;
import com.zenrifen.chuangye.net.model.PointApplyRequest;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 积分申请中心（wallet/apply）：可申请的项目和已提交的申请；选一项填说明提交，审核通过后发积分。
 */
public class PointApplyActivity extends BaseActivity {
    public LinearLayout optionsLayout;
    public LinearLayout itemsLayout;
    public EditText noteInput;
    public boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_apply);
        optionsLayout = findViewById(R.id.apply_options);
        itemsLayout = findViewById(R.id.apply_items);
        noteInput = findViewById(R.id.apply_note);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        loadHome();
    }

    private ApiService api() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    public final void loadHome() {
        ApiManager.enqueueCall(api().getPointApplyHome(), new ApiCallback<PointApplyHome>() {
            @Override
            public void onSuccess(PointApplyHome home, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> showHome(home == null ? new PointApplyHome() : home));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> toast(msg == null ? "加载失败" : msg));
            }
        });
    }

    public final void showHome(PointApplyHome home) {
        ((TextView) findViewById(R.id.apply_account)).setText(home.getAccount() + " · 已邀请 "
                + home.getInvited() + "/" + home.getNeed() + " 人");
        optionsLayout.removeAllViews();
        for (PointApplyHome.Option option : home.getOptions()) {
            TextView row = row(option.getName() + "  +" + option.getPoints() + " 积分\n" + option.getDetail());
            row.setOnClickListener(v -> submit(option));
            optionsLayout.addView(row);
        }
        itemsLayout.removeAllViews();
        for (PointApplyHome.Item item : home.getItems()) {
            String reply = item.getReply().isEmpty() ? "" : "\n" + item.getReply();
            itemsLayout.addView(row(item.getName() + "  " + item.statusText() + reply));
        }
        if (home.getItems().isEmpty()) itemsLayout.addView(row("还没有申请"));
    }

    public final void submit(PointApplyHome.Option option) {
        if (submitting) return;
        submitting = true;
        String note = noteInput.getText().toString().trim();
        ApiManager.enqueueCall(api().applyPoints(new PointApplyRequest(option.getKind(), note)),
                new ApiCallback<PointApplyHome.Item>() {
                    @Override
                    public void onSuccess(PointApplyHome.Item item, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> {
                            submitting = false;
                            toast("已提交，等待审核");
                            noteInput.setText("");
                            loadHome();
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(() -> {
                            submitting = false;
                            toast(msg == null ? "提交失败" : msg);
                        });
                    }
                });
    }

    private TextView row(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(0xFF1A1A1A);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
