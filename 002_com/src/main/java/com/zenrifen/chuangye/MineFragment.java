/*
 * Drives the "mine" tab: onViewCreated binds views and click handlers and renders the cached
 * profile, then onResume and onHiddenChanged trigger a refresh at most once per 12-second window.
 * A refresh fires several independent asynchronous API calls whose callbacks post results to the
 * UI thread and store them in shared fields (userInfo, packageCurrent, deskData, balanceYuan,
 * pointsValue, walletLoaded). selectDeskTab reads those fields together with deskTab and hideMoney
 * and re-renders the four-tab desk panel, so every callback that changes desk inputs calls it
 * again. Avatar download and upload run on plain background threads and hand bitmaps or responses
 * back to the UI thread, where the open account dialog (noteDialog) is re-bound. Note dialogs,
 * clipboard copies, link pages and a logout that clears stored state and restarts login round out
 * the screen.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Caibei;
import com.zenrifen.chuangye.net.model.ChannelOpen;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.MineDesk;
import com.zenrifen.chuangye.net.model.PackagePlan;
import com.zenrifen.chuangye.net.model.UserInfo;
import com.zenrifen.chuangye.net.model.WalletBalance;

import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** 「我的」首页。 */
public class MineFragment extends Fragment {

    /**
     * Preferences file that holds the hide-money flag; logout clears this whole file, so the flag
     * returns to its default of false.
     */
    private static final String PREFS = "FishPondData";
    /**
     * Whether amounts are masked; read once in onViewCreated and written by toggleHideMoney.
     */
    private static final String KEY_HIDE_MONEY = "mine_hide_money";

    private TextView aboutVersionView;
    private TextView inboxBadgeView, balanceView;
    private ImageView avatarImage;
    private TextView avatarLetter, nicknameView, userMetaView;
    private TextView hiddenPointsView, menuPkgStatusView;
    private ImageView verifiedIcon;
    private TextView adTodayView, adTotalView, adGamesView;
    private TextView deskFigureView, deskLabelView;
    private TextView deskALabelView, deskAValueView, deskBLabelView, deskBValueView;
    private TextView deskCLabelView, deskCValueView, deskDLabelView, deskDValueView;
    private ImageView deskEyeIcon;
    private TextView deskActionView;
    private View deskMetricsView, deskTeamView;
    private TextView teamChainView, teamSpentView, teamRechargedView, teamAdsView, teamHeatView;
    private TextView deskTabOrders, deskTabPromo, deskTabTeam, deskTabAds;
    private TextView statOrdersValue, statPromoValue, statTeamValue, statAdsValue;
    /**
     * Last profile passed to renderUserInfo, possibly null; later read for the invite code,
     * display id, phone, VIP state and the avatar URL that a finished download must still match.
     */
    private UserInfo userInfo;
    /**
     * Current plan from the package list; renderPackageStatus uses it only when the user is not a
     * VIP.
     */
    private PackagePlan.Current packageCurrent;
    /**
     * Wallet "integral" balance cast to long, so fractions are dropped; stays 0 until the wallet
     * call succeeds.
     */
    private long pointsValue;
    /**
     * Set on the first successful wallet response; after that applyPackage stops writing the
     * points text, so the wallet figure wins whichever response arrives last.
     */
    private boolean walletLoaded;
    /**
     * Null until loadDesk succeeds; while null, selectDeskTab shows zero placeholders instead of
     * desk figures.
     */
    private MineDesk deskData;
    /**
     * Active desk tab: 0 ads, 1 promo, 2 team, 3 orders; onDeskAction uses the same mapping.
     */
    private int deskTab = 0;
    /**
     * When true, the format helpers return asterisks instead of numbers.
     */
    private boolean hideMoney;
    /**
     * Filled from the wallet's "money" and "goldCoin" values; the desk panel's balance figure
     * shows balanceYuan.
     */
    private double balanceYuan, goldCoinBalance;
    /**
     * Account dialog most recently opened by showAccountDialog, kept so onAvatarUploaded can
     * refresh it.
     */
    private Dialog noteDialog;
    /**
     * Bound to the main looper; onDestroyView removes everything posted to it.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private int pollAttempts;

    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * fragment reaches the created state.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> avatarPicker =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // A null URI means the user closed the picker without choosing an image.
                if (uri == null) return;
                uploadAvatar(uri);
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        avatarImage = view.findViewById(R.id.iv_avatar);
        avatarLetter = view.findViewById(R.id.tv_avatar_letter);
        nicknameView = view.findViewById(R.id.tv_nickname);
        userMetaView = view.findViewById(R.id.tv_user_meta);
        // The package views are declared further down; they are assigned here before applyPackage
        // runs, which returns early while pkgNameView is null.
        pkgNameView = view.findViewById(R.id.tv_pkg_name);
        pkgPointsView = view.findViewById(R.id.tv_pkg_points);
        pkgProgressLabel = view.findViewById(R.id.tv_pkg_progress_label);
        pkgProgressBar = view.findViewById(R.id.pb_pkg_progress);
        aboutVersionView = view.findViewById(R.id.tv_about_ver);
        inboxBadgeView = view.findViewById(R.id.tv_inbox_badge);
        balanceView = view.findViewById(R.id.tv_stat_balance);
        hiddenPointsView = view.findViewById(R.id.tv_hidden_points);
        menuPkgStatusView = view.findViewById(R.id.tv_menu_pkg_status);
        verifiedIcon = view.findViewById(R.id.iv_mine_verified);
        ImmersiveBarHelper.applyTopInsetListener(view.findViewById(R.id.mine_top_bar));
        // Shows the app's version name, prefixed with "v".
        aboutVersionView.setText("v" + AppUtils.getVersionName(requireContext()));
        // Placeholder until the wallet callback writes the real cash balance.
        if (balanceView != null) balanceView.setText("¥ 0.00");

        adTodayView   = view.findViewById(R.id.tv_ad_today);
        adTotalView   = view.findViewById(R.id.tv_ad_total);
        adGamesView   = view.findViewById(R.id.tv_ad_games);
        // Empty-state text, replaced once the ad board response is rendered.
        if (adGamesView != null) adGamesView.setText(R.string.mine_ad_empty);

        deskFigureView = view.findViewById(R.id.desk_figure);
        deskLabelView = view.findViewById(R.id.desk_label);
        deskALabelView = view.findViewById(R.id.desk_a_label);
        deskAValueView = view.findViewById(R.id.desk_a_value);
        deskBLabelView = view.findViewById(R.id.desk_b_label);
        deskBValueView = view.findViewById(R.id.desk_b_value);
        deskCLabelView = view.findViewById(R.id.desk_c_label);
        deskCValueView = view.findViewById(R.id.desk_c_value);
        deskDLabelView = view.findViewById(R.id.desk_d_label);
        deskDValueView = view.findViewById(R.id.desk_d_value);
        deskEyeIcon = view.findViewById(R.id.desk_eye);
        deskActionView = view.findViewById(R.id.desk_action);
        deskMetricsView = view.findViewById(R.id.desk_metrics);
        deskTeamView = view.findViewById(R.id.desk_team);
        teamChainView = view.findViewById(R.id.team_chain);
        teamSpentView = view.findViewById(R.id.team_spent);
        teamRechargedView = view.findViewById(R.id.team_recharged);
        teamAdsView = view.findViewById(R.id.team_ads);
        teamHeatView = view.findViewById(R.id.team_heat);
        // Read before the first selectDeskTab call below so the initial render already honors the
        // stored mask choice.
        hideMoney = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_HIDE_MONEY, false);

        deskTabAds = view.findViewById(R.id.desk_tab_ads);
        deskTabPromo = view.findViewById(R.id.desk_tab_promo);
        deskTabTeam = view.findViewById(R.id.desk_tab_team);
        deskTabOrders = view.findViewById(R.id.desk_tab_orders);
        // Tabs and the stat cells under them map to the same indices, so tapping either selects
        // the same desk tab.
        deskTabAds.setOnClickListener(this::onAdsTabClick);
        deskTabPromo.setOnClickListener(this::onPromoTabClick);
        deskTabTeam.setOnClickListener(this::onTeamTabClick);
        deskTabOrders.setOnClickListener(this::onOrdersTabClick);
        statOrdersValue = view.findViewById(R.id.stat_orders_value);
        statPromoValue = view.findViewById(R.id.stat_promo_value);
        statTeamValue = view.findViewById(R.id.stat_team_value);
        statAdsValue = view.findViewById(R.id.stat_ads_value);
        view.findViewById(R.id.stat_ads).setOnClickListener(this::onAdsStatClick);
        view.findViewById(R.id.stat_promo).setOnClickListener(this::onPromoStatClick);
        view.findViewById(R.id.stat_team).setOnClickListener(this::onTeamStatClick);
        view.findViewById(R.id.stat_orders).setOnClickListener(this::onOrdersStatClick);
        if (deskEyeIcon != null) {
            deskEyeIcon.setOnClickListener(this::toggleHideMoney);
        }
        if (deskActionView != null) {
            deskActionView.setOnClickListener(this::onDeskAction);
        }
        // First render runs with deskData still null, so it shows the ads tab with zero
        // placeholders.
        selectDeskTab(0);

        // Clipping to the background outline makes avatar bitmaps take the oval shape of the
        // drawable set by showLetterAvatar or createCircleBackground.
        avatarImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        avatarImage.setClipToOutline(true);
        // 点头像：账号资料弹窗，再点其中的头像换图
        avatarImage.setOnClickListener(v -> showAccountDialog());
        // Renders the stored profile at once; refreshAll replaces it when the network answer
        // arrives.
        renderUserInfo(UserInfoStore.getUserInfo());
        // Passing null shows zero points and derives package status from the user info alone until
        // the package list loads.
        applyPackage(null);

        // The whole row and its copy button share one listener.
        View.OnClickListener copyId = v -> copyInviteCode();
        view.findViewById(R.id.row_copy_id).setOnClickListener(copyId);
        view.findViewById(R.id.btn_copy_id).setOnClickListener(copyId);
        // The profile card and the settings row open the same settings screen.
        view.findViewById(R.id.card_profile).setOnClickListener(this::openSettings);
        // Shared by the buy button, the member column and the package menu row.
        View.OnClickListener openMember = this::onMemberClick;
        view.findViewById(R.id.btn_pkg_buy).setOnClickListener(openMember);
        view.findViewById(R.id.tv_pkg_detail).setOnClickListener(v -> startActivity(new Intent(requireContext(), WalletLogActivity.class)));
        view.findViewById(R.id.row_hidden_points).setOnClickListener(this::openHiddenPoints);
        view.findViewById(R.id.row_messages).setOnClickListener(this::openMessages);
        view.findViewById(R.id.row_dev).setOnClickListener(v -> openDevCenter());
        view.findViewById(R.id.row_share).setOnClickListener(v -> shareInvitePoster());
        view.findViewById(R.id.row_settings).setOnClickListener(this::openSettings);
        view.findViewById(R.id.row_help).setOnClickListener(this::openHelp);
        view.findViewById(R.id.row_privacy).setOnClickListener(this::openPrivacy);
        view.findViewById(R.id.row_service).setOnClickListener(this::openService);
        view.findViewById(R.id.row_realname).setOnClickListener(this::openRealname);
        view.findViewById(R.id.row_about).setOnClickListener(this::openAbout);
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> showLogoutDialog());
        view.findViewById(R.id.col_balance).setOnClickListener(this::onBalanceClick);
        view.findViewById(R.id.col_member).setOnClickListener(openMember);
        view.findViewById(R.id.row_menu_pkg).setOnClickListener(openMember);
        // Opens the channel backend page scrolled to its "team" anchor.
        view.findViewById(R.id.row_channel).setOnClickListener(v -> openChannel("team", "渠道后台"));
    }

    @Override
    public void onDestroyView() {
        // Drops anything still queued so no posted work touches views that are being torn down.
        progressHandler.removeCallbacksAndMessages(null);
        pollAttempts = 0;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh; onHiddenChanged runs it when the tab is shown
        // again.
        if (isHidden()) return;
        refreshIfStale();
    }

    /** 切回「我的」Tab 时按最小间隔刷新。 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isAdded guards the refresh, whose calls need an attached context.
        if (!hidden && isAdded()) refreshIfStale();
    }

    private void refreshIfStale() {
        // Uses the monotonic clock, so wall-clock changes don't matter; e.g. last refresh at
        // 100000 ms and now 108000 ms gives 8000 < 12000 and nothing is reloaded.
        if (SystemClock.elapsedRealtime() - lastRefreshMillis < REFRESH_MIN_INTERVAL_MS) return;
        // refreshAll stamps the time before sending requests, which starts the next quiet window.
        refreshAll();
        refreshMainTab();
    }

    /** 通知主页刷新未读数。 */
    public void refreshMainTab() {
        // Only a MainActivity host is asked; it reports the unread count back through
        // onInboxCount.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshInboxCount();
        }
    }

    private void openService(View v) { showServiceNote(); }

    /** 点击余额，跳转现金钱包页。 */
    private void onBalanceClick(View v) { startActivity(new Intent(requireContext(), CashWalletActivity.class)); }

    private void showServiceNote() {
        // Passing the service title is what makes showNoteWithExtra add the copy action.
        showNoteWithExtra(getString(R.string.mine_service), getString(R.string.mine_service_body));
        getView();
    }

    private void showAboutNote() {
        // Version name and version code fill the about text's format placeholders.
        String body = getString(R.string.mine_about_body, AppUtils.getVersionName(requireContext()), AppUtils.getVersionCode(requireContext()));
        Dialog d = createNoteDialog(getString(R.string.mine_about), body);
        LinearLayout extra = d.findViewById(R.id.note_extra);
        // The extra area is made visible and emptied so it holds just the check button.
        extra.setVisibility(View.VISIBLE); extra.removeAllViews();
        TextView check = createNoteAction(getString(R.string.mine_check_update), v -> {
            // The dialog is dismissed before the update check starts.
            d.dismiss();
            AppUpdateHelper.checkUpdate(requireActivity(), true);
        });
        check.setTextColor(ContextCompat.getColor(requireContext(), R.color.appeyes_primary));
        extra.addView(check);
        d.show();
    }

    private void openMessages(View v) {
        // The messages row opens the public-account QR dialog instead of an inbox screen.
        openPublicAccount();
    }

    private void openAbout(View v) { showAboutNote(); }

    private void openPrivacy(View v) { showPrivacyNote(); }

    private void openHelp(View v) { startActivity(new Intent(requireContext(), HelpActivity.class)); }

    private void openSettings(View v) { startActivity(new Intent(requireContext(), SettingsActivity.class)); }

    private void onMemberClick(View v) { startActivity(new Intent(requireContext(), MemberShopActivity.class)); }

    /**
     * Public entry point; the isAdded check avoids requireContext throwing when the fragment is
     * detached.
     */
    public void openMemberShop() {
        if (!isAdded()) return;
        startActivity(new Intent(requireContext(), MemberShopActivity.class));
    }

    /**
     * elapsedRealtime value of the last refreshAll; 0 before the first one.
     */
    private long lastRefreshMillis;
    /**
     * Minimum gap between refreshes: 12 seconds.
     */
    private static final long REFRESH_MIN_INTERVAL_MS = 12_000;

    private void refreshAll() {
        // Stamped before the calls complete, so a refresh whose requests fail still counts as
        // fresh for the next 12 seconds.
        lastRefreshMillis = SystemClock.elapsedRealtime();
        loadDesk();
        // One service instance shared by the five calls below.
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);

        // The calls run independently and may finish in any order; every onFailure is empty, so a
        // failed call leaves the previous values on screen.
        ApiManager.enqueueCall(api.getUserInfo(), new ApiCallback<UserInfo>() {
            @Override public void onSuccess(UserInfo d, BaseResponse.Cursor c) {
                // Also skips a null body, keeping the cached profile.
                if (!isAdded() || d == null) return;
                // Cached before rendering, so the next onViewCreated starts from this profile.
                UserInfoStore.saveUserInfo(d);
                requireActivity().runOnUiThread(() -> renderUserInfo(d));
            }
            @Override public void onFailure(String m) {}
        });

        ApiManager.enqueueCall(api.getPackageList(), new ApiCallback<PackagePlan.Catalog>() {
            @Override public void onSuccess(PackagePlan.Catalog d, BaseResponse.Cursor c) {
                if (!isAdded()) return;
                // A null catalog becomes applyPackage(null), which falls back to status from user
                // info.
                requireActivity().runOnUiThread(() -> applyPackage(d == null ? null : d.getCurrent()));
            }
            @Override public void onFailure(String m) {}
        });

        // The filter string is passed through as given.
        ApiManager.enqueueCall(api.getWalletBalance("3,12,8,17"), new ApiCallback<WalletBalance>() {
            @Override public void onSuccess(WalletBalance d, BaseResponse.Cursor c) {
                if (!isAdded() || balanceView == null) return;
                // A missing wallet or missing balance object turns all four amounts into 0.
                double cash = d == null || d.getBalance() == null ? 0 : d.getBalance().getCash();
                double money = d == null || d.getBalance() == null ? 0 : d.getBalance().getMoney();
                double goldCoin = d == null || d.getBalance() == null ? 0 : d.getBalance().getGoldCoin();
                double integral = d == null || d.getBalance() == null ? 0 : d.getBalance().getIntegral();
                requireActivity().runOnUiThread(() -> {
                    // Fields are written on the UI thread, the same thread where selectDeskTab
                    // reads them.
                    balanceYuan = money; goldCoinBalance = goldCoin; pointsValue = (long) integral; walletLoaded = true;
                    // Cash with two decimals, e.g. 12.5 becomes "¥ 12.50".
                    balanceView.setText(String.format(Locale.CHINA, "¥ %.2f", cash));
                    // Integral is truncated before formatting, e.g. 1234.9 becomes "1,234".
                    if (pkgPointsView != null) pkgPointsView.setText(formatPoints((long) integral));
                    // Re-renders the active tab so it shows the new balance and points.
                    selectDeskTab(deskTab);
                });
            }
            @Override public void onFailure(String m) {}
        });
        ApiManager.enqueueCall(api.getCaibeiWallet(), new ApiCallback<Caibei>() {
            @Override public void onSuccess(Caibei d, BaseResponse.Cursor c) {
                if (!isAdded() || hiddenPointsView == null) return;
                // Formatted off the UI thread; a null wallet formats the string "0".
                String redText = PriceFormatter.formatAmount(d == null ? "0" : d.getBalance());
                requireActivity().runOnUiThread(() -> hiddenPointsView.setText(redText));
            }
            @Override public void onFailure(String m) {}
        });
        ApiManager.enqueueCall(api.getGameAdBoard(), new ApiCallback<Game.AdBoard>() {
            @Override public void onSuccess(Game.AdBoard d, BaseResponse.Cursor c) {
                // A null board leaves the previous ad figures in place.
                if (!isAdded() || d == null) return;
                requireActivity().runOnUiThread(() -> renderAdBoard(d));
            }
            @Override public void onFailure(String m) {}
        });
    }

    /**
     * Sends nothing when the fragment is detached.
     */
    private void loadDesk() {
        if (!isAdded()) return;
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).getGameDesk(),
                new ApiCallback<MineDesk>() {
                    @Override public void onSuccess(MineDesk d, BaseResponse.Cursor c) {
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> {
                            // Assignment and re-render happen together on the UI thread; a null
                            // body also resets deskData to null, bringing back the placeholders.
                            deskData = d;
                            selectDeskTab(deskTab);
                        });
                    }
                    @Override public void onFailure(String m) {}
                });
    }

    /** 金额以分为单位，格式化为「¥x.xx」。 */
    private static String formatFen(long fen) {
        return String.format(Locale.CHINA, "¥%.2f", fen / 100.0);
    }

    private void renderAdBoard(Game.AdBoard board) {
        // The ad views may be missing from the layout; only adTodayView is checked and the rest
        // are used as found together with it.
        if (adTodayView == null) return;
        adTodayView.setText(getString(R.string.mine_ad_today, board.getTodayViews(), formatFen(board.getTodayFen())));
        adTotalView.setText(getString(R.string.mine_ad_total, board.getTotalViews(), formatFen(board.getTotalFen())));
        StringBuilder sb = new StringBuilder();
        if (board.getGames() != null) {
            int shown = 0;
            // Skips null entries and games with empty names and stops after three shown, e.g. "A
            // ¥1.00  B ¥0.50  C ¥0.20".
            for (Game.AdGame g : board.getGames()) {
                if (g != null && !g.getName().isEmpty()) {
                    // Two spaces separate games; none before the first.
                    if (shown > 0) sb.append("  ");
                    sb.append(g.getName());
                    sb.append(" ");
                    sb.append(formatFen(g.getFen()));
                    // 最多展示三个游戏
                    if (++shown >= 3) break;
                }
            }
        }
        // No named game was listed, so the share-earnings line is shown instead.
        if (sb.length() == 0) {
            adGamesView.setText(getString(R.string.mine_ad_share, formatFen(board.getShareFen())));
        } else {
            adGamesView.setText(sb.toString());
        }
    }

    private void toggleHideMoney(View v) {
        // Toggled, persisted with an asynchronous apply, then shown by re-rendering the current
        // tab.
        hideMoney = !hideMoney;
        requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_HIDE_MONEY, hideMoney).apply();
        selectDeskTab(deskTab);
    }

    /**
     * True shows the team panel and hides the metrics grid; false does the reverse.
     */
    private void showDeskTeam(boolean team) {
        if (deskMetricsView != null) deskMetricsView.setVisibility(team ? View.GONE : View.VISIBLE);
        if (deskTeamView != null) deskTeamView.setVisibility(team ? View.VISIBLE : View.GONE);
    }

    /**
     * Styles all tabs and stat cells, fills the stat row, then fills the large desk panel for the
     * chosen tab, using zero placeholders when deskData is null.
     */
    private void selectDeskTab(int tab) {
        // Stored so later callbacks and the eye toggle re-render the same tab.
        deskTab = tab;
        styleTabSelected(deskTabAds, tab == 0);
        styleTabSelected(deskTabPromo, tab == 1);
        styleTabSelected(deskTabTeam, tab == 2);
        styleTabSelected(deskTabOrders, tab == 3);
        styleStatSelected(statAdsValue, tab == 0);
        styleStatSelected(statPromoValue, tab == 1);
        styleStatSelected(statTeamValue, tab == 2);
        styleStatSelected(statOrdersValue, tab == 3);
        if (deskData == null) {
            // Stat row placeholders while desk data is missing.
            if (statOrdersValue != null) statOrdersValue.setText("0");
            if (statPromoValue != null) statPromoValue.setText("0");
            if (statTeamValue != null) statTeamValue.setText("0");
            if (statAdsValue != null) statAdsValue.setText("0");
        } else {
            if (statOrdersValue != null) statOrdersValue.setText(String.valueOf(deskData.getOrders().getEarned()));
            // Promo cash goes through formatAmount, so it is masked when hideMoney is on.
            if (statPromoValue != null) statPromoValue.setText(formatAmount(deskData.getPromo().getCash()));
            if (statTeamValue != null) statTeamValue.setText(String.valueOf(deskData.getTeam().getPeople()));
            if (statAdsValue != null) {
                // eCPM in the stat row keeps two decimals and is not masked.
                statAdsValue.setText(String.format(Locale.CHINA, "%.2f", deskData.getAds().getEcpm()));
            }
        }
        // Without the figure view the panel part is skipped; the tab styling and stat row are
        // already updated.
        if (deskFigureView == null) return;
        if (deskEyeIcon != null) {
            // The eye icon mirrors the mask state.
            deskEyeIcon.setImageResource(hideMoney ? R.drawable.ic_eye_off : R.drawable.ic_eye);
        }
        if (deskData == null) {
            // Team layout with empty figures and a "去组队" button while desk data is missing.
            showDeskTeam(tab == 2);
            if (tab == 2) {
                renderDeskMetrics("渠道总人数", "0", "", "", "", "", "", "", "", "", "去组队");
                renderTeam(new MineDesk.Team());
                return;
            }
            // Placeholder panel: masked balance and points from the wallet fields, other figures
            // fixed at zero.
            renderDeskMetrics("账户余额(元)", formatBalanceMasked(balanceYuan), "累计收益(元)", "0.00",
                    "结算中(元)", "0.00", "积分", formatAmountOrInt(pointsValue),
                    "结算中（积分）", "0",
                    tab == 0 ? getString(R.string.mine_desk_dev) : "去接单");
            return;
        }
        if (tab == 2) {
            MineDesk.Team team = deskData.getTeam();
            // People count decides both the figure and the button text.
            long people = team.getPeople();
            showDeskTeam(true);
            renderDeskMetrics("渠道总人数", hideMoney ? "****" : String.valueOf(people), "", "", "", "", "", "", "", "",
                    people > 0 ? "查看团队" : "去组队");
            renderTeam(team);
        } else if (tab == 0) {
            showDeskTeam(false);
            MineDesk.Ads ads = deskData.getAds();
            // Share is stored in fen, e.g. 2550 fen shows as "25.500" with formatBalanceMasked's
            // three decimals.
            renderDeskMetrics("预计分成(元)", formatBalanceMasked(ads.getFen() / 100.0), "Ecpm(千次展示)",
                    formatAmount(ads.getEcpm()), "点击数", hideMoney ? "**" : String.valueOf(ads.getClicks()),
                    "千次单价", hideMoney ? "**" : "¥" + formatAmount(ads.getEcpm()), "观看人数",
                    hideMoney ? "**" : String.valueOf(ads.getViews()), getString(R.string.mine_desk_dev));
        } else {
            showDeskTeam(false);
            // Tab 1 shows promo cash and tab 3 shows orders earned as the cumulative earnings
            // figure.
            double earned = tab == 1 ? deskData.getPromo().getCash() : deskData.getOrders().getEarned();
            renderDeskMetrics("账户余额(元)", formatBalanceMasked(balanceYuan), "累计收益(元)", formatAmount(earned),
                    "结算中(元)", "0.00", "积分", formatAmountOrInt(pointsValue),
                    "结算中（积分）", "0",
                    tab == 1 ? "去推广" : "去接单");
        }
    }

    private void renderTeam(MineDesk.Team t) {
        if (t == null) t = new MineDesk.Team();
        // Downline is total people minus direct invites, clamped at zero, e.g. 10 people with 4
        // direct gives "直推 4 · 下级 6".
        long downline = t.getPeople() - t.getLevel1();
        if (downline < 0) downline = 0;
        if (teamChainView != null) teamChainView.setText("直推 " + t.getLevel1() + " · 下级 " + downline);
        // Spent and recharged are masked with "**" and print whole numbers without decimals.
        if (teamSpentView != null) teamSpentView.setText(formatAmountOrInt(t.getSpent()));
        if (teamRechargedView != null) teamRechargedView.setText(formatAmountOrInt(t.getRecharged()));
        if (teamAdsView != null) teamAdsView.setText(hideMoney ? "**" : String.valueOf(t.getAds()));
        if (teamHeatView != null) teamHeatView.setText(hideMoney ? "**" : String.valueOf(t.getHeat()));
    }

    /**
     * Five label/value pairs plus the button text; empty strings blank out unused cells, as on the
     * team tab.
     */
    private void renderDeskMetrics(String k1, String v1, String k2, String v2,
                                   String k3, String v3, String k4, String v4,
                                   String k5, String v5, String action) {
        if (deskLabelView != null) deskLabelView.setText(k1);
        if (deskFigureView != null) deskFigureView.setText(v1);
        if (deskALabelView != null) deskALabelView.setText(k2);
        if (deskAValueView != null) deskAValueView.setText(v2);
        if (deskBLabelView != null) deskBLabelView.setText(k3);
        if (deskBValueView != null) deskBValueView.setText(v3);
        if (deskCLabelView != null) deskCLabelView.setText(k4);
        if (deskCValueView != null) deskCValueView.setText(v4);
        if (deskDLabelView != null) deskDLabelView.setText(k5);
        if (deskDValueView != null) deskDValueView.setText(v5);
        if (deskActionView != null) deskActionView.setText(action);
    }

    /**
     * Button action follows the active tab, matching the labels set in selectDeskTab.
     */
    private void onDeskAction(View v) {
        if (deskTab == 1) {
            shareInvitePoster();
        } else if (deskTab == 2) {
            ForumTeamActivity.launch(requireContext(), true);
        } else if (deskTab == 0) {
            openDevCenter();
        } else {
            startActivity(new Intent(requireContext(), DemandActivity.class));
        }
    }

    private void shareInvitePoster() {
        // Empty when no user is known or the code is blank, which stops the poster screen from
        // opening.
        String code = userInfo != null && !TextUtils.isEmpty(userInfo.getInviteCode())
                ? userInfo.getInviteCode() : "";
        if (code.isEmpty()) {
            Toast.makeText(requireContext(), R.string.mine_share_no_code, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(requireContext(), InvitePosterActivity.class);
        i.putExtra("invite_code", code);
        startActivity(i);
    }

    private void onAdsTabClick(View v) { selectDeskTab(0); }
    private void onPromoTabClick(View v) { selectDeskTab(1); }
    private void onTeamTabClick(View v) { selectDeskTab(2); }
    private void onOrdersTabClick(View v) { selectDeskTab(3); }
    private void onAdsStatClick(View v) { selectDeskTab(0); }
    private void onPromoStatClick(View v) { selectDeskTab(1); }
    private void onTeamStatClick(View v) { selectDeskTab(2); }
    private void onOrdersStatClick(View v) { selectDeskTab(3); }

    private void styleStatSelected(TextView v, boolean sel) {
        if (v == null) return;
        // Teal for the selected stat value, near-black otherwise.
        v.setTextColor(Color.parseColor(sel ? "#FF14C4CE" : "#FF1A1A1A"));
    }

    private void styleTabSelected(TextView v, boolean sel) {
        if (v == null) return;
        v.setTextColor(Color.parseColor(sel ? "#FF3D7EFF" : "#FF8B909A"));
        // Selected tab is bold blue on a tinted rounded background; unselected tabs are grey with
        // no background.
        v.setTypeface(null, sel ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        if (sel) {
            android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
            // Same blue as the text with low alpha, giving a light tint.
            bg.setColor(0x1A3D7EFF);
            bg.setCornerRadius(dpToPx(6));
            v.setBackground(bg);
        } else {
            v.setBackground(null);
        }
    }

    // ====================== 基本信息 ======================
    private void renderUserInfo(UserInfo u) {
        // Stored before rendering even when null, so later code sees the logged-out state.
        this.userInfo = u;
        if (u == null) {
            nicknameView.setText(R.string.mine_guest);
            userMetaView.setText(R.string.mine_need_login);
            if (verifiedIcon != null) verifiedIcon.setVisibility(View.GONE);
            // Guest state shows a "?" letter avatar and package status without user data.
            showAvatarLetter("?");
            renderPackageStatus();
            return;
        }
        // Missing display id shows "—"; a missing nickname becomes "用户" plus that id.
        String id = TextUtils.isEmpty(u.getDisplayId()) ? "—" : u.getDisplayId();
        String name = TextUtils.isEmpty(u.getNickname()) ? "用户" + id : u.getNickname();
        nicknameView.setText(name);
        // Meta line combines the formatted id with the fan count.
        userMetaView.setText(getString(R.string.mine_meta, id) + "  ·  粉丝 " + u.getFans());
        if (verifiedIcon != null) {
            verifiedIcon.setVisibility(u.isV2Auth() ? View.VISIBLE : View.GONE);
        }
        // Looked up from the root view each time because no field holds it; null when the view is
        // gone.
        TextView realnameLabel = getView() == null ? null : getView().findViewById(R.id.tv_realname_label);
        if (realnameLabel != null) realnameLabel.setText(u.isV2Auth() ? "已实名" : "实名认证");
        // Letter avatar first; applyAvatarBitmap replaces it if the download succeeds.
        showAvatarLetter(name);
        loadAvatarUrl(u.getAvatar());
        renderPackageStatus();
    }

    private void showAvatarLetter(String name) {
        showLetterAvatar(avatarLetter, avatarImage, name);
    }

    /**
     * A fresh ticket URL is requested on each tap; the anchor is appended as a fragment, e.g. url
     * + "#team".
     */
    private void openChannel(String anchor, String title) {
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).createChannelTicket(),
                new ApiCallback<ChannelOpen>() {
                    @Override public void onSuccess(ChannelOpen d, BaseResponse.Cursor c) {
                        if (!isAdded()) return;
                        // A null response gives an empty URL and the "暂时打不开" toast.
                        String url = d == null ? "" : d.getUrl();
                        if (url.isEmpty()) {
                            Toast.makeText(requireContext(), "暂时打不开", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (anchor != null && !anchor.isEmpty()) url = url + "#" + anchor;
                        WebViewActivity.start(requireContext(), title, url);
                    }
                    @Override public void onFailure(String m) {
                        if (!isAdded()) return;
                        // Shows the server message when present, otherwise the same fallback text.
                        Toast.makeText(requireContext(),
                                m == null || m.isEmpty() ? "暂时打不开" : m, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void copyInviteCode() {
        // Copies the display id; an empty one shows the no-code toast.
        String code = userInfo != null ? userInfo.getDisplayId() : "";
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(requireContext(), R.string.mine_share_no_code, Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("id", code));
        Toast.makeText(requireContext(), R.string.mine_copied, Toast.LENGTH_SHORT).show();
    }

    private void openPublicAccount() {
        // Skipped when detached because requireContext would throw.
        if (!isAdded()) return;
        CommunityQrDialog.showCommunityQrDialog(requireContext(), "公众号", true);
    }

    private void openDevCenter() {
        startActivity(new Intent(requireContext(), DevCenterActivity.class));
    }

    private void openPrivacyPolicy(View v) {
        WebViewActivity.start(requireContext(), getString(R.string.mine_privacy_policy),
                "https://legal.example/cy_userprivacy.html");
    }

    private void openUserProtocol(View v) {
        WebViewActivity.start(requireContext(), getString(R.string.mine_protocol),
                "https://legal.example/cy_userprotocol.html");
    }

    // ====================== 套餐 / 积分 ======================
    private TextView pkgNameView, pkgPointsView, pkgProgressLabel;
    private ProgressBar pkgProgressBar;

    /**
     * Grouping separators, e.g. 1234567 becomes "1,234,567".
     */
    private static String formatPoints(long pts) {
        return String.format(Locale.CHINA, "%,d", pts);
    }

    /** 余额（三位小数），隐藏金额时显示「****」。 */
    private String formatBalanceMasked(double yuan) {
        if (hideMoney) return "****";
        // Three decimals, e.g. 12.3456 becomes "12.346".
        return String.format(Locale.CHINA, "%.3f", yuan);
    }

    private String formatAmountOrInt(double v) {
        if (hideMoney) return "**";
        // Values within 0.001 of a whole number print as integers, e.g. 5.0004 gives "5" while
        // 5.25 gives "5.25".
        if (Math.abs(v - Math.rint(v)) < 0.001) {
            return String.valueOf((long) Math.rint(v));
        }
        return String.format(Locale.CHINA, "%.2f", v);
    }

    private String formatAmount(double v) {
        if (hideMoney) return "**";
        return String.format(Locale.CHINA, "%.2f", v);
    }

    private void showLetterAvatar(TextView lab, ImageView img, String name) {
        // First character of the name, or "?" for null or empty.
        String l = name == null || name.isEmpty() ? "?" : name.substring(0, 1);
        lab.setText(l); lab.setVisibility(View.VISIBLE); img.setImageBitmap(null);
        // Hue comes from the name's hash so the same name keeps the same color; saturation 0.42
        // and value 0.72 are fixed.
        int h = (name == null ? "?" : name).hashCode();
        int base = Color.HSVToColor(new float[]{Math.abs(h) % 360, 0.42f, 0.72f});
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        // Oval background uses the base color at alpha 36 of 255, with the letter drawn in the
        // full color.
        gd.setColor(Color.argb(36, Color.red(base), Color.green(base), Color.blue(base)));
        img.setBackground(gd); lab.setTextColor(base);
    }

    private void openHiddenPoints(View v) {
        startActivity(new Intent(requireContext(), HiddenPointsActivity.class));
    }

    private void openRealname(View v) { ConsentManager.checkRealName(requireActivity()); }

    /** 备注弹窗：标题 + 说明 + 确认按钮。 */
    private Dialog createNoteDialog(String title, String message) {
        // Fresh dialog per call; callers add extras and call show themselves.
        Dialog d = new Dialog(requireContext());
        d.setContentView(R.layout.dialog_mine_note);
        if (d.getWindow() != null) {
            // Transparent window background lets the layout's own shape show.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 82% of the screen width, e.g. 1080 px gives 885 px.
            int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.82);
            d.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) d.findViewById(R.id.tv_note_title)).setText(title);
        TextView body = d.findViewById(R.id.tv_note_body);
        // Null or empty message hides the body text view.
        if (TextUtils.isEmpty(message)) body.setVisibility(View.GONE);
        else body.setText(message);
        View ok = d.findViewById(R.id.btn_note_ok);
        ok.setOnClickListener(v -> d.dismiss());
        return d;
    }

    /** {@code message} 为 null 时隐藏正文（隐私协议等无副文案弹窗）。 */
    private void showNoteWithExtra(String title, String message) {
        Dialog d = createNoteDialog(title, message);
        // Only the service dialog, recognized by its title, gets the copy-contact action.
        if (getString(R.string.mine_service).equals(title)) {
            LinearLayout extra = d.findViewById(R.id.note_extra);
            extra.setVisibility(View.VISIBLE);
            extra.removeAllViews();
            TextView copy = createNoteAction(getString(R.string.mine_service_copy),
                    v -> copyServiceWechat(v));
            copy.setTextColor(ContextCompat.getColor(requireContext(), R.color.appeyes_primary));
            extra.addView(copy);
        }
        d.show();
    }

    private void showPrivacyNote() {
        // Null message hides the body, leaving only the two link actions.
        Dialog d = createNoteDialog(getString(R.string.mine_privacy), null);
        LinearLayout extra = d.findViewById(R.id.note_extra);
        extra.setVisibility(View.VISIBLE);
        extra.removeAllViews();
        extra.addView(createNoteAction(getString(R.string.mine_protocol),
                v -> openUserProtocol(v)));
        extra.addView(createNoteAction(getString(R.string.mine_privacy_policy),
                v -> openPrivacyPolicy(v)));
        d.show();
    }

    private TextView createNoteAction(String text, View.OnClickListener l) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.appeyes_text_main));
        // Plain setTextSize takes scaled-pixel units.
        tv.setTextSize(14);
        tv.setPadding(0, dpToPx(14), 0, dpToPx(14));
        tv.setOnClickListener(l);
        return tv;
    }

    private int dpToPx(int dp) {
        // Rounded product, e.g. 6 dp at density 2.75 gives 17 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void copyServiceWechat(View v) {
        ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the service contact text from resources.
        cm.setPrimaryClip(ClipData.newPlainText("cs", getString(R.string.mine_service_wechat)));
        Toast.makeText(requireContext(), R.string.mine_copied, Toast.LENGTH_SHORT).show();
    }

    private void loadAvatarUrl(String url) {
        // Only values starting with "http" are fetched; others keep the letter avatar.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return;
        // A new thread per call; downloadAvatar hands the result back to the UI thread.
        new Thread(() -> downloadAvatar(url), "mine-avatar").start();
    }

    private void applyAvatarBitmap(String url, Bitmap bmp) {
        // Ignores a bitmap whose URL no longer matches the current profile, e.g. when the avatar
        // changed while an older download was in flight.
        if (!url.equals(userInfo != null ? userInfo.getAvatar() : null)) return;
        avatarImage.setImageBitmap(bmp);
        avatarImage.setBackground(createCircleBackground());
        avatarLetter.setVisibility(View.GONE);
    }

    private GradientDrawable createCircleBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.WHITE);
        return gd;
    }

    /** 使用与其它 API 相同的客户端下载头像。 */
    private void downloadAvatar(String url) {
        // Any exception is swallowed, leaving the letter avatar in place.
        try {
            Bitmap bmp = InvitePosterUtils.downloadBitmap(url);
            // The isAdded check guards requireActivity after the download.
            if (bmp == null || !isAdded()) return;
            requireActivity().runOnUiThread(() -> applyAvatarBitmap(url, bmp));
        } catch (Exception ignored) {}
    }

    private void applyCachedAvatar(ImageView img, TextView lab) {
        // Copies the main avatar only when a bitmap is shown there, i.e. the letter is hidden.
        if (avatarImage.getDrawable() != null && avatarLetter.getVisibility() != View.VISIBLE) {
            img.setImageDrawable(avatarImage.getDrawable());
            img.setBackground(createCircleBackground());
            lab.setVisibility(View.GONE);
        }
    }

    private void uploadAvatar(Uri uri) {
        // Toast on the calling thread; reading, scaling and uploading happen on a background
        // thread.
        Toast.makeText(requireContext(), R.string.mine_avatar_uploading, Toast.LENGTH_SHORT).show();
        new Thread(() -> uploadAvatarFile(uri), "mine-avatar-up").start();
    }

    private void uploadAvatarFile(Uri uri) {
        try {
            Bitmap bmp = android.provider.MediaStore.Images.Media.getBitmap(
                    requireActivity().getContentResolver(), uri);
            if (bmp == null) throw new Exception("read");
            final int out = 512;
            int w = bmp.getWidth(), h = bmp.getHeight();
            // Center square crop, e.g. 1200x800 gives edge 800 with x offset 200 and y offset 0,
            // then scaled down to 512x512.
            int edge = Math.min(w, h);
            Bitmap sq = Bitmap.createBitmap(bmp, (w - edge) / 2, (h - edge) / 2, edge, edge);
            // Images with an edge of 512 or less keep their size.
            if (edge > out) sq = Bitmap.createScaledBitmap(sq, out, out, true);
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            // JPEG at quality 88 into memory.
            sq.compress(Bitmap.CompressFormat.JPEG, 88, bos);
            // Sent as multipart field "file" named avatar.jpg.
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", "avatar.jpg",
                    RequestBody.create(bos.toByteArray(), MediaType.parse("image/jpeg")));

            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            // Synchronous execute on this background thread; a null body becomes the failure toast
            // in onAvatarUploaded.
            BaseResponse<UserInfo> resp = api.uploadUserAvatar(file).execute().body();
            requireActivity().runOnUiThread(() -> onAvatarUploaded(resp));
        } catch (Exception e) {
            // Detached fragments skip the failure toast.
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() ->
                    Toast.makeText(requireContext(), R.string.mine_avatar_fail, Toast.LENGTH_SHORT).show());
        }
    }

    private void onAvatarUploaded(BaseResponse<UserInfo> resp) {
        if (!isAdded()) return;
        // Success needs a non-null response, success flag and data.
        if (resp != null && resp.isSuccess() && resp.getData() != null) {
            UserInfoStore.saveUserInfo(resp.getData());
            renderUserInfo(resp.getData());
            // Refreshes the account dialog if one was opened; bindProfileDialog ignores null.
            bindProfileDialog(noteDialog);
            Toast.makeText(requireContext(), R.string.mine_avatar_ok, Toast.LENGTH_SHORT).show();
        } else {
            // Prefers the server message, else the generic failure text.
            String msg = resp != null && resp.getMessage() != null
                    ? resp.getMessage() : getString(R.string.mine_avatar_fail);
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 账号资料弹窗（noteDialog）：上传头像后由 onAvatarUploaded 刷新。 */
    private void showAccountDialog() {
        // A new dialog each time; the field points at the latest one.
        noteDialog = new Dialog(requireContext());
        noteDialog.setContentView(R.layout.dialog_account_settings);
        bindProfileDialog(noteDialog);
        // Image-only picker; the result arrives in avatarPicker's callback.
        noteDialog.findViewById(R.id.iv_set_avatar).setOnClickListener(v -> avatarPicker.launch(
                new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()));
        noteDialog.show();
    }

    private void bindProfileDialog(Dialog d) {
        if (d == null) return;
        TextView nick = d.findViewById(R.id.tv_set_nick);
        TextView phone = d.findViewById(R.id.tv_set_phone);
        ImageView dlgAvatar = d.findViewById(R.id.iv_set_avatar);
        TextView dlgLetter = d.findViewById(R.id.tv_set_letter);
        // Uses the rendered nickname, so guest and fallback names match the header.
        String name = nicknameView.getText() == null ? "" : nicknameView.getText().toString();
        nick.setText(name);
        // Phone shown only when marked bound and non-empty.
        if (userInfo != null && userInfo.isPhoneBound() && !TextUtils.isEmpty(userInfo.getPhone())) {
            phone.setText(userInfo.getPhone());
        } else {
            phone.setText(R.string.mine_phone_none);
        }
        dlgAvatar.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        dlgAvatar.setClipToOutline(true);
        // Letter avatar first; applyCachedAvatar overlays the header bitmap when one is shown.
        showLetterAvatar(dlgLetter, dlgAvatar, name);
        if (userInfo != null) applyCachedAvatar(dlgAvatar, dlgLetter);
    }

    private void setInboxBadge(long n) {
        if (inboxBadgeView == null) return;
        // Zero or less hides the badge; above 99 shows "99+", e.g. 150.
        if (n <= 0) {
            inboxBadgeView.setVisibility(View.GONE);
        } else {
            inboxBadgeView.setVisibility(View.VISIBLE);
            inboxBadgeView.setText(n > 99 ? "99+" : String.valueOf(n));
        }
    }

    /** 由 {@link MainActivity#refreshInboxCount()} 回传未读数。 */
    public void onInboxCount(long count) {
        if (!isAdded()) return;
        setInboxBadge(count);
    }

    /**
     * Stores the plan, then refreshes points and the status labels.
     */
    private void applyPackage(PackagePlan.Current c) {
        if (pkgNameView == null) return;
        this.packageCurrent = c;
        // Negative points clamp to 0.
        long pts = c != null ? Math.max(0, c.getPointsLeft()) : 0;
        // Once the wallet has loaded, its integral figure is kept.
        if (!walletLoaded) pkgPointsView.setText(formatPoints(pts));
        // Progress bar hidden.
        pkgProgressBar.setVisibility(View.GONE);
        renderPackageStatus();
    }

    private void renderPackageStatus() {
        if (pkgNameView == null) return;
        String name;
        String effectDate;
        String status;
        boolean opened;
        // VIP status takes precedence over a purchased package.
        if (userInfo != null && userInfo.isVip()) {
            name = TextUtils.isEmpty(userInfo.getVipName())
                    ? getString(R.string.mine_stat_member) : userInfo.getVipName();
            String exp = userInfo.getVipExpiryAt();
            // Takes the first ten characters of the expiry string; shorter or empty values fall
            // back to the active text.
            effectDate = TextUtils.isEmpty(exp) || exp.length() < 10
                    ? getString(R.string.mine_member_active)
                    : getString(R.string.mine_member_expiry, exp.substring(0, 10));
            opened = true;
            status = getString(R.string.mine_pkg_opened) + "  " + name;
        } else if (packageCurrent != null && !TextUtils.isEmpty(packageCurrent.getName())) {
            name = packageCurrent.getName();
            effectDate = getString(R.string.mine_member_sub_pkg);
            opened = true;
            status = getString(R.string.mine_pkg_opened) + "  " + name;
        } else {
            name = getString(R.string.mine_member_none);
            effectDate = getString(R.string.mine_member_sub_none);
            status = getString(R.string.mine_pkg_closed);
            opened = false;
        }
        pkgNameView.setText(name);
        pkgProgressLabel.setText(effectDate);
        if (menuPkgStatusView != null) {
            menuPkgStatusView.setText(status);
            // Orange when opened, grey otherwise.
            menuPkgStatusView.setTextColor(opened ? 0xFFFF5A22 : 0xFF8B909A);
        }
    }

    // ====================== 退出登录 ======================
    private void showLogoutDialog() {
        Dialog d = createNoteDialog(getString(R.string.mine_logout),
                getString(R.string.mine_logout_confirm));
        // The OK button is relabeled and rewired to log out after dismissing.
        TextView ok = d.findViewById(R.id.btn_note_ok);
        ok.setText(R.string.mine_logout);
        ok.setOnClickListener(v -> {
            d.dismiss();
            logout();
        });
        d.show();
    }

    private void logout() {
        UserInfoStore.clearUserInfo();
        // Clears the whole preferences file, including the hide-money flag.
        requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        Intent i = new Intent(requireContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activities, so back does not return to
        // this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
