/*
 * Maps each overlay menu entry to a screen, a tab or a server claim, and keeps the overlay's
 * labels and guide in step with server state. Each time the menu opens, independent requests fill
 * the counter and hint labels. refreshCurrentTask asks the server whether the guide's current step
 * is already done; if so it advances the guide and checks the next step, and requestId drops
 * replies that arrive late. The dragged dock offset is stored in SharedPreferences and clamped
 * again on restore. likeTask is shared state: the daily-task replies write it, and a tap on the
 * like entry reads it.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Caibei;
import com.zenrifen.chuangye.net.model.Daily;
import com.zenrifen.chuangye.net.model.Dividend;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.Promo;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import network.ApiService;
import app.network.RetrofitClient;


/**
 * Drives the floating welfare dock on the home screen: dragging, the pop-up menu, hint and counter
 * text, and the step-by-step WelfareGuide held in guide. Server calls return on other threads, and
 * every view change is posted back through runOnUi.
 */
public final class HomeController {
    /**
     * Host activity; every view lookup, launch and UI-thread hop goes through it.
     */
    private final MainActivity activity;
    private final View layer;
    private final View scrim;
    private final View dock;
    private final View menu;
    private final WelfareGuide guide;
    /**
     * Sequence number for refreshCurrentTask. Each call increments it, and a reply whose captured
     * number no longer matches is ignored, so only the newest guide check can advance the guide.
     */
    private int requestId;
    /**
     * Set while a like claim is in flight, so repeated taps send only one request. Both callbacks
     * clear it on the UI thread.
     */
    private boolean claiming;
    /**
     * Raw screen coordinates at ACTION_DOWN. Later moves are measured from here, so the drag keeps
     * working even though the dock itself moves under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Dock translation at ACTION_DOWN; the drag delta is added to this, not to the current
     * translation.
     */
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Becomes true once the finger passes the drag threshold. On release it decides between saving
     * the position and toggling the menu.
     */
    private boolean dragged;
    /**
     * Last daily task with id "like" seen in a server reply, or null before any reply.
     * onLikeAction uses it to choose between claiming, a notice, or the community tab.
     */
    private Daily.Task likeTask;

    public HomeController(MainActivity activity) {
        this.activity = activity;
        layer = activity.findViewById(R.id.welfare_layer);
        scrim = activity.findViewById(R.id.welfare_scrim);
        dock = activity.findViewById(R.id.welfare_dock);
        menu = activity.findViewById(R.id.welfare_menu);
        // The guide shares the layer, dock, menu and scrim views with this controller, so both
        // change the same views.
        guide = new WelfareGuide(activity, (ViewGroup) layer, dock, menu, scrim);
        View fab = activity.findViewById(R.id.welfare_fab);
        // A tap on the scrim closes the menu only when no guide is showing, so the menu stays open
        // while the guide points at its entries.
        scrim.setOnClickListener(v -> {
            if (guide == null || !guide.shouldShow()) hideMenu();
        });
        activity.findViewById(R.id.welfare_sign).setOnClickListener(v -> openSign());
        activity.findViewById(R.id.welfare_pond).setOnClickListener(v -> openDaily());
        activity.findViewById(R.id.welfare_like).setOnClickListener(v -> onLikeAction());
        activity.findViewById(R.id.welfare_share).setOnClickListener(v -> openShareBoard());
        activity.findViewById(R.id.welfare_cash).setOnClickListener(v -> openRedpackExchange());
        activity.findViewById(R.id.welfare_hidden).setOnClickListener(v -> openHiddenBoard());
        activity.findViewById(R.id.welfare_team).setOnClickListener(v -> openForumTeam());
        activity.findViewById(R.id.welfare_demand).setOnClickListener(v -> openDemand());
        activity.findViewById(R.id.welfare_gacha).setOnClickListener(v -> openGacha());
        activity.findViewById(R.id.welfare_earn).setOnClickListener(v -> openEarnGame());
        activity.findViewById(R.id.welfare_drama).setOnClickListener(v -> openDrama());
        activity.findViewById(R.id.welfare_promo).setOnClickListener(v -> openPromo());
        activity.findViewById(R.id.welfare_invite).setOnClickListener(v -> openInvite());
        fab.setOnTouchListener(this::onDockTouch);
        // Posted, not run directly: moveDock does nothing until the dock has a non-zero size, and
        // that is only known after layout.
        dock.post(this::restoreDockPosition);
        refreshAvatar();
    }

    public static HomeController create(MainActivity activity) {
        return new HomeController(activity);
    }

    /**
     * Sets the dock's bottom margin to clear the bottom navigation and any keyboard inset. With
     * density 2 and an unmeasured nav bar (height 0), the nav height falls back to dp(56)=112, so
     * the default is 112+36=148 px. An inset of 600 gives 748. Negative insets count as 0.
     * setLayoutParams is skipped when the margin is unchanged, which avoids a needless relayout.
     */
    public void updateDockMargin(int keyboardInset) {
        if (dock == null || !(dock.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        View bottomNav = activity.findViewById(R.id.bottom_nav);
        int navHeight = bottomNav == null ? 0 : bottomNav.getHeight();
        if (navHeight <= 0) navHeight = dp(56);
        int defaultMargin = navHeight + dp(18);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dock.getLayoutParams();
        int margin = defaultMargin + Math.max(0, keyboardInset);
        if (params.bottomMargin == margin) return;
        params.bottomMargin = margin;
        dock.setLayoutParams(params);
    }

    /**
     * Hiding the layer also closes the menu, so it is not left open when the layer is shown again.
     * The guide is told about every change.
     */
    public void setLayerVisible(boolean visible) {
        if (layer == null) return;
        layer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) hideMenu();
        if (guide != null) guide.onVisibilityChanged(visible);
    }

    /**
     * Reloads the guide's own state first, so refreshCurrentTask checks the step that is current
     * after the user returns from another screen.
     */
    public void refreshOnResume() {
        if (guide == null) return;
        guide.refreshState();
        refreshCurrentTask();
    }

    /**
     * Checks with the server whether the guide's current step is already done. Sign and like steps
     * use the daily-task reply, and the share step uses the dividend reply. Any other step sends
     * no request but still increments requestId, which discards older pending replies. Failures
     * are ignored, so the guide simply stays on its step.
     */
    private void refreshCurrentTask() {
        if (guide == null || !guide.shouldShow()) return;
        int targetId = guide.currentTargetId();
        int request = ++requestId;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        if (targetId == R.id.welfare_sign || targetId == R.id.welfare_like) {
            ApiManager.enqueueCall(api.getForumDaily(), new ApiCallback<Daily.Home>() {
                @Override
                public void onSuccess(Daily.Home home, BaseResponse.Cursor cursor) {
                    runOnUi(() -> {
                        if (home != null) {
                            for (Daily.Task task : home.getTasks()) {
                                // Unlike updateLikeHint, this does not reset likeTask to null
                                // first, so a reply without a like task keeps the earlier value.
                                if ("like".equals(task.getId())) likeTask = task;
                            }
                        }
                        refreshIfCurrentRequest(request, targetId, isTaskClaimed(targetId, home));
                    });
                }

                @Override
                public void onFailure(String error) {
                }
            });
        } else if (targetId == R.id.welfare_share) {
            ApiManager.enqueueCall(api.getCaibeiDividend(), new ApiCallback<Dividend>() {
                @Override
                public void onSuccess(Dividend dividend, BaseResponse.Cursor cursor) {
                    runOnUi(() -> {
                        // The share step counts as done when today's dividend is already claimed,
                        // or when it is missing, blank or not above zero, because then there is
                        // nothing to claim. A null reply counts as not done.
                        boolean complete = dividend != null && (dividend.isClaimed() || isNotPositive(dividend.getTodayYuan()));
                        refreshIfCurrentRequest(request, targetId, complete);
                    });
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }
    }

    /**
     * Advances only if the step is done, the reply belongs to the newest request, the guide is
     * still showing, and the guide has not moved on to another target. After advancing it checks
     * the next step. In this way several steps that are already done on the server are skipped one
     * after another.
     */
    private void refreshIfCurrentRequest(int request, int targetId, boolean complete) {
        if (!complete || request != requestId || guide == null || !guide.shouldShow()) return;
        if (guide.currentTargetId() == targetId) {
            guide.advanceIfActive();
            refreshCurrentTask();
        }
    }

    /**
     * Sign is done when the day is signed. Like is done when the first task with id "like" is
     * claimed. Any other target, or a null reply, counts as not done.
     */
    private boolean isTaskClaimed(int targetId, Daily.Home home) {
        if (home == null) return false;
        if (targetId == R.id.welfare_sign) return home.isSigned();
        if (targetId == R.id.welfare_like) {
            for (Daily.Task task : home.getTasks()) {
                if ("like".equals(task.getId())) return task.isClaimed();
            }
        }
        return false;
    }

    /**
     * Null, blank, "0" and "-1.5" return true, and "0.50" returns false. Text that is not a number
     * returns false, so an unreadable amount is never treated as "nothing to claim".
     */
    private static boolean isNotPositive(String value) {
        if (value == null || value.trim().isEmpty()) return true;
        try {
            return new BigDecimal(value.trim()).compareTo(BigDecimal.ZERO) <= 0;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    /**
     * Runs only if a position was saved. The saved translation is passed through moveDock, so a
     * position saved on a larger screen or in another orientation is pulled back inside the
     * current parent.
     */
    private void restoreDockPosition() {
        SharedPreferences prefs = activity.getSharedPreferences("welfare_dock", Context.MODE_PRIVATE);
        if (!prefs.contains("x")) return;
        moveDock(prefs.getFloat("x", 0), prefs.getFloat("y", 0));
    }

    /**
     * Stores translation, not absolute position, because layout places the dock and the drag only
     * moves it relative to that. apply() writes asynchronously.
     */
    private void saveDockPosition() {
        activity.getSharedPreferences("welfare_dock", Context.MODE_PRIVATE)
                .edit()
                .putFloat("x", dock.getTranslationX())
                .putFloat("y", dock.getTranslationY())
                .apply();
    }

    /**
     * Sets the dock's translation, clamped so the dock stays at least dp(8) inside its parent on
     * every side. Example with density 2: parent width 1080, dock left 900, width 150 gives
     * l0=16-900=-884 and l1=1080-16-150-900=14, so X is kept in [-884, 14]. min/max guard the case
     * where the parent is too small and the bounds would cross.
     */
    private void moveDock(float x, float y) {
        View parent = (View) dock.getParent();
        if (parent == null) return;
        int w = dock.getWidth();
        int h = dock.getHeight();
        if (w <= 0 || h <= 0) return;
        float l0 = dp(8) - dock.getLeft();
        float l1 = parent.getWidth() - dp(8) - w - dock.getLeft();
        float t0 = dp(8) - dock.getTop();
        float t1 = parent.getHeight() - dp(8) - h - dock.getTop();
        dock.setTranslationX(clamp(x, Math.min(l0, l1), Math.max(l0, l1)));
        dock.setTranslationY(clamp(y, Math.min(t0, t1), Math.max(t0, t1)));
    }

    /**
     * Every event returns true, so the FAB keeps the whole gesture and never falls through to a
     * normal click. A movement of at least dp(8) counts as a drag; anything shorter is a tap.
     */
    private boolean onDockTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = dock.getTranslationX();
                startTranslationY = dock.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // While the guide is showing, dragging is blocked so the dock stays where the
                // guide expects it. dragged remains false, so the release is still handled as a
                // tap.
                if (guide != null && guide.shouldShow()) return true;
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragged && Math.hypot(dx, dy) > dp(8)) dragged = true;
                if (dragged) moveDock(startTranslationX + dx, startTranslationY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                // While the guide is in progress, the tap does nothing at all: the menu does not
                // toggle and the guide gets no click.
                if (guide != null && guide.isInProgress()) return true;
                if (dragged) {
                    saveDockPosition();
                } else {
                    toggleMenu();
                    // The guide is told about the FAB only when this tap opened the menu, not when
                    // it closed it. After that the next step is checked against the server.
                    if (menu.getVisibility() == View.VISIBLE && guide != null) {
                        guide.onTargetClicked(R.id.welfare_fab);
                        refreshCurrentTask();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each time the menu opens, the avatar, counters and hints are reloaded, so the labels reflect
     * the server at that moment. bringToFront keeps the dock drawn above the now visible scrim.
     */
    private void toggleMenu() {
        boolean show = menu.getVisibility() != View.VISIBLE;
        menu.setVisibility(show ? View.VISIBLE : View.GONE);
        scrim.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            dock.bringToFront();
            refreshAvatar();
            refreshCounters();
            refreshHints();
        }
    }

    /**
     * Null checks make this safe to call from setLayerVisible even when the views are missing from
     * the layout.
     */
    public void hideMenu() {
        if (menu != null) menu.setVisibility(View.GONE);
        if (scrim != null) scrim.setVisibility(View.GONE);
    }

    /**
     * Shows a placeholder straight away: the first character of the nickname, or of the fallback
     * name, on a tinted circle. The hue comes from the name's hash, so the same name always gets
     * the same color, and the tint is that color at alpha 36 of 255. A real image is fetched on a
     * separate thread only for URLs that start with "http".
     */
    private void refreshAvatar() {
        ImageView avatar = activity.findViewById(R.id.welfare_avatar);
        TextView letter = activity.findViewById(R.id.welfare_avatar_letter);
        if (avatar == null || letter == null) return;
        avatar.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        avatar.setClipToOutline(true);
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The fallback is a one-character name, so substring(0, 1) below always has a character to
        // take.
        String name = userInfo != null && !TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname() : "我";
        letter.setText(name.substring(0, 1));
        letter.setVisibility(View.VISIBLE);
        int accent = Color.HSVToColor(new float[]{Math.abs(name.hashCode()) % 360, .42f, .72f});
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.argb(36, Color.red(accent), Color.green(accent), Color.blue(accent)));
        avatar.setBackground(circle);
        // Clears any image from an earlier load, so a changed user never shows the previous avatar
        // while the new one loads.
        avatar.setImageBitmap(null);
        letter.setTextColor(accent);
        String url = userInfo == null ? "" : userInfo.getAvatar();
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            new Thread(() -> loadAvatar(url, avatar, letter), "welfare-avatar").start();
        }
    }

    /**
     * Runs on a background thread. The bitmap is applied only if the stored user's avatar still
     * equals this URL, so a slow download cannot overwrite a newer user's avatar. Any failure
     * leaves the letter placeholder in place.
     */
    private void loadAvatar(String url, ImageView avatar, TextView letter) {
        try {
            Bitmap bitmap = InvitePosterUtils.downloadBitmap(url);
            if (bitmap == null) return;
            activity.runOnUiThread(() -> {
                UserInfo current = UserInfoStore.getUserInfo();
                if (current != null && url.equals(current.getAvatar())) {
                    avatar.setImageBitmap(bitmap);
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(Color.WHITE);
                    avatar.setBackground(circle);
                    letter.setVisibility(View.GONE);
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void openSign() {
        if (guide != null) guide.onTargetClicked(R.id.welfare_sign);
        hideMenu();
        activity.startActivity(new Intent(activity, SignActivity.class));
    }

    private void openDaily() {
        hideMenu();
        activity.startActivity(new Intent(activity, DailyActivity.class));
    }

    /**
     * Claims the like reward. On success a toast shows the server's message, or a default text
     * when it is empty. If the guide is on the like step it advances and checks the next step,
     * which leaves the menu open for the guide; otherwise the menu closes.
     */
    private void claimLike() {
        if (claiming) return;
        claiming = true;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.claimForumDaily(new Daily.Claim("like")), new ApiCallback<Daily.Result>() {
            @Override
            public void onSuccess(Daily.Result result, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    claiming = false;
                    String message = result == null ? "" : result.getMessage();
                    Toast.makeText(activity, message.isEmpty() ? "领取成功，积分已到账" : message, Toast.LENGTH_SHORT).show();
                    if (guide != null && guide.currentTargetId() == R.id.welfare_like) {
                        guide.advanceIfActive();
                        refreshCurrentTask();
                    } else {
                        hideMenu();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUi(() -> {
                    claiming = false;
                    Toast.makeText(activity, error == null || error.isEmpty() ? "领取失败" : error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * The guide is told first, so the click counts even when the reward was already taken. If
     * likeTask is claimed, a notice appears. If it is ready, the reward is claimed. In every other
     * case, including before any daily reply has set likeTask, the community tab opens so the user
     * can give likes.
     */
    private void onLikeAction() {
        if (guide != null) guide.onTargetClicked(R.id.welfare_like);
        if (likeTask != null && likeTask.isClaimed()) {
            hideMenu();
            Toast.makeText(activity, "今天的点赞奖励已经领过", Toast.LENGTH_SHORT).show();
            return;
        }
        if (likeTask != null && likeTask.isReady()) {
            claimLike();
        } else {
            hideMenu();
            activity.openCommunityTab();
        }
    }

    private void openRedpackExchange() {
        hideMenu();
        activity.startActivity(new Intent(activity, RedpackExchangeActivity.class));
    }

    private void openDemand() {
        hideMenu();
        activity.startActivity(new Intent(activity, DemandActivity.class));
    }

    private void openDrama() {
        hideMenu();
        activity.startActivity(new Intent(activity, DramaActivity.class));
    }

    private void openGacha() {
        hideMenu();
        activity.startActivity(new Intent(activity, GachaActivity.class));
    }

    /**
     * Uses the cached game list when it has items; otherwise it fetches the list. If the fetch
     * fails or returns nothing, the games tab opens instead.
     */
    private void openEarnGame() {
        if (guide != null) guide.onTargetClicked(R.id.welfare_earn);
        hideMenu();
        Game.ListResult cached = HomeDataCache.getGameList();
        if (cached != null && cached.getItems() != null && !cached.getItems().isEmpty()) {
            launchRandomGame(cached.getItems());
            return;
        }
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).listGames(), new ApiCallback<Game.ListResult>() {
            @Override
            public void onSuccess(Game.ListResult result, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    if (result == null || result.getItems() == null || result.getItems().isEmpty()) activity.openGamesTab();
                    else launchRandomGame(result.getItems());
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUi(activity::openGamesTab);
            }
        });
    }

    /**
     * Keeps only items with both a project id and an app id, sorts them by shownHeat from high to
     * low, and picks one of the top five at random. With 8 playable items, nextInt(5) picks one of
     * indexes 0 to 4; with 2 it picks index 0 or 1. The real-name check comes after the pick: if
     * it is not passed, the check is started and nothing launches.
     */
    private void launchRandomGame(List<Game.Item> items) {
        List<Game.Item> playable = new ArrayList<>();
        for (Game.Item item : items) {
            if (item != null && !item.getProjectId().isEmpty() && !item.getAppId().isEmpty()) playable.add(item);
        }
        if (playable.isEmpty()) {
            activity.openGamesTab();
            return;
        }
        Collections.sort(playable, (a, b) -> Long.compare(b.shownHeat(), a.shownHeat()));
        int top = Math.min(5, playable.size());
        Game.Item selected = playable.get(new Random().nextInt(top));
        if (!ConsentManager.isRealNameVerified()) {
            ConsentManager.checkRealName(activity);
            return;
        }
        GameLauncher.launchItem(activity, selected);
    }

    private void openHiddenBoard() {
        hideMenu();
        activity.startActivity(new Intent(activity, HiddenBoardActivity.class));
    }

    private void openForumTeam() {
        hideMenu();
        ForumTeamActivity.launch(activity, true);
    }

    private void openShareBoard() {
        if (guide != null) guide.onTargetClicked(R.id.welfare_share);
        hideMenu();
        // Opens the same activity as openHiddenBoard, but with mode "share".
        activity.startActivity(new Intent(activity, HiddenBoardActivity.class).putExtra("mode", "share"));
    }

    private void openPromo() {
        hideMenu();
        activity.startActivity(new Intent(activity, PromoActivity.class));
    }

    /**
     * The menu closes first, so it closes even when there is no invite code and only a notice is
     * shown.
     */
    private void openInvite() {
        hideMenu();
        UserInfo user = UserInfoStore.getUserInfo();
        String inviteCode = user == null ? "" : user.getInviteCode();
        if (TextUtils.isEmpty(inviteCode)) {
            Toast.makeText(activity, "还没有邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, InvitePosterActivity.class)
                .putExtra("invite_code", inviteCode));
    }

    /**
     * Fills the packet count and the wallet balance from two independent requests. The views are
     * looked up before the requests, and each is null-checked because the layout may lack them. A
     * null reply shows 0, and the earn hint falls back to today "0" against a daily maximum of
     * "3".
     */
    private void refreshCounters() {
        TextView redpackPoints = activity.findViewById(R.id.welfare_redpack_value);
        TextView teamPoints = activity.findViewById(R.id.welfare_points_value);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getRedpackHome(), new ApiCallback<Game.RedpackHome>() {
            @Override
            public void onSuccess(Game.RedpackHome home, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    if (redpackPoints != null) redpackPoints.setText(String.valueOf(home == null ? 0L : home.getPackets()));
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
        ApiManager.enqueueCall(api.getCaibeiWallet(), new ApiCallback<Caibei>() {
            @Override
            public void onSuccess(Caibei wallet, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    if (teamPoints != null) teamPoints.setText(PriceFormatter.formatAmount(wallet == null ? "0" : wallet.getBalance()));
                    TextView earnHint = activity.findViewById(R.id.welfare_earn_hint);
                    if (earnHint != null) earnHint.setText(remainingText(wallet == null ? "0" : wallet.getToday(), wallet == null ? "3" : wallet.getDayMax()));
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Sends four independent requests, one for each group of hints; a failure in one leaves the
     * others unaffected. Failures keep whatever text a label already had.
     */
    private void refreshHints() {
        TextView signHint = activity.findViewById(R.id.welfare_sign_hint);
        TextView shareHint = activity.findViewById(R.id.welfare_share_hint);
        TextView teamHint = activity.findViewById(R.id.welfare_team_hint);
        TextView inviteHint = activity.findViewById(R.id.welfare_invite_hint);
        TextView promoHint = activity.findViewById(R.id.welfare_promo_hint);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getForumDaily(), new ApiCallback<Daily.Home>() {
            @Override
            public void onSuccess(Daily.Home home, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    // If the sign hint view is missing, the early return also skips the like and
                    // pond hints and leaves likeTask unchanged.
                    if (signHint == null || home == null) return;
                    int todayPoints = todayPointsOf(home);
                    signHint.setText(home.isSigned() ? "今日已领 " + todayPoints + " 积分" : "领 " + todayPoints + " 积分");
                    updateLikeHint(home);
                    updatePondHint(home);
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
        ApiManager.enqueueCall(api.getCaibeiDividend(), new ApiCallback<Dividend>() {
            @Override
            public void onSuccess(Dividend dividend, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    if (shareHint != null && dividend != null) {
                        shareHint.setText(dividend.isClaimed()
                                ? "今日已领 " + dividend.getClaimedYuan() + " 元"
                                : "今日可得 " + dividend.getTodayYuan() + " 元");
                    }
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
        ApiManager.enqueueCall(api.getForumTeam(), new ApiCallback<Forum.Team>() {
            @Override
            public void onSuccess(Forum.Team team, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    // The team hint is built from the team's two level values followed by the
                    // people label, and the invite hint shows the reward.
                    if (teamHint != null && team != null) teamHint.setText(team.getLevel1() + team.getLevel2() + " 人");
                    if (inviteHint != null && team != null) inviteHint.setText("可赚 " + team.getReward() + " 积分");
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
        ApiManager.enqueueCall(api.getPromoHome(), new ApiCallback<Promo.Home>() {
            @Override
            public void onSuccess(Promo.Home home, BaseResponse.Cursor cursor) {
                runOnUi(() -> {
                    if (promoHint == null || home == null) return;
                    int remaining = 0;
                    // Adds up the points of every promo item whose status is not "approved". For
                    // example, items worth 50 (approved) and 30 and 20 (pending) give 50, and a
                    // total of 0 or less shows the all-claimed text.
                    for (Promo.Item item : home.getItems()) {
                        if (!"approved".equals(item.getStatus())) remaining += item.getPoints();
                    }
                    promoHint.setText(remaining <= 0 ? "已全部领完" : "可赚 " + remaining + " 积分");
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 取服务端返回的今日签到积分；找不到 today 标记时退回 220。
     */
    private int todayPointsOf(Daily.Home home) {
        // A missing reply, or no day with state "today" and positive points, yields the same
        // fallback value.
        if (home == null) return 220;
        for (Daily.Day day : home.getDays()) {
            if (day == null) continue;
            if ("today".equals(day.getState()) && day.getPoints() > 0) {
                return day.getPoints();
            }
        }
        return 220;
    }

    /**
     * Works out how much can still be earned today as dayMax minus today. Example: today "1.5" and
     * max "3" leave 1.5, and stripTrailingZeros turns "1.50" into "1.5" before formatting. Today
     * "3" or more gives the full-for-today text. An empty max becomes "3", and a null or empty
     * today becomes "0". If either value is not a number, the raw max is shown instead.
     */
    private static String remainingText(String todayValue, String dayMax) {
        String max = TextUtils.isEmpty(dayMax) ? "3" : dayMax;
        try {
            BigDecimal today = new BigDecimal(todayValue == null || todayValue.isEmpty() ? "0" : todayValue);
            BigDecimal left = new BigDecimal(max).subtract(today);
            if (left.signum() <= 0) return "今日已赚满";
            return "今日还可赚 " + PriceFormatter.formatAmount(left.stripTrailingZeros().toPlainString()) + " 隐藏积分";
        } catch (Exception ignored) {
            return "今日还可赚 " + max + " 隐藏积分";
        }
    }

    private void updateLikeHint(Daily.Home home) {
        TextView likeHint = activity.findViewById(R.id.welfare_like_hint);
        // Reset first, so a reply without a like task clears stale state and onLikeAction falls
        // back to the community tab.
        likeTask = null;
        if (home != null) {
            for (Daily.Task task : home.getTasks()) {
                if ("like".equals(task.getId())) likeTask = task;
            }
        }
        if (likeHint == null) return;
        // Server values of zero or less fall back to 5 likes and 100 points. The done count is
        // capped at need, so done 7 with need 5 shows 5/5.
        int need = likeTask == null || likeTask.getNeed() <= 0 ? 5 : likeTask.getNeed();
        int points = likeTask == null || likeTask.getPoints() <= 0 ? 100 : likeTask.getPoints();
        if (likeTask != null && likeTask.isClaimed()) {
            likeHint.setText("今日已领");
        } else if (likeTask != null && likeTask.isReady()) {
            likeHint.setText("可领 " + points + " 积分");
        } else {
            int done = likeTask == null ? 0 : Math.min(likeTask.getDone(), need);
            likeHint.setText("已赞 " + done + "/" + need + "，满 " + need + " 次领 " + points + " 积分");
        }
    }

    /**
     * Counts the fish whose stage is 4 or higher as ready to catch. A null reply shows 0.
     */
    private void updatePondHint(Daily.Home home) {
        TextView pondHint = activity.findViewById(R.id.welfare_pond_hint);
        if (pondHint == null) return;
        int catchable = 0;
        if (home != null) {
            for (Daily.Fish fish : home.getPond().getFish()) {
                if (fish.getStage() >= 4) catchable++;
            }
        }
        pondHint.setText("有 " + catchable + " 条鱼待捕捞");
    }

    /**
     * Converts dp to pixels with the current display density and rounds, so dp(8) at density 2.625
     * gives 21.
     */
    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Expects min <= max; moveDock makes sure of this by passing the min and max of its two
     * bounds.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * API callbacks and the avatar thread run off the main thread. Every view change from them
     * passes through here.
     */
    private void runOnUi(Runnable action) {
        activity.runOnUiThread(action);
    }
}
