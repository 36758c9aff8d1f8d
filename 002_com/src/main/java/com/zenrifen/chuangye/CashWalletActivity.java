/*
 * Shows the user's cash balance, a paged list of wallet transactions and a cash-out flow, all
 * driven by asynchronous calls through ApiManager.enqueueCall. onResume clears the list and
 * cursor, bumps pageGeneration, and starts the balance, ad-board and first-page loads. Scrolling
 * near the end of the list fetches further pages with the saved cursor. The ad board supplies the
 * remaining daily cash-outs and the fee percent, which tryCashout, the amount picker and
 * calcNetAmount read. Submitting a cash-out or claiming a transaction calls onResume again so
 * every view reloads, and the claiming flag hides claim buttons while a claim is in flight.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.WalletBalance;
import com.zenrifen.chuangye.net.model.WalletTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import network.ApiService;
import app.network.RetrofitClient;

public class CashWalletActivity extends AppCompatActivity {
    /**
     * Offered cash-out amounts in yuan, kept as strings so calcNetAmount can build exact
     * BigDecimal values; the picker lays them out four per row, so these eight fill two rows.
     */
    public static final String[] AMOUNTS = {"0.4", "5", "10", "20", "50", "100", "200", "500"};

    /**
     * Backing list for the adapter; cleared in onResume and appended page by page in
     * loadTransactions.
     */
    public final List<WalletTransaction> transactions = new ArrayList<>();
    public TransactionAdapter adapter;
    public TextView amountView;
    public TextView emptyView;
    /**
     * Paging cursor sent with the next page request; null means the first page, and it is replaced
     * with the server's after value on each successful page.
     */
    public String cursor;
    /**
     * Set while a page request is in flight so scroll events and repeat calls do not start a
     * second one; onResume clears it even if a request is still pending.
     */
    public boolean loading;
    /**
     * Set once the server returns an empty later page or no new cursor; stops further page
     * requests until onResume resets it.
     */
    public boolean noMore;
    /**
     * True while a claim request is in flight; bindTransaction hides claim buttons while it is
     * set, and claim ignores repeat taps.
     */
    public boolean claiming;
    /**
     * Incremented on every onResume; each page request captures the value when it starts and its
     * callbacks drop their result if it has changed, so a slow response from before a reload
     * cannot append to the fresh list.
     */
    private int pageGeneration;
    /**
     * Last cash balance in yuan from loadBalance; it is not reset in onResume, so tryCashout and
     * the picker use the previous value until the new one arrives.
     */
    public double balance;
    /**
     * Latest ad board, or null before the first successful load; while it is null, one cash-out is
     * assumed left and the fee defaults to 20 percent.
     */
    public Game.AdBoard adBoard;

    /**
     * Wires the buttons and the transaction list only; data loading is left to onResume, which
     * runs after this on every start.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_cash_wallet);
        amountView = findViewById(R.id.cash_amount);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_cashout).setOnClickListener(this::onCashoutClick);
        findViewById(R.id.btn_shop).setOnClickListener(this::onShopClick);
        RecyclerView recyclerView = findViewById(R.id.rv_logs);
        adapter = new TransactionAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Requests the next page when scrolling down and the last visible row is within four of
        // the end, e.g. with 20 rows loaded, showing row index 16 triggers a load; upward scrolls
        // and the loading or noMore flags skip it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || loading || noMore) return;
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (lastVisible >= transactions.size() - 4) {
                    loadTransactions();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到页面都重新加载余额和明细。
        transactions.clear();
        cursor = null;
        noMore = false;
        loading = false;
        // Invalidates the callbacks of any page request started before this reset; see
        // pageGeneration.
        pageGeneration++;
        // Notifying before the loads start makes the list show no rows, rather than stale ones,
        // while the first page is fetched.
        adapter.notifyDataSetChanged();
        loadBalance();
        loadAdBoard();
        loadTransactions();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCashoutClick(View view) {
        tryCashout();
    }

    private void onShopClick(View view) {
        startActivity(new Intent(this, MemberShopActivity.class));
    }

    // ---------- 提现 ----------

    public final void tryCashout() {
        Game.AdBoard board = adBoard;
        // With no ad board yet, the daily-limit check is treated as passed.
        int cashoutLeft = board == null ? 1 : board.getCashoutLeft();
        if (cashoutLeft <= 0) {
            showToast("每天只能提现1次，明天再来");
            return;
        }
        // Rejects balances under the smallest offered amount, 0.4 yuan, before opening the picker.
        if (balance < 0.4) {
            showToast("满 0.4 元才能提现");
            return;
        }
        showCashoutPicker();
    }

    public final int getWithdrawFee() {
        Game.AdBoard board = adBoard;
        // A whole percent, not a fraction: 20 means a fifth of the amount is withheld, as
        // calcNetAmount applies it.
        return board == null ? 20 : board.getWithdrawFee();
    }

    /**
     * Fetches the balance and shows it as yuan with two decimals; on failure both the field and
     * the label keep their previous values.
     */
    public final void loadBalance() {
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(service.getWalletBalance(String.valueOf(3)), new ApiCallback<WalletBalance>() {
            @Override
            public void onSuccess(WalletBalance result, BaseResponse.Cursor cursorData) {
                // A null result or a missing balance object counts as zero, which leaves every
                // amount in the picker disabled.
                balance = result == null || result.getBalance() == null ? 0 : result.getBalance().getCash();
                runOnUiThread(() -> amountView.setText(String.format(Locale.CHINA, "¥ %.2f", balance)));
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Fetches the ad board for the remaining cash-outs and the fee, and relabels the cash-out
     * button once none are left today; a failure keeps the previous board.
     */
    public final void loadAdBoard() {
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(service.getGameAdBoard(), new ApiCallback<Game.AdBoard>() {
            @Override
            public void onSuccess(Game.AdBoard result, BaseResponse.Cursor cursorData) {
                adBoard = result;
                // The view is looked up here and its text is set inside runOnUiThread; a null
                // result leaves the label as "提现".
                TextView cashoutView = findViewById(R.id.btn_cashout);
                runOnUiThread(() -> {
                    if (cashoutView != null) {
                        cashoutView.setText(result != null && result.getCashoutLeft() <= 0 ? "今天已提现" : "提现");
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Builds the amount chooser in code: chips go into horizontal rows of four inside
     * cashout_faces, each enabled only if the balance covers it, and the largest enabled amount is
     * preselected.
     */
    public final void showCashoutPicker() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_cashout_pick);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.88), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout faces = dialog.findViewById(R.id.cashout_faces);
        TextView hint = dialog.findViewById(R.id.cashout_hint);
        // One-element array so the click lambdas can change the selection; an empty string means
        // nothing is selected, which is the case when no amount is affordable.
        String[] selected = new String[]{""};
        TextView[] chips = new TextView[AMOUNTS.length];
        LinearLayout row = null;
        for (int i = 0; i < AMOUNTS.length; i++) {
            final int index = i;
            // A new row starts at indices 0 and 4; only the second and later rows get a top
            // margin.
            if (i % 4 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = dpToPx(8);
                }
                faces.addView(row, rowParams);
            }
            // The 0.001 slack lets a balance that falls just short through double rounding still
            // reach a face value, e.g. 4.9995 enables the 5 chip.
            boolean enabled = balance + 0.001 >= Double.parseDouble(AMOUNTS[i]);
            TextView chip = new TextView(this);
            chip.setGravity(Gravity.CENTER);
            chip.setText("\u00A5" + AMOUNTS[i]);
            chip.setTextSize(14);
            chip.setEnabled(enabled);
            // Zero width with weight 1 makes the four chips in a row share its width equally;
            // every chip except the first in a row gets a left gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dpToPx(40), 1f);
            if (i % 4 != 0) {
                lp.leftMargin = dpToPx(8);
            }
            chip.setLayoutParams(lp);
            chip.setOnClickListener(view -> onAmountSelected(selected, index, chips, hint, view));
            chips[i] = chip;
            row.addView(chip);
            // Keeps the largest affordable amount as the default: a balance of 12.5 enables 0.4, 5
            // and 10, and selects 10.
            if (enabled && (selected[0].isEmpty() || Double.parseDouble(AMOUNTS[i]) > Double.parseDouble(selected[0]))) {
                selected[0] = AMOUNTS[i];
            }
        }
        // Styles and hint are applied after the loop, once the default selection is known.
        updateAmountButtons(chips, selected[0]);
        updateHint(hint, selected[0]);
        dialog.findViewById(R.id.cashout_cancel).setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.findViewById(R.id.cashout_ok).setOnClickListener(view -> onConfirmCashout(selected, dialog, view));
        dialog.show();
    }

    /**
     * Stores the tapped amount, then restyles the chips and the hint to match.
     */
    public final void onAmountSelected(String[] selected, int index, TextView[] chips, TextView hint, View view) {
        selected[0] = AMOUNTS[index];
        updateAmountButtons(chips, selected[0]);
        updateHint(hint, selected[0]);
    }

    /**
     * Rejects an empty choice and any amount whose net after the fee is below 0.30 yuan; e.g. at
     * 20 percent, 0.4 yields 0.32 and passes, but at 30 percent it yields 0.28 and is refused.
     * Only then is the dialog closed and the request sent.
     */
    public final void onConfirmCashout(String[] selected, Dialog dialog, View view) {
        if (selected[0].isEmpty()) {
            showToast("请选择提现金额");
            return;
        }
        if (calcNetAmount(selected[0]).compareTo(new BigDecimal("0.30")) < 0) {
            showToast("扣完手续费后到账不足 0.3 元，请选更大的金额");
            return;
        }
        dialog.dismiss();
        submitCashout(selected[0]);
    }

    /**
     * Rebuilds each chip's rounded background in one of three styles: grey for unaffordable, solid
     * blue with white text for the selection, pale blue otherwise. A disabled chip is never styled
     * as selected.
     */
    public final void updateAmountButtons(TextView[] chips, String selected) {
        for (int i = 0; i < chips.length; i++) {
            TextView chip = chips[i];
            if (chip == null) continue;
            boolean selectedItem = chip.isEnabled() && AMOUNTS[i].equals(selected);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dpToPx(8));
            if (!chip.isEnabled()) {
                shape.setColor(0xFFF3F4F6);
                chip.setTextColor(0xFFC4C8D0);
            } else if (selectedItem) {
                shape.setColor(0xFF2F6BFF);
                chip.setTextColor(Color.WHITE);
            } else {
                shape.setColor(0xFFF4F7FF);
                chip.setTextColor(0xFF2F6BFF);
            }
            chip.setBackground(shape);
        }
    }

    /**
     * Without a selection the hint shows only the fee and the daily limit; otherwise it adds the
     * net amount from calcNetAmount.
     */
    public final void updateHint(TextView hint, String selected) {
        if (hint == null) return;
        int feePercent = getWithdrawFee();
        if (selected == null || selected.isEmpty()) {
            hint.setText("创作者提现手续费 " + feePercent + "%。每个用户每天只能提现 1 次。");
            return;
        }
        BigDecimal net = calcNetAmount(selected);
        hint.setText("创作者提现手续费 " + feePercent + "%，本次到账 ¥" + String.format(Locale.CHINA, "%.2f", net) + "。每个用户每天只能提现 1 次。");
    }

    /**
     * The fee is rounded half-up to two decimals (whole fen) and subtracted from the gross, so
     * with a 20 percent fee, 5 yields a fee of 1.00 and a net of 4.00, and 0.4 yields 0.08 and
     * 0.32. A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    public final BigDecimal calcNetAmount(String yuan) {
        BigDecimal amount = new BigDecimal(yuan);
        BigDecimal fee = amount.multiply(BigDecimal.valueOf(getWithdrawFee())).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return amount.subtract(fee);
    }

    /**
     * Sends the chosen gross amount, not the net, as the "yuan" field.
     */
    public final void submitCashout(String yuan) {
        HashMap<String, String> body = new HashMap<>();
        body.put("yuan", yuan);
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(service.cashoutGameAd(body), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursorData) {
                // Review is assumed to be needed unless the result is a map whose "pending" entry
                // is a Boolean; this only picks which toast to show.
                boolean pending = true;
                if (result instanceof Map) {
                    Object value = ((Map<?, ?>) result).get("pending");
                    if (value instanceof Boolean) {
                        pending = (Boolean) value;
                    }
                }
                boolean needReview = pending;
                runOnUiThread(() -> {
                    showToast(needReview ? "已提交审核，通过后在明细里点领取" : "不用审核，在明细里点领取");
                    // Reuses onResume to reset the list and reload the balance, the board and the
                    // first page.
                    onResume();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                // A null or empty message falls back to a generic failure text.
                runOnUiThread(() -> showToast(errorMessage == null || errorMessage.isEmpty() ? "申请失败" : errorMessage));
            }
        });
    }

    // ---------- 交易流水 ----------

    public final void loadTransactions() {
        // Skips while a page is in flight or the end has been reached; the scroll listener relies
        // on this guard as well.
        if (loading || noMore) return;
        loading = true;
        final int generation = pageGeneration;
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(service.getWalletPage(3, cursor), new ApiCallback<List<WalletTransaction>>() {
            @Override
            public void onSuccess(List<WalletTransaction> result, BaseResponse.Cursor cursorData) {
                // A null list is treated as an empty page.
                List<WalletTransaction> list = result == null ? new ArrayList<>() : result;
                String nextCursor = cursorData == null ? null : cursorData.getAfter();
                runOnUiThread(() -> {
                    if (generation != pageGeneration) return;
                    loading = false;
                    // An empty page after the first one means the end, and it returns before
                    // touching the empty view so the rows already shown stay. An empty first page
                    // falls through so the empty view appears.
                    if (cursor != null && list.isEmpty()) {
                        noMore = true;
                        return;
                    }
                    transactions.addAll(list);
                    adapter.notifyDataSetChanged();
                    boolean empty = transactions.isEmpty();
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    findViewById(R.id.rv_logs).setVisibility(empty ? View.GONE : View.VISIBLE);
                    // Paging stops when the server gives no next cursor or repeats the current
                    // one, which would otherwise fetch the same page again and again.
                    if (nextCursor == null || nextCursor.isEmpty() || (cursor != null && nextCursor.equals(cursor))) {
                        noMore = true;
                    }
                    cursor = nextCursor;
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    if (generation != pageGeneration) return;
                    loading = false;
                    // A failure on a later page is silent and leaves noMore false, so the next
                    // scroll retries it; only a failed first page shows the error.
                    if (transactions.isEmpty()) {
                        showToast(errorMessage == null ? "加载失败" : errorMessage);
                    }
                });
            }
        });
    }

    // ---------- 领取 ----------

    public final void claim(String cashoutId) {
        // Ignores taps while a claim is running, and entries that have no cashout id.
        if (claiming || cashoutId == null || cashoutId.isEmpty()) return;
        claiming = true;
        // Redraws right away so every row's claim button hides while the request runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("id", cashoutId);
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(service.claimGameAdCashout(body), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursorData) {
                runOnUiThread(() -> {
                    claiming = false;
                    // Passes the raw server result to WeChatPayHelper, then reloads the page.
                    WeChatPayHelper.launchWeChatPay(CashWalletActivity.this, result);
                    onResume();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    // Clears the flag and redraws so the claim buttons return, then reloads; the
                    // real-name dialog opens only when the message carries the verification hint.
                    claiming = false;
                    String message = errorMessage == null || errorMessage.isEmpty() ? "领取失败" : errorMessage;
                    showToast(message);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    onResume();
                    if (RealNameVerifier.containsRealNameHint(message)) {
                        RealNameVerifier.showRealNameDialog(CashWalletActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Null or empty messages are dropped rather than shown as blank toasts.
     */
    private void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The signature matches a click handler, so it can serve as the cancel button's listener.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reformats an amount to two decimals while keeping a leading sign: "+3.5" becomes "+3.50" and
     * "-0.4" becomes "-0.40". Null or empty gives "0.00", and text that does not parse, such as a
     * lone "-", is returned unchanged.
     */
    public static String formatAmount(String amount) {
        if (amount == null || amount.isEmpty()) return "0.00";
        boolean negative = amount.startsWith("-");
        boolean plus = amount.startsWith("+");
        String core = negative || plus ? amount.substring(1) : amount;
        try {
            String money = String.format(Locale.CHINA, "%.2f", Double.parseDouble(core));
            if (negative) return "-" + money;
            if (plus) return "+" + money;
            return money;
        } catch (Exception error) {
            return amount;
        }
    }

    /**
     * Converts density-independent pixels using the screen density, rounded, e.g. 8 dp at density
     * 2.75 gives 22 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the activity's transactions list directly, so every change to that list has to be
     * followed by a notify call on the UI thread.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
        @NonNull
        @Override
        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_log, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
            holder.bindTransaction(transactions.get(position));
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        public class TransactionViewHolder extends RecyclerView.ViewHolder {
            public final TextView iconView;
            public final TextView titleView;
            public final TextView noteView;
            public final TextView timeView;
            public final TextView amountTextView;
            public final TextView balanceView;
            public final TextView claimView;

            public TransactionViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.tv_log_icon);
                titleView = itemView.findViewById(R.id.tv_log_title);
                noteView = itemView.findViewById(R.id.tv_log_note);
                timeView = itemView.findViewById(R.id.tv_log_time);
                amountTextView = itemView.findViewById(R.id.tv_log_amount);
                balanceView = itemView.findViewById(R.id.tv_log_balance);
                claimView = itemView.findViewById(R.id.tv_log_claim);
            }

            /**
             * Colors the arrow icon, the amount and a translucent circle behind the icon green for
             * income and red otherwise; the balance column is always cleared.
             */
            public void bindTransaction(WalletTransaction item) {
                boolean income = item.isIncome();
                iconView.setText(income ? "\u2193" : "\u2191");
                int color = ContextCompat.getColor(itemView.getContext(), income ? R.color.appeyes_success : R.color.appeyes_danger);
                iconView.setTextColor(color);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                // Alpha 36 out of 255 gives a faint tint of the same color.
                circle.setColor(Color.argb(36, Color.red(color), Color.green(color), Color.blue(color)));
                iconView.setBackground(circle);
                titleView.setText(item.getTitle());
                if (item.getNote().isEmpty()) {
                    noteView.setVisibility(View.GONE);
                } else {
                    noteView.setText(item.getNote());
                    noteView.setVisibility(View.VISIBLE);
                }
                timeView.setText(item.getDisplayTime());
                amountTextView.setText(formatAmount(item.getDisplayAmount()));
                amountTextView.setTextColor(color);
                balanceView.setText("");
                boolean claimable = item.isClaimable() && !claiming;
                boolean identityHint = RealNameVerifier.containsRealNameHint(item.getTitle())
                        || RealNameVerifier.containsRealNameHint(item.getNote());
                // Rows are recycled, so each branch sets both the text and the listener, and the
                // last branch clears the listener so an old claim action cannot fire on a row that
                // no longer has one. A claimable row takes priority over the identity hint.
                if (claimable) {
                    claimView.setText("\u9886\u53d6");
                    claimView.setVisibility(View.VISIBLE);
                    claimView.setOnClickListener(view -> onClaimClick(item, view));
                } else if (identityHint) {
                    claimView.setText("填写身份");
                    claimView.setVisibility(View.VISIBLE);
                    claimView.setOnClickListener(this::onFillIdentityClick);
                } else {
                    claimView.setVisibility(View.GONE);
                    claimView.setOnClickListener(null);
                }
            }

            /**
             * Hands the row's cashout id to claim, which ignores it when it is null or empty.
             */
            public final void onClaimClick(WalletTransaction item, View view) {
                claim(item.getCashoutId());
            }

            public final void onFillIdentityClick(View view) {
                RealNameVerifier.showRealNameDialog(CashWalletActivity.this);
            }
        }
    }
}
