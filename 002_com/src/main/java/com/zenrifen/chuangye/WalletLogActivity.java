/*
 * Shows the user's points wallet: a balance header, a paged list of transactions, and buttons that
 * open other screens or a redeem-code dialog. onCreate wires the buttons and a scroll listener,
 * then starts loadBalance and the first loadLogs, while onResume refreshes the point-apply status
 * line. Paging state is held in afterCursor, loading, noMore and logsGeneration, and every network
 * callback applies its result inside runOnUiThread, so these fields and the logs list are only
 * changed on the UI thread. A successful redemption resets the paging state and reloads both the
 * balance and the first page, and the inner adapter renders rows directly from the shared logs
 * list.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.PackagePlan;
import com.zenrifen.chuangye.net.model.PointApplyHome;
import com.zenrifen.chuangye.net.model.WalletBalance;
import com.zenrifen.chuangye.net.model.WalletTransaction;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

public class WalletLogActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter; rows are appended page by page in loadLogs and cleared only
     * when a redemption succeeds.
     */
    private final List<WalletTransaction> logs = new ArrayList<>();

    private WalletLogAdapter adapter;
    private TextView integralView;

    /**
     * Cursor sent with the next page request; null means the first page, and after each page it
     * takes the server's next cursor.
     */
    private String afterCursor;

    /**
     * True while a page request is pending, so the scroll listener cannot start a second request;
     * noMore stays set once the last page has been seen.
     */
    private boolean loading;
    private boolean noMore;

    /** Bumped on each paging reset so that a page requested before the reset is dropped. */
    private int logsGeneration;

    private void openGiftCard(View ignored) {
        startActivity(new Intent(this, GiftCardActivity.class));
    }

    private void openPointApply(View ignored) {
        startActivity(new Intent(this, PointApplyActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_wallet_log);

        integralView = findViewById(R.id.tv_integral_total);

        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_buy_points).setOnClickListener(this::onBuyPointsClick);
        findViewById(R.id.btn_redeem).setOnClickListener(this::onRedeemClick);
        findViewById(R.id.btn_gift).setOnClickListener(this::openGiftCard);
        findViewById(R.id.btn_point_apply).setOnClickListener(this::openPointApply);

        RecyclerView list = findViewById(R.id.rv_logs);
        adapter = new WalletLogAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        list.setLayoutManager(lm);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging, and never while a request is pending
                // or after the end has been reached.
                if (dy <= 0 || loading || noMore) return;
                // Prefetches before the bottom is reached: with 20 logs, the next page is
                // requested once position 16 becomes visible.
                if (lm.findLastVisibleItemPosition() >= logs.size() - 4) {
                    loadLogs();
                }
            }
        });

        // Balance and first page are independent requests and may complete in either order.
        loadBalance();
        loadLogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the status line also updates after coming
        // back from PointApplyActivity.
        loadPointApplyState();
    }

    public final void loadPointApplyState() {
        TextView tv = findViewById(R.id.tv_apply_state);
        // If the layout has no such label, no request is made.
        if (tv == null) return;
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).getPointApplyHome(),
                new ApiCallback<PointApplyHome>() {
                    @Override
                    public void onSuccess(PointApplyHome home, BaseResponse.Cursor next) {
                        runOnUiThread(() -> {
                            // The label is hidden when there is no data; otherwise only the first
                            // item's name and status are shown.
                            if (home == null || home.getItems().isEmpty()) {
                                tv.setVisibility(View.GONE);
                                return;
                            }
                            PointApplyHome.Item item = home.getItems().get(0);
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(item.getName() + "  " + item.statusText());
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    // ----- 凭卡兑换 -----

    public final void showRedeemDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_redeem);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Dialog takes 86% of the screen width, truncated to whole pixels: a 1080 px screen
            // gives 928 px.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
            dialog.getWindow().setAttributes(lp);
        }
        EditText codeInput = dialog.findViewById(R.id.redeem_code);
        dialog.findViewById(R.id.redeem_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.redeem_ok).setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, which shows a hint and leaves
            // the dialog open.
            String code = codeInput.getText() == null ? "" : codeInput.getText().toString().trim();
            if (code.isEmpty()) {
                Toast.makeText(WalletLogActivity.this, R.string.points_redeem_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            redeemCode(code);
        });
        dialog.show();
        codeInput.requestFocus();
    }

    public final void redeemCode(String code) {
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .redeemPackage(new PackagePlan.RedeemRequest(code)),
                new ApiCallback<PackagePlan.RedeemResult>() {
                    @Override
                    public void onSuccess(PackagePlan.RedeemResult result, BaseResponse.Cursor next) {
                        // A null result yields 0 points and no tier; the tier name is used only
                        // when isMember is true.
                        long points = result == null ? 0 : result.getPoints();
                        String memberTier = result != null && result.isMember() ? result.getName() : "";
                        runOnUiThread(() -> {
                            // Without a tier the string resource is formatted with the points;
                            // with one, the message names the tier as well.
                            String toast = memberTier.isEmpty()
                                    ? getString(R.string.points_redeem_ok, points)
                                    : "已开通 " + memberTier + "，" + points + " 积分已到账";
                            Toast.makeText(WalletLogActivity.this, toast, Toast.LENGTH_SHORT).show();
                            // Paging is reset before loadLogs, because loadLogs returns early
                            // while loading or noMore is set. Clearing the cursor refetches from
                            // the first page.
                            logs.clear();
                            afterCursor = null;
                            noMore = false;
                            // Clearing loading lets the reload start even if an older page request
                            // is still pending; that older response then fails the generation
                            // check and is ignored.
                            loading = false;
                            logsGeneration++;
                            adapter.notifyDataSetChanged();
                            loadBalance();
                            loadLogs();
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> Toast.makeText(WalletLogActivity.this,
                                message == null ? "兑换失败" : message, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    private void onBackClick(View ignored) { finish(); }
    private void onBuyPointsClick(View ignored) {
        startActivity(new Intent(this, MemberShopActivity.class));
    }
    private void onRedeemClick(View ignored) { showRedeemDialog(); }

    private void loadBalance() {
        ApiCallback<WalletBalance> callback = new ApiCallback<WalletBalance>() {
            @Override
            public void onSuccess(WalletBalance balance, BaseResponse.Cursor nextPageCursor) {
                // A missing balance or a missing nested balance falls back to 0.
                double integral = balance == null || balance.getBalance() == null ? 0 : balance.getBalance().getIntegral();
                WalletBalance.Split susSplit = balance == null ? null : balance.getIntegralSplit();
                runOnUiThread(() -> {
                    // The cast truncates toward zero, so 12.9 points shows as 12.
                    long displayValue = (long) integral;
                    View freeBox = findViewById(R.id.free_box);
                    TextView freeView = findViewById(R.id.tv_integral_free);
                    // The split layout is used only when both views exist and the server sent a
                    // split; otherwise the header shows the truncated total.
                    if (freeBox != null && freeView != null && susSplit != null) {
                        long free = (long) susSplit.getFree();
                        long general = (long) susSplit.getGeneral();
                        // Negative parts are clamped to 0 before they are displayed.
                        if (free < 0) free = 0;
                        if (general < 0) general = 0;
                        // 拆分均为 0 时回退显示总积分
                        if (free != 0 || general != 0) {
                            // The header then shows only the general part and the free part goes
                            // in its own box: free 30 and general 70 show 70 and 30.
                            displayValue = general;
                        }
                        integralView.setText(String.valueOf(displayValue));
                        freeBox.setVisibility(View.VISIBLE);
                        freeView.setText(String.valueOf(free));
                        return;
                    }
                    integralView.setText(String.valueOf(displayValue));
                });
            }

            @Override
            public void onFailure(String message) {
            }
        };
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .getSplitWalletBalance(String.valueOf(17), 1),
                callback);
    }

    private void loadLogs() {
        // This guard lets the scroll listener call repeatedly without stacking requests.
        if (loading || noMore) return;
        loading = true;
        // Captures the generation so a response can tell whether a reset happened while it was in
        // flight.
        final int gen = logsGeneration;
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).getWalletPage(17, afterCursor),
                new ApiCallback<List<WalletTransaction>>() {
                    @Override
                    public void onSuccess(List<WalletTransaction> response, BaseResponse.Cursor nextPageCursor) {
                        // A null body is treated as an empty page.
                        List<WalletTransaction> page = response == null ? new ArrayList<>() : response;
                        String next = nextPageCursor != null ? nextPageCursor.getAfter() : null;
                        runOnUiThread(() -> {
                            // A stale response returns without touching loading, because the reset
                            // already cleared it for the new request.
                            if (gen != logsGeneration) return;
                            loading = false;
                            // An empty later page simply ends paging, while an empty first page
                            // falls through so the empty-state view is shown.
                            if (afterCursor != null && page.isEmpty()) {
                                noMore = true;
                                return;
                            }
                            logs.addAll(page);
                            adapter.notifyDataSetChanged();
                            findViewById(R.id.tv_empty).setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
                            // Paging ends when there is no next cursor or it repeats the one just
                            // used; a request with cursor "abc" that returns "abc" sets noMore
                            // instead of looping.
                            if (next == null || next.isEmpty() || (afterCursor != null && next.equals(afterCursor))) {
                                noMore = true;
                            }
                            afterCursor = next;
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> {
                            if (gen != logsGeneration) return;
                            loading = false;
                            // Errors are only shown when the list is empty; on a later page the
                            // failure is silent, and because noMore stays false the next scroll
                            // retries.
                            if (logs.isEmpty()) {
                                Toast.makeText(WalletLogActivity.this,
                                        message == null ? "加载失败" : message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Reads the activity's logs list directly; the activity calls notifyDataSetChanged after every
     * change to it.
     */
    private class WalletLogAdapter extends RecyclerView.Adapter<WalletLogAdapter.LogViewHolder> {

        @NonNull
        @Override
        public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wallet_log, parent, false);
            return new LogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
            holder.bind(logs.get(position));
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }

        private class LogViewHolder extends RecyclerView.ViewHolder {
            private final TextView iconView;
            private final TextView titleView;
            private final TextView timeView;
            private final TextView amountView;
            private final TextView balanceView;

            LogViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.tv_log_icon);
                titleView = itemView.findViewById(R.id.tv_log_title);
                timeView = itemView.findViewById(R.id.tv_log_time);
                amountView = itemView.findViewById(R.id.tv_log_amount);
                balanceView = itemView.findViewById(R.id.tv_log_balance);
            }

            void bind(WalletTransaction item) {
                // Income shows a down arrow in the success color, and anything else shows an up
                // arrow in the danger color.
                boolean income = item.isIncome();
                iconView.setText(income ? "↓" : "↑");
                int color = ContextCompat.getColor(itemView.getContext(),
                        income ? R.color.appeyes_success : R.color.appeyes_danger);
                iconView.setTextColor(color);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                // Alpha 36 of 255, about 14%, gives a faint circle tinted with the same color
                // behind the arrow.
                circle.setColor(Color.argb(36, Color.red(color), Color.green(color), Color.blue(color)));
                iconView.setBackground(circle);

                titleView.setText(item.getTitle());
                timeView.setText(item.getDisplayTime());
                String amount = item.getDisplayAmount();
                // Trailing ".00" and then ".0" are removed: "12.00" becomes "12", "5.0" becomes
                // "5", and "3.50" is left unchanged.
                if (amount != null && amount.endsWith(".00")) {
                    amount = amount.substring(0, amount.length() - 3);
                }
                if (amount != null && amount.endsWith(".0")) {
                    amount = amount.substring(0, amount.length() - 2);
                }
                amountView.setText(amount);
                amountView.setTextColor(color);
                // The balance column is always cleared, because recycled holders could otherwise
                // keep old text.
                balanceView.setText("");
            }
        }
    }
}
