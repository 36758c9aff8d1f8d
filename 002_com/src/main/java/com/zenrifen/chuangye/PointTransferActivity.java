/*
 * Lets the user list points for sale and publish the listing through the API. On creation it shows
 * the stored user id and builds four preset chips that fill the points field. It also wires the
 * back and confirm buttons. On confirm, submitTransfer checks the point count and price, then
 * sends a "transfer" demand request. The busy flag blocks repeat submits until a callback clears
 * it. Success sets the static transferDone flag and closes the screen, while failure shows the
 * error and leaves the form open.
 */
package com.zenrifen.chuangye;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Demand;

import network.ApiService;
import app.network.RetrofitClient;

public class PointTransferActivity extends BaseActivity {

    /**
     * Set after a successful publish; nothing in this class resets it to false.
     */
    public static boolean transferDone = false;
    /**
     * Set just before the network call and cleared inside both callbacks, so taps made while a
     * request is pending are ignored.
     */
    public boolean busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_transfer);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.transfer_top));

        SharedPreferences prefs = getSharedPreferences("FishPondData", MODE_PRIVATE);
        // 0 is the default when no id is stored; any id that is not positive shows a fixed label
        // instead of a number.
        long currentUserId = prefs.getLong("userId", 0L);
        ((TextView) findViewById(R.id.transfer_user)).setText(
                currentUserId > 0 ? String.valueOf(currentUserId) : "\u5f53\u524d\u8d26\u53f7");

        EditText pointsInput = findViewById(R.id.transfer_points);
        LinearLayout amountGroup = findViewById(R.id.transfer_amounts);
        // The smallest preset, 300, equals the minimum that submitTransfer enforces, so every chip
        // yields a valid point count.
        long[] presets = new long[]{300, 500, 1000, 2000};
        int index = 0;
        for (long preset : presets) {
            TextView chip = new TextView(this);
            chip.setText(preset + " \u79ef\u5206");
            chip.setTextSize(13f);
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
            chip.setBackgroundResource(R.drawable.bg_forum_search);
            chip.setTextColor(Color.parseColor("#FF1F6B52"));
            chip.setOnClickListener(v -> fillAmount(pointsInput, preset));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a start margin, giving 8dp gaps between chips and
            // none before the first one.
            if (index > 0) params.setMarginStart(dpToPx(8));
            amountGroup.addView(chip, params);
            index++;
        }

        findViewById(R.id.transfer_back).setOnClickListener(v -> finish());
        // The three fields are read and trimmed at click time, not when the screen is created.
        findViewById(R.id.transfer_ok).setOnClickListener(v ->
                submitTransfer(getTrimmedText(pointsInput),
                        getTrimmedText(findViewById(R.id.transfer_price)),
                        getTrimmedText(findViewById(R.id.transfer_note))));
    }

    public final void submitTransfer(String pointsText, String priceText, String noteText) {
        if (busy) return;
        long points = 0;
        long amountFen = 0;
        // Empty or unparseable input leaves points at 0, which fails the 300 check below, so bad
        // text gets the same toast as a too-small number.
        try { points = Long.parseLong(pointsText); } catch (Exception ignored) {}
        // The decimal price is scaled by 100 and rounded into integer units: "12.5" becomes 1250,
        // and "0.99" becomes 99, which the 100 minimum then rejects.
        try { amountFen = Math.round(Double.parseDouble(priceText) * 100); } catch (Exception ignored) {}
        if (points < 300) {
            showToast("\u8f6c\u8ba9\u81f3\u5c11 300 \u79ef\u5206");
            return;
        }
        if (amountFen < 100) {
            showToast("\u91d1\u989d\u81f3\u5c11 1 \u5143");
            return;
        }
        // An empty note is replaced by default text, and that same text is also passed as a
        // separate fixed field of the request.
        String note = noteText.isEmpty() ? "\u4e70\u5bb6\u652f\u4ed8\u540e\u79ef\u5206\u7acb\u5373\u5230\u8d26" : noteText;
        busy = true;
        Demand.PublishRequest request = new Demand.PublishRequest(
                "\u8f6c\u8ba9\u79ef\u5206\u793c\u54c1\u5361", note,
                "\u4e70\u5bb6\u652f\u4ed8\u540e\u79ef\u5206\u7acb\u5373\u5230\u8d26", "transfer", points,
                "points", "", false, amountFen);
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                        .createService(ApiService.class).publishDemand(request),
                new ApiCallback<Demand.Action>() {
                    @Override
                    public void onSuccess(Demand.Action data, BaseResponse.Cursor cursor) {
                        // runOnUiThread keeps the busy reset, the toast and finish on the main
                        // thread, whatever thread delivers the callback.
                        runOnUiThread(() -> {
                            busy = false;
                            transferDone = true;
                            showToast("\u5df2\u6302\u51fa");
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(() -> {
                            busy = false;
                            // A null or empty server error falls back to a generic failure
                            // message.
                            showToast(error == null || error.isEmpty() ? "\u6302\u51fa\u5931\u8d25" : error);
                        });
                    }
                });
    }

    private static void fillAmount(EditText input, long amount) {
        input.setText(String.valueOf(amount));
    }

    /**
     * Returns "" instead of null, so callers can parse the result directly; trimming makes
     * whitespace-only input count as empty.
     */
    public static String getTrimmedText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // For example, 12dp at density 2.75 gives 33px.
        return Math.round(dp * density);
    }
}
