/*
 * Shows a list of promotion tasks fetched from the server each time the screen resumes. renderHome
 * rebuilds one card per item, and the item's review status sets the action text. Pending and
 * approved tasks are dimmed and cannot be tapped. Tapping any other task passes the item's fields
 * and derived texts to PromoSubmitActivity as extras.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Promo;

import network.ApiService;
import app.network.RetrofitClient;

// 推介任务大厅：列出各平台推介任务。点一个进提交页。
public class PromoActivity extends BaseActivity {
    public LinearLayout listLayout;
    public TextView noteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.promo_top));

        listLayout = findViewById(R.id.promo_list);
        noteView = findViewById(R.id.promo_note);

        findViewById(R.id.promo_back).setOnClickListener(v -> finish());
        findViewById(R.id.promo_rules).setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("任务规则")
                    .setMessage("把示例工作室制造 PawAI 分享到对应平台。可以按生成的话题发，也可以改成自己的说法。每个平台每天可以交一篇，比如小红书一天一篇。发出去之后提交作品链接或截图，审核通过才发积分。第二天可以再交一篇。不要承诺收益，不要留联系方式。")
                    .setPositiveButton("知道了", null)
                    .show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate means that returning from the submit screen
        // shows updated review statuses.
        loadHome();
    }

    private void loadHome() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getPromoHome(), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                // The cast requires the callback data to be a Promo.Home, or a ClassCastException
                // is thrown.
                final Promo.Home home = (Promo.Home) data;
                runOnUiThread(() -> renderHome(home));
            }
            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> showToast(msg));
            }
        });
    }

    public final void renderHome(Promo.Home home) {
        noteView.setText("选一个任务做完，上传截图或链接。审核通过后积分到账。每个平台每天一篇。");
        // Views are cleared before the null check, so each reload starts without duplicate cards
        // and a null result leaves the list empty.
        listLayout.removeAllViews();
        if (home == null) return;
        for (Promo.Item item : home.getItems()) {
            if (item == null) continue;
            View card = getLayoutInflater().inflate(R.layout.item_promo, listLayout, false);
            TextView letter = card.findViewById(R.id.promo_letter);
            String label = item.getLabel();
            // The badge shows the label's first character, or a fixed character when the label is
            // empty. The label must be non-null here and below.
            letter.setText(label.isEmpty() ? "任" : label.substring(0, 1));
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(dpToPx(12));
            // Any exception from parsing, such as a malformed or null color string, falls back to
            // a fixed blue.
            try { d.setColor(Color.parseColor(item.getColor())); }
            catch (Exception e) { d.setColor(Color.parseColor("#FF3D7EFF")); }
            letter.setBackground(d);

            // For example, the label "A" gives the title "A推广" and the body "在A推广 PawAI". An empty
            // label uses generic wording in both.
            String taskTitle = label.isEmpty() ? "推广任务" : (label + "推广");
            String needText = "在" + (label.isEmpty() ? "对应平台" : label) + "推广 PawAI";

            ((TextView) card.findViewById(R.id.promo_title)).setText(taskTitle);
            ((TextView) card.findViewById(R.id.promo_label)).setText(label);
            ((TextView) card.findViewById(R.id.promo_body)).setText(needText);
            ((TextView) card.findViewById(R.id.promo_points)).setText("奖励 " + item.getPoints() + " 积分");

            TextView stateView = card.findViewById(R.id.promo_state);
            TextView goView = card.findViewById(R.id.promo_go);
            String status = item.getStatus();
            // Any status other than these three, including null, shows "去完成" and leaves stateView
            // at its layout default visibility.
            if ("pending".equals(status)) {
                goView.setText("审核中");
                stateView.setVisibility(View.GONE);
            } else if ("approved".equals(status)) {
                goView.setText("今日已完成");
                stateView.setVisibility(View.GONE);
            } else if ("rejected".equals(status)) {
                goView.setText("重新提交");
                stateView.setVisibility(View.VISIBLE);
                // getReviewNote must be non-null. An empty note shows the default rejection hint.
                stateView.setText(item.getReviewNote().isEmpty() ? "未通过，可以换一条再交" : item.getReviewNote());
            } else {
                goView.setText("去完成");
            }
            // Locked cards are dimmed and get no click listener, so tapping them does nothing.
            boolean locked = "pending".equals(status) || "approved".equals(status);
            goView.setAlpha(locked ? 0.55f : 1f);

            if (!locked) {
                goView.setOnClickListener(v -> openSubmit(item, taskTitle, needText, v));
            }
            listLayout.addView(card);
        }
    }

    public final void openSubmit(Promo.Item item, String taskTitle, String needText, View anchor) {
        // The item's channel, texts, image and points travel under these string keys, together
        // with the title and body computed in renderHome.
        Intent intent = new Intent(this, PromoSubmitActivity.class)
                .putExtra("channel", item.getChannel())
                .putExtra("label", item.getLabel())
                .putExtra("taskTitle", taskTitle)
                .putExtra("need", needText)
                .putExtra("title", item.getTitle())
                .putExtra("body", item.getBody())
                .putExtra("image", item.getImage())
                .putExtra("points", item.getPoints());
        startActivity(intent);
    }

    private void showToast(String msg) {
        // A null or empty message shows a generic "try later" text.
        Toast.makeText(this, msg == null || msg.isEmpty() ? "请稍后再试" : msg, Toast.LENGTH_SHORT).show();
    }

    private int dpToPx(int dp) {
        // For example, 12 dp at density 2.75 becomes 33 px after rounding.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
