/*
 * Shows the caibei wallet: the balance, today's drops and tries left, and buttons for the log
 * page, the board pages and a random game. onCreate gives the status bar a light background with
 * dark icons, stores the four text views in fields and then calls loadPoints, whose result
 * showPoints writes into those fields. playHiddenGame checks real-name status first, then uses the
 * cached game list or fetches one. launchRandomGame picks a game from the list, and
 * redirectToGames is the fallback whenever nothing can be launched.
 */
package com.zenrifen.chuangye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Caibei;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 今日彩贝: balance + today drops / tries left.
 */
public class HiddenPointsActivity extends BaseActivity {

    /**
     * These are assigned in onCreate before loadPoints runs; showPoints dereferences them, so it
     * must not be called earlier.
     */
    public TextView balanceView, badgeView, todayView, hintView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_points);
        // Light status bar so the status icons stay legible.
        getWindow().setStatusBarColor(0xFFF4F9F7);
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);

        balanceView = findViewById(R.id.tv_hidden_balance);
        badgeView = findViewById(R.id.tv_hidden_badge);
        todayView = findViewById(R.id.tv_hidden_today);
        hintView = findViewById(R.id.tv_hidden_hint);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_hidden_log).setOnClickListener(v ->
                startActivity(new Intent(this, HiddenGainActivity.class)));
        findViewById(R.id.card_hidden_shop).setOnClickListener(v ->
                startActivity(new Intent(this, HiddenShopActivity.class)));
        findViewById(R.id.card_hidden_share).setOnClickListener(v ->
                openBoard("share"));
        findViewById(R.id.btn_hidden_play).setOnClickListener(v -> playHiddenGame());

        loadPoints();
    }

    private void loadPoints() {
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class).getCaibeiWallet(), new ApiCallback<Caibei>() {
            @Override public void onSuccess(Caibei wallet, BaseResponse.Cursor c) {
                runOnUiThread(() -> showPoints(wallet));
            }
            // On failure nothing is updated, so the views keep whatever the layout gave them.
            @Override public void onFailure(String error) { }
        });
    }

    public final void showPoints(Caibei wallet) {
        String balance = wallet == null ? "0" : wallet.getBalance();
        balanceView.setText(PriceFormatter.formatAmount(balance));

        // A null wallet counts as 0 drops and 0 tries left, so it falls into the first branch
        // below.
        int drops = wallet == null ? 0 : wallet.getDrops();
        int left = wallet == null ? 0 : wallet.getLeft();
        // Which of the four messages shows depends on whether each count is positive. For example,
        // drops 2 and left 1 reach the last branch with both numbers, while drops 3 and left 0
        // take the branch that says the tries are used up.
        if (drops <= 0 && left <= 0) {
            todayView.setText("今天还没开始掉。打开游戏玩一会儿就会自己试。");
        } else if (left <= 0) {
            todayView.setText("今天已经掉到 " + drops + " 次，机会用完了。");
        } else if (drops <= 0) {
            todayView.setText("今天还没掉到，还能再试 " + left + " 次。");
        } else {
            todayView.setText("今天已经掉到 " + drops + " 次，还能再试 " + left + " 次。");
        }
        // The capped-for-today text shows only when no tries remain and at least one drop landed;
        // drops 0 with left 0 still gets the general explanation.
        hintView.setText(left <= 0 && drops > 0
                ? "今天最多拿 3 个，已经到顶了。明天再玩还会掉。"
                : "次数是碰运气的机会，不是已经拿到的数量。试中了才加到余额，今天加起来最多 3 个。");
        // The badge tests left == 0 exactly, while the hint tests left <= 0, so a negative left
        // with drops shows the capped hint but keeps the default badge.
        badgeView.setText(drops > 0 && left == 0 ? "今天已满" : "今天最多 3 个");
    }

    public final void openBoard(String mode) {
        startActivity(new Intent(this, HiddenBoardActivity.class).putExtra("mode", mode));
    }

    /** Real-name gated; uses the cached game list when present, else fetches it. */
    public final void playHiddenGame() {
        // An unverified user is handed to checkRealName and no game launches; the button has to be
        // tapped again afterwards.
        if (!ConsentManager.isRealNameVerified()) {
            ConsentManager.checkRealName(this);
            return;
        }
        Game.ListResult cached = HomeDataCache.getGameList();
        // The cache is used only when it holds at least one item; a null or empty cache falls
        // through to a network fetch.
        if (cached != null && cached.getItems() != null && !cached.getItems().isEmpty()) {
            launchRandomGame(cached.getItems());
            return;
        }
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class).listGames(), new ApiCallback<Game.ListResult>() {
            @Override public void onSuccess(Game.ListResult r, BaseResponse.Cursor c) {
                runOnUiThread(() -> {
                    // A null or empty response and a failed request both end in redirectToGames.
                    if (r == null || r.getItems() == null || r.getItems().isEmpty()) {
                        redirectToGames();
                    } else {
                        launchRandomGame(r.getItems());
                    }
                });
            }
            @Override public void onFailure(String error) {
                runOnUiThread(HiddenPointsActivity.this::redirectToGames);
            }
        });
    }

    /** Picks one of the hottest playable games at random; falls back to the games page. */
    public final void launchRandomGame(List<Game.Item> items) {
        List<Game.Item> playable = new ArrayList<>();
        for (Game.Item it : items) {
            // An item counts as playable only when it is non-null and both its project id and its
            // app id are non-empty.
            if (it != null && !it.getProjectId().isEmpty() && !it.getAppId().isEmpty()) playable.add(it);
        }
        if (playable.isEmpty()) { redirectToGames(); return; }
        // Hot-first ordering by heat, then a random pick from the top five.
        Collections.sort(playable,
                (a, b) -> Long.compare(b.shownHeat(), a.shownHeat()));
        // With 8 playable games the horizon is 5 and nextInt(5) picks index 0 to 4; with 3 games
        // it picks from all three.
        int horizon = Math.min(5, playable.size());
        Game.Item pick = playable.get(new Random().nextInt(horizon));
        GameLauncher.launchItem(this, pick);
    }

    public final void redirectToGames() {
        Toast.makeText(this, "先去游戏页挑一局", Toast.LENGTH_SHORT).show();
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the back stack, finishing the
        // activities above it and delivering this intent to it instead of creating a new one; the
        // openGames extra asks it to show the games page.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("openGames", true));
    }
}
