/*
 * Shows one game's detail screen, built from the Intent extras that start() copies out of a
 * Game.Item, with an auto-playing preview in the hero area, tab panes for reviews, guides and
 * forum posts, and actions such as follow, tip, clone and launch. playDemo picks how the preview
 * runs: as a WebView page for h5, web and minapp types or the h5Play flag, otherwise as a view
 * created by a plugin that PluginLoader loads. pauseDemo, resetToCover and resetPlayback tear the
 * preview down. While a preview plays, two Runnables posted on heroView share the countdown and
 * tapCount fields: countdownTicker counts 22 seconds down and demoTicker sends synthetic taps into
 * the stage. Board, shot, follow, tip and clone data come through ApiManager callbacks that use
 * runOnUiThread before touching views. For minapp previews, MiniAppBridge is exposed to page
 * script and runs its HTTP requests on its own single worker thread.
 */
package com.zenrifen.chuangye;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Community;
import com.zenrifen.chuangye.net.model.FollowRequest;
import com.zenrifen.chuangye.net.model.FollowState;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.net.model.UserInfo;
import com.zenrifen.chuangye.plugin.PluginLoader;
import com.zenrifen.plugin.api.PluginApi;
import com.zenrifen.plugin.api.PluginHost;
import com.zenrifen.plugin.api.RewardedAdCallback;
import com.zenrifen.plugin.api.WechatLoginCallback;
import com.zenrifen.plugin.api.WechatTransferCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The string fields below are set only in onCreate from the launching Intent, while the view
 * fields are looked up there once; later methods assume those lookups succeeded and dereference
 * most of them without null checks.
 */
public class GameDetailActivity extends AppCompatActivity {

    /**
     * Read in onResume: when it equals "forum" it is cleared and the screen switches to the forum
     * tab once. Because the field is static, a value set before this screen resumes is shared by
     * whichever instance resumes next.
     */
    public static String pendingTab;

    private String projectId = "";
    private String appId = "";
    private String gameName = "";
    private String appType = "";
    /**
     * Normalised in onCreate so it only ever holds "landscape" or "portrait"; it is passed on
     * unchanged to the launcher, review and forum screens.
     */
    private String orientation = "portrait";
    private String icon = "";
    private String cover = "";
    private String splash = "";
    private WebView webView;
    private View pluginView;
    private PluginApi pluginApi;
    private FrameLayout stageView;
    private ImageView coverView;
    private TextView liveHint;
    private TextView countdownView;
    private View demoShield;
    private TextView liveChip;
    private TextView shotsChip;
    private TextView tabInfo;
    private TextView tabReview;
    private TextView tabGuide;
    private TextView tabForum;
    private View infoPane;
    private View postsPane;
    private View composer;
    private TextView starView;
    private EditText composerInput;
    private LinearLayout postsList;
    private TextView postsEmpty;
    private TextView forumWrite;
    private View reviewSummary;
    private TextView reviewScore;
    private TextView reviewCount;
    private LinearLayout reviewBars;
    private EditText postSearch;
    private View postTools;
    private View postFilters;
    private LinearLayout filterRow;
    private View heroView;
    /**
     * Holds "review", "guide" or "forum" while a posts pane is shown, and "" while the info pane
     * is shown; onCreate ends in showInfoPane, so the initial "review" is replaced before any user
     * action.
     */
    private String activeTab = "review";
    /**
     * Summary of the last board response, read by updateReviewCount; it is reset to null whenever
     * the tab changes.
     */
    private Game.Summary summary;
    /**
     * True once loadUrl has been issued for the current WebView, so a later playDemo shows and
     * resumes the page instead of loading it again; releaseWebView and a main-frame load error set
     * it back to false.
     */
    private boolean webLoaded;
    /**
     * Tracks whether the preview should be playing, not the Activity lifecycle: playDemo sets it
     * and pauseDemo clears it. Tickers, the plugin load callback, onPageFinished and pauseWebView
     * all check it before acting.
     */
    private boolean resumed;
    /**
     * Stops a second loadPluginAsync from starting while one is in flight; cleared by both load
     * callbacks and by releasePlugin.
     */
    private boolean pluginLoading;
    /**
     * Set by resetPlayback just before the full game is launched, so that the next onResume
     * rebuilds the preview instead of resuming surfaces that were released.
     */
    private boolean pendingRefresh;
    /**
     * Number of synthetic taps since the last restartDemo; tapDemo and tapWebView use it to pick
     * the next tap position.
     */
    private int tapCount;
    /**
     * Seconds left in the running preview; zero means no countdown is active, and both tickers
     * stop once it reaches zero.
     */
    private int countdown;
    /**
     * Rating from 1 to 5 cycled by tapping starView; it is sent with every composer post.
     */
    private int starRating = 5;
    /**
     * Cached row of plugin views that tapDemo clicks in turn; an empty array means no row has been
     * found yet for this run.
     */
    private View[] cloneHighlightViews = new View[0];
    private ProgressDialog progressDialog;
    private double score;
    private boolean cloneAllowed;
    private boolean h5Play;
    /**
     * Created only for minapp previews; it is released together with the WebView it serves.
     */
    private MiniAppBridge miniAppBridge;

    /**
     * One of the keys built by rebuildFilters ("all", "photo", "good", "mid", "bad"); switchTab
     * resets it to "all".
     */
    private String filterKind = "all";

    /**
     * Unfiltered items of the current tab; renderPosts filters this list again on every search or
     * filter change without another request.
     */
    private final ArrayList<Game.Post> posts = new ArrayList<>();

    /**
     * Registered as a field initialiser because registerForActivityResult must be called before
     * the Activity is started; results from the post editor go to onForumResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onForumResult);

    /**
     * Host callbacks handed to the plugin view. Each one moves its work onto the UI thread with
     * runOnUiThread, so the plugin may call them from any thread. In this preview a rewarded ad
     * succeeds at once, both wechat calls fail with a message, and close pauses the demo rather
     * than finishing the Activity.
     */
    private final PluginHost pluginHost = new PluginHost() {
        @Override public void toast(String message) {
            runOnUiThread(() -> showHostToast(message));
        }
        @Override public String getToken() { return SessionTokenHelper.getToken(GameDetailActivity.this); }
        @Override public String apiBase() {
            // Scopes the API base to the project: for projectId "42" the plugin gets the base URL
            // followed by "p/42/".
            return RetrofitClient.getBaseUrl() + "p/" + projectId + "/";
        }
        @Override public void showRewardedAd(RewardedAdCallback cb) {
            runOnUiThread(() -> grantPreviewReward(cb));
        }
        @Override public void showDuoyouPlayable() {
            runOnUiThread(GameDetailActivity.this::showPlayableHint);
        }
        @Override public void wechatLogin(WechatLoginCallback cb) {
            runOnUiThread(() -> failWechatLogin(cb));
        }
        @Override public void wechatMerchantTransfer(String openId, String to, String desc,
                                                     WechatTransferCallback cb) {
            runOnUiThread(() -> failTransfer(cb));
        }
        @Override public void close() {
            runOnUiThread(() -> finishHost());
        }
    };

    /**
     * Shows the seconds left and reposts itself once per second. Starting from 22, it shows 22, 21
     * … 1 over 22 seconds, and on the 23rd run countdown is 0, so stopCountdown ends the preview
     * and shows the replay hint.
     */
    private final Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            // The runnable can still fire after the Activity started finishing or the views were
            // not found, so it bails out quietly in those cases.
            if (isFinishing() || countdownView == null || heroView == null) return;
            if (countdown <= 0) {
                stopCountdown();
                return;
            }
            countdownView.setText(getString(R.string.game_detail_countdown, countdown));
            countdownView.setVisibility(View.VISIBLE);
            // Decremented after the text is set, so the first value shown is the full count set by
            // startCountdown.
            countdown--;
            heroView.postDelayed(this, 1000);
        }
    };

    /**
     * Performs one synthetic tap per run into whichever preview surface is visible. It does not
     * repost itself here: tapDemo and tapWebView schedule the next run with a delay that depends
     * on the step, and the chain ends once countdown hits zero or resumed is cleared.
     */
    private final Runnable demoTicker = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || !resumed || countdown <= 0 || heroView == null) return;
            // A visible plugin stage takes priority; the WebView is tapped only when no plugin
            // stage is showing.
            if (pluginView != null && stageView != null
                    && stageView.getVisibility() == View.VISIBLE) {
                tapDemo(pluginView);
            } else if (webView != null && webView.getVisibility() == View.VISIBLE) {
                tapWebView();
            }
        }
    };

    /**
     * Packs every field the detail screen needs into extras; the keys must match those read back
     * in onCreate, openReviews, openForum, fillInfoRows, fillUpdateInfo and renderShots. A null
     * context or item starts nothing.
     */
    public static void start(Context context, Game.Item item) {
        if (context == null || item == null) return;
        Intent i = new Intent(context, GameDetailActivity.class);
        i.putExtra("projectId", item.getProjectId());
        i.putExtra("appId", item.getAppId());
        i.putExtra("name", item.displayName());
        i.putExtra("earnRedpack", item.showEarnTag());
        i.putExtra("detail", item.getDetail());
        i.putExtra("quote", item.getQuote());
        i.putExtra("tags", item.getTags());
        i.putExtra("makerKind", item.getMakerKind());
        i.putExtra("makerName", item.getMakerName());
        i.putExtra("ageRating", item.getAgeRating());
        i.putExtra("licenseNo", item.getLicenseNo());
        i.putExtra("desc", item.getDesc());
        i.putExtra("category", item.getCategoryLabel());
        i.putExtra("author", item.getAuthorCode());
        i.putExtra("ownerUserId", item.getOwnerUserId());
        i.putExtra("appType", item.getAppType());
        i.putExtra("h5Play", item.isH5Play());
        i.putExtra("orientation", item.getOrientation());
        i.putExtra("typeLabel", item.getTypeLabel());
        // Absent images are stored as empty strings so that loadCover's cover, splash, icon
        // fallback chain can test them with isEmpty.
        i.putExtra("icon", item.hasIcon() ? item.getIconUrl() : "");
        i.putExtra("cover", item.hasCover() ? item.getCoverUrl() : "");
        i.putExtra("splash", item.hasSplash() ? item.getSplashUrl() : "");
        i.putExtra("plays", item.getPlayCount());
        i.putExtra("heat", item.shownHeat());
        i.putExtra("publishedAt", item.getPublishedAt());
        i.putExtra("updatedAt", item.getUpdatedAt());
        i.putExtra("score", item.getScore());
        i.putExtra("mine", item.isMine());
        i.putExtra("cloneAllowed", item.isCloneAllowed());
        i.putExtra("cloneCost", item.getCloneCost());
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar styling is applied before setContentView, and the top inset listener is attached to
        // the toolbar right after the layout is inflated.
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_game_detail);

        Intent i = getIntent();
        projectId = stringExtra(i, "projectId");
        appId = stringExtra(i, "appId");
        gameName = stringExtra(i, "name");
        appType = stringExtra(i, "appType");
        h5Play = i.getBooleanExtra("h5Play", false);
        // Any value other than "landscape", including a missing extra, becomes "portrait".
        orientation = "landscape".equals(stringExtra(i, "orientation"))
                ? "landscape" : "portrait";
        icon = stringExtra(i, "icon");
        cover = stringExtra(i, "cover");
        splash = stringExtra(i, "splash");

        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.game_detail_bar));
        tabInfo = findViewById(R.id.game_tab_info);
        tabReview = findViewById(R.id.game_tab_review);
        tabGuide = findViewById(R.id.game_tab_guide);
        tabForum = findViewById(R.id.game_tab_forum);
        infoPane = findViewById(R.id.game_pane_info);
        postsPane = findViewById(R.id.game_pane_posts);
        composer = findViewById(R.id.game_composer);
        starView = findViewById(R.id.game_star);
        composerInput = findViewById(R.id.game_composer_input);
        postsList = findViewById(R.id.game_posts_list);
        postsEmpty = findViewById(R.id.game_posts_empty);

        // Falls back to the generic games label when the item had no display name.
        String name = gameName.isEmpty() ? getString(R.string.nav_games) : gameName;
        ((TextView) findViewById(R.id.game_detail_name)).setText(name);
        View earn = findViewById(R.id.game_detail_earn);
        if (earn != null) earn.setVisibility(i.getBooleanExtra("earnRedpack", false)
                ? View.VISIBLE : View.GONE);
        String maker = stringExtra(i, "author");
        String category = stringExtra(i, "category");
        String typeLabel = stringExtra(i, "typeLabel");
        String desc = stringExtra(i, "detail");
        String summaryText = stringExtra(i, "desc");
        TextView chips = findViewById(R.id.game_detail_chips);
        if (category.isEmpty()) {
            chips.setVisibility(View.GONE);
        } else {
            chips.setText(category);
        }
        ((TextView) findViewById(R.id.game_detail_meta))
                .setText(maker.isEmpty()
                        ? getString(R.string.game_detail_supplier)
                        : getString(R.string.game_detail_supplier) + " · " + maker);
        // The hero text prefers the short "desc" extra over "detail"; fillUpdateInfo uses the
        // opposite order for the update section.
        String body = summaryText.isEmpty() ? desc : summaryText;
        ((TextView) findViewById(R.id.game_detail_body))
                .setText(body.isEmpty() ? getString(R.string.game_detail_no_intro) : body);
        String quote = stringExtra(i, "quote");
        ((TextView) findViewById(R.id.game_detail_quote)).setText(quote);
        long plays = i.getLongExtra("plays", 0L);
        // Heat defaults to the play count when the extra is absent and is replaced by plays when
        // it is zero or negative; plays 12345 with heat 0 shows "1.2万" in the heat stat, while the
        // plays stat always shows the raw number.
        long heat = i.getLongExtra("heat", plays);
        ((TextView) findViewById(R.id.game_stat_plays)).setText(String.valueOf(plays));
        ((TextView) findViewById(R.id.game_stat_heat))
                .setText(formatCount(heat > 0 ? heat : plays));
        String age = stringExtra(i, "ageRating");
        // An empty age rating is shown as "16+"; fillInfoRows applies the same default.
        if (age.isEmpty()) age = "16+";
        ((TextView) findViewById(R.id.game_stat_age)).setText(age);
        long publishedAt = i.getLongExtra("publishedAt", 0L);
        // A publish time of zero or less is shown as a dash; otherwise the epoch milliseconds are
        // formatted as yyyy-MM-dd. dateText is also reused in the open-test line below.
        String dateText = publishedAt <= 0 ? "—"
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(publishedAt));
        ((TextView) findViewById(R.id.game_stat_date)).setText(dateText);
        String makerName = stringExtra(i, "makerName");
        String supplier = makerName.isEmpty() ? getString(R.string.game_detail_supplier) : makerName;
        ((TextView) findViewById(R.id.game_detail_supplier_line))
                .setText(getString(R.string.game_detail_supplier_line, supplier));
        findViewById(R.id.game_detail_privacy).setOnClickListener(v -> {
            WebViewActivity.start(this,
                    getString(R.string.game_detail_privacy),
                    "https://docs.example/cy_userprivacy.html");
        });
        TextView tagCategory = findViewById(R.id.game_tag_category);
        TextView tagType = findViewById(R.id.game_tag_type);
        if (category.isEmpty()) {
            tagCategory.setVisibility(View.GONE);
        } else {
            tagCategory.setText(category);
        }
        if (typeLabel.isEmpty()) {
            tagType.setVisibility(View.GONE);
        } else {
            tagType.setText(typeLabel);
        }
        ((TextView) findViewById(R.id.game_detail_author)).setText(
                maker.isEmpty() ? getString(R.string.game_detail_author_role) : maker);
        TextView followBtn = findViewById(R.id.game_detail_follow);
        long ownerUserId = i.getLongExtra("ownerUserId", 0);
        UserInfo self = UserInfoStore.getUserInfo();
        // isSelf is false when no user info is stored, so a signed-out viewer still sees the
        // follow button whenever the owner id is known.
        boolean isSelf = self != null && ownerUserId > 0 && self.getId() == ownerUserId;
        // The follow button appears only for a known owner (id above zero) who is not the current
        // user; its label starts as the unfollowed text until loadFollowState answers.
        if (ownerUserId > 0 && !isSelf) {
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setText("关注");
            followBtn.setOnClickListener(v -> followUser(followBtn, ownerUserId));
            loadFollowState(followBtn, ownerUserId);
        } else {
            followBtn.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.game_detail_reviews)).setText("评价  ›");
        TextView scoreView = findViewById(R.id.game_detail_score);
        score = i.getDoubleExtra("score", 0);
        // A score of zero or less keeps the layout's placeholder; a positive score is shown with
        // one decimal, so 4.26 becomes "4.3".
        if (score > 0) {
            scoreView.setText(String.format(Locale.CHINA, "%.1f", score));
            scoreView.setTextColor(0xFF14C4CE);
            scoreView.setTextSize(28);
            scoreView.setTypeface(null, android.graphics.Typeface.BOLD);
        }
        // Only appType "web" switches the platform label to PC; h5 and minapp items still show the
        // mobile label even though isH5 treats them as web previews.
        boolean web = "web".equalsIgnoreCase(appType);
        TextView mobile = findViewById(R.id.game_detail_platform_mobile);
        TextView pc = findViewById(R.id.game_detail_platform_pc);
        mobile.setVisibility(web ? View.GONE : View.VISIBLE);
        pc.setVisibility(web ? View.VISIBLE : View.GONE);
        setPlatformTab(web ? pc : mobile, true);
        ((TextView) findViewById(R.id.game_detail_test_name)).setText(
                getString(R.string.game_detail_open_test) + " · " + dateText + " · "
                        + getString(R.string.game_detail_test_rule_body));
        View quoteTitle = findViewById(R.id.game_detail_quote_title);
        View quoteView = findViewById(R.id.game_detail_quote);
        if (quote.isEmpty()) {
            quoteTitle.setVisibility(View.GONE);
            quoteView.setVisibility(View.GONE);
        }
        // These four steps fill the info pane from extras and start the screenshot request;
        // renderShots may later overwrite the version and body text set by fillUpdateInfo.
        fillInfoRows(i, publishedAt);
        fillUpdateInfo(i, publishedAt, desc, summaryText);
        loadShots();
        fillUserTags(stringExtra(i, "tags"));
        heroView = findViewById(R.id.game_detail_hero);
        stageView = findViewById(R.id.game_detail_stage);
        coverView = findViewById(R.id.game_detail_cover);
        liveHint = findViewById(R.id.game_detail_live_hint);
        countdownView = findViewById(R.id.game_detail_countdown);
        demoShield = findViewById(R.id.game_detail_demo_shield);
        if (demoShield != null) {
            // Consumes every touch so the user cannot interact with the running preview, and
            // clears disallow-intercept on every ancestor so scrolling parents can take the
            // gesture back after the WebView's own touch listener asked them not to intercept.
            demoShield.setOnTouchListener((v, event) -> {
                ViewParent parent = v.getParent();
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                    parent = parent.getParent();
                }
                return true;
            });
        }
        liveChip = findViewById(R.id.game_chip_live);
        shotsChip = findViewById(R.id.game_chip_shots);
        ImageView iconView = findViewById(R.id.game_detail_icon);
        ImageView authorIcon = findViewById(R.id.game_detail_author_icon);
        setRoundedCorners(iconView, 16);
        setRoundedCorners(authorIcon, 20);
        // Shows the static cover first; the live preview replaces it once the hero has been laid
        // out.
        loadCover(coverView);
        if (!icon.isEmpty()) {
            ImageLoader.loadImageDefault(iconView, icon);
            ImageLoader.loadImageDefault(authorIcon, icon);
        }

        findViewById(R.id.game_detail_back).setOnClickListener(v -> finish());
        // The anchor passed is the button's parent, so showMoreMenu right-aligns the popup with
        // the parent's right edge.
        findViewById(R.id.game_detail_more).setOnClickListener(v -> showMoreMenu((View) v.getParent()));
        findViewById(R.id.game_detail_capsule_close).setOnClickListener(v -> finish());
        liveChip.setOnClickListener(v -> playDemo());
        shotsChip.setOnClickListener(v -> pauseDemo());
        liveHint.setOnClickListener(v -> playDemo());
        findViewById(R.id.game_detail_reward).setOnClickListener(v -> showRewardDialog());
        findViewById(R.id.game_detail_reviews).setOnClickListener(v -> openReviews());
        findViewById(R.id.game_detail_review_write).setOnClickListener(v -> openReviewEditor());
        // Must run after liveChip and shotsChip are assigned, since setHeroChips dereferences
        // both.
        setHeroChips(true);
        // Waits for the first layout in which the hero has a non-zero size, removes itself so it
        // runs only once, sizes the stage, and then posts the auto-start. The posted check on
        // resumed skips auto-start if the user already started the preview by tapping a chip or
        // the hint.
        heroView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (heroView.getWidth() <= 0 || heroView.getHeight() <= 0) return;
                        heroView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        layoutStage();
                        heroView.post(() -> {
                            if (isFinishing() || resumed) return;
                            playDemo();
                        });
                    }
                });
        tabInfo.setOnClickListener(v -> showInfoPane());
        tabReview.setOnClickListener(v -> openReviews());
        tabGuide.setOnClickListener(v ->
                GameGuidesActivity.start(this, projectId, appId, gameName));
        tabForum.setOnClickListener(v -> openForum());
        findViewById(R.id.game_detail_forum_btn).setOnClickListener(v -> openForum());
        findViewById(R.id.game_detail_share).setOnClickListener(v ->
                GameShareHelper.shareGame(this, projectId, appId, gameName, h5Play));
        TextView cloneBtn = findViewById(R.id.game_detail_clone);
        cloneAllowed = i.getBooleanExtra("cloneAllowed", false);
        int cloneCost = i.getIntExtra("cloneCost", 0);
        // Any clone cost below 2000 is raised to 2000 when cloning is allowed; an extra of 0 or
        // 500 becomes 2000, while 3500 stays 3500.
        if (cloneAllowed && cloneCost < 2000) cloneCost = 2000;
        boolean mine = i.getBooleanExtra("mine", false);
        if (!cloneAllowed) {
            cloneBtn.setVisibility(View.GONE);
        } else {
            cloneBtn.setText(getString(R.string.game_detail_clone_label, cloneCost));
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned cloneCost.
            int finalCost = cloneCost;
            cloneBtn.setOnClickListener(v -> onCloneClick(mine, finalCost, v));
        }
        findViewById(R.id.game_detail_launch).setOnClickListener(v -> {
            // Releases both preview surfaces and marks pendingRefresh before launching the full
            // game, so the preview is not running alongside the game and is rebuilt in onResume on
            // return.
            resetPlayback();
            GameLauncher.launchProjectWithFlag(this, projectId, appId, gameName,
                    appType, icon, orientation, h5Play);
        });
        starView.setOnClickListener(v -> {
            // Cycles 1 → 2 → … → 5 → 1; a rating of 5 wraps back to 1.
            starRating = starRating >= 5 ? 1 : starRating + 1;
            updateStars();
        });
        findViewById(R.id.game_composer_send).setOnClickListener(v -> submitComposer());
        forumWrite = findViewById(R.id.game_forum_write);
        TextView reviewWrite = findViewById(R.id.game_review_write);
        // Only moves focus to the composer; nothing is posted until the send button calls
        // submitComposer.
        if (reviewWrite != null) reviewWrite.setOnClickListener(v -> {
            if (composerInput != null) composerInput.requestFocus();
        });
        reviewSummary = findViewById(R.id.game_review_summary);
        reviewScore = findViewById(R.id.game_review_score);
        reviewCount = findViewById(R.id.game_review_count);
        reviewBars = findViewById(R.id.game_review_bars);
        postSearch = findViewById(R.id.game_post_search);
        postTools = findViewById(R.id.game_post_tools);
        postFilters = findViewById(R.id.game_post_filters);
        filterRow = findViewById(R.id.game_post_filter_row);
        // Each edit re-renders from the cached posts list, with no network call.
        postSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void afterTextChanged(Editable s) { renderPosts(); }
        });
        // Launched through resultLauncher so that a successful post triggers onForumResult to
        // refresh the list.
        forumWrite.setOnClickListener(v -> resultLauncher.launch(
                new Intent(this, GamePostActivity.class)
                        .putExtra("projectId", projectId)
                        .putExtra("appId", appId)));
        showInfoPane();
        // The review preview row is filled independently of the active tab and is loaded again on
        // every resume.
        loadReviewPreview();
    }

    @Override
    public void onDestroy() {
        // Pending tickers are removed first so none runs against views that are being torn down;
        // the WebView is destroyed directly here, so the bridge is released separately afterwards.
        if (heroView != null) {
            heroView.removeCallbacks(countdownTicker);
            heroView.removeCallbacks(demoTicker);
        }
        releasePlugin();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        releaseBridge();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the posted callbacks are removed; countdown keeps its value, so onResume can carry
        // on the same preview from where it stopped.
        if (heroView != null) {
            heroView.removeCallbacks(demoTicker);
            heroView.removeCallbacks(countdownTicker);
        }
        // Pauses the WebView only if it is visible, matching the condition onResume uses to resume
        // it.
        if (webView != null && webView.getVisibility() == View.VISIBLE) webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the full game was launched, both surfaces were released, so this path skips the
        // WebView resume and ticker reposts and rebuilds through playDemo when the preview had
        // been playing.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (resumed && !isFinishing()) playDemo();
            if ("forum".equals(pendingTab)) {
                pendingTab = null;
                switchTab("forum");
            }
            loadReviewPreview();
            return;
        }
        // Resumes the page only when an H5 preview was loaded and is on screen; a hidden or
        // never-loaded WebView stays paused.
        if (isH5() && webLoaded && webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.onResume();
        }
        // Restarts the tickers a moment after resume, with the countdown continuing from its saved
        // value.
        if (countdown > 0 && resumed && heroView != null) {
            heroView.postDelayed(countdownTicker, 1000);
            heroView.postDelayed(demoTicker, 600);
        }
        if ("forum".equals(pendingTab)) {
            pendingTab = null;
            switchTab("forum");
        }
        // Reloaded on every resume so that review counts and cards reflect reviews written on
        // other screens.
        loadReviewPreview();
    }

    /**
     * Returns "" for a null Intent or a missing key, so callers can test values with isEmpty
     * without null checks.
     */
    public static String stringExtra(Intent intent, String key) {
        return (intent != null && intent.getStringExtra(key) != null) ? intent.getStringExtra(key) : "";
    }

    /**
     * Marks the preview as playing and picks a surface. For H5 the first call loads the page with
     * the cover still shown and the WebView invisible until onPageFinished reveals it; later calls
     * just show the page, resume it and restart the demo. Other types go through startPlugin.
     */
    private void playDemo() {
        if (isFinishing()) return;
        resumed = true;
        if (heroView != null) heroView.setVisibility(View.VISIBLE);
        layoutStage();
        setHeroChips(true);
        liveHint.setVisibility(View.GONE);
        if (isH5()) {
            if (stageView != null) stageView.setVisibility(View.GONE);
            ensureWebView();
            // ensureWebView creates nothing when heroView is not a FrameLayout, so the H5 path
            // stops here in that case.
            if (webView == null) return;
            if (!webLoaded) {
                coverView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
                webView.loadUrl(buildDemoUrl());
                // Set as soon as the load is issued, not when it finishes, so a second playDemo
                // during loading takes the resume branch.
                webLoaded = true;
            } else {
                webView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.INVISIBLE);
                webView.onResume();
                restartDemo();
            }
            return;
        }
        startPlugin();
    }

    /**
     * The check is case-insensitive on appType; for example "MinApp" counts as H5, while "android"
     * counts only when h5Play is true.
     */
    private boolean isH5() {
        return h5Play || "h5".equalsIgnoreCase(appType)
                || "web".equalsIgnoreCase(appType)
                || "minapp".equalsIgnoreCase(appType);
    }

    /**
     * Hides any WebView first, reuses an existing plugin view by showing the stage and restarting
     * the demo, and otherwise starts one asynchronous load while showing the cover.
     */
    private void startPlugin() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.onPause();
        }
        if (pluginView != null && stageView != null) {
            stageView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.INVISIBLE);
            restartDemo();
            return;
        }
        if (pluginLoading) return;
        pluginLoading = true;
        if (stageView != null) stageView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        PluginLoader.loadPluginAsync(this, projectId, appId, new PluginLoader.PluginCallback() {
            @Override
            public void onLoaded(PluginApi api) {
                pluginLoading = false;
                // If the preview was paused, the Activity is finishing or there is no stage by the
                // time loading completes, the plugin is destroyed at once and nothing is shown.
                if (isFinishing() || !resumed || stageView == null) {
                    try { api.onDestroy(); } catch (Throwable ignored) {}
                    return;
                }
                try {
                    // The plugin is given a Context whose display metrics report the stage size,
                    // so plugin code that reads screen width and height lays out for the
                    // phone-shaped stage rather than the whole screen.
                    int[] size = getStageSizeNow();
                    Context pluginContext = createScaledContext(size[0], size[1]);
                    View view = api.createView(pluginContext, pluginHost);
                    pluginApi = api;
                    pluginView = view;
                    stageView.setVisibility(View.VISIBLE);
                    showStageView(view, size[0], size[1]);
                    ScreenshotReporter.scheduleShot(GameDetailActivity.this, view, projectId, appId);
                    coverView.setVisibility(View.INVISIBLE);
                    restartDemo();
                } catch (Throwable t) {
                    try { api.onDestroy(); } catch (Throwable ignored) {}
                    resetToCover();
                }
            }
            @Override
            public void onFailed() {
                pluginLoading = false;
                resetToCover();
            }
        });
    }

    /**
     * Clearing resumed first makes pending tickers and onPageFinished bail out. The WebView is
     * hidden at once but paused in a posted step that checks resumed again, so a quick replay in
     * between is not paused. The plugin is not released, so the next playDemo reuses its view.
     */
    private void pauseDemo() {
        resumed = false;
        resetDemoState();
        stopDemoTimers();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.post(this::pauseWebView);
        }
        if (stageView != null) stageView.setVisibility(View.GONE);
        liveHint.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        loadCover(coverView);
        setHeroChips(false);
    }

    private void pauseWebView() {
        if (!resumed && webView != null) webView.onPause();
    }

    /**
     * Used when a plugin fails to load or build; the plugin is released, the WebView is left
     * alone, and the hint is reset to the start text so tapping it calls playDemo again.
     */
    private void resetToCover() {
        resetDemoState();
        stopDemoTimers();
        releasePlugin();
        if (stageView != null) stageView.setVisibility(View.GONE);
        if (coverView != null) coverView.setVisibility(View.VISIBLE);
        if (liveHint != null) {
            liveHint.setText(R.string.game_detail_demo);
            liveHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the plugin and the WebView entirely, unlike pauseDemo, and sets pendingRefresh so
     * onResume rebuilds the preview.
     */
    private void resetPlayback() {
        pendingRefresh = true;
        resetDemoState();
        stopDemoTimers();
        releasePlugin();
        releaseWebView();
        if (stageView != null) stageView.setVisibility(View.GONE);
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            loadCover(coverView);
        }
    }

    /**
     * Fields are cleared before onDestroy runs, so they are null even if onDestroy throws;
     * clearing pluginLoading also lets a later startPlugin begin a new load.
     */
    private void releasePlugin() {
        pluginLoading = false;
        View view = pluginView;
        PluginApi api = pluginApi;
        pluginView = null;
        pluginApi = null;
        if (stageView != null) stageView.removeAllViews();
        if (api != null) {
            try { api.onDestroy(); } catch (Throwable ignored) {}
        }
        // Also detaches a view whose parent is not stageView, which removeAllViews above would not
        // reach.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int[] getStageSizeNow() {
        return computeStageSize();
    }

    /**
     * Wraps the Activity with its theme and lazily builds one Resources object whose
     * DisplayMetrics report w by h pixels while density and configuration stay unchanged; for a
     * 546x1182 stage, plugin code reading widthPixels sees 546.
     */
    private Context createScaledContext(int w, int h) {
        return new ContextThemeWrapper(this, getTheme()) {
            private Resources scaledRes;
            @Override public Resources getResources() {
                if (scaledRes == null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    dm.setTo(super.getResources().getDisplayMetrics());
                    dm.widthPixels = w;
                    dm.heightPixels = h;
                    scaledRes = new Resources(super.getResources().getAssets(),
                            dm, super.getResources().getConfiguration());
                }
                return scaledRes;
            }
        };
    }

    /**
     * The radius is converted from dp each time the outline is requested; 16 dp at density 3 gives
     * a 48 px corner radius.
     */
    private void setRoundedCorners(View view, int radiusDp) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float radius = radiusDp * v.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
    }

    /**
     * Uses 200 dp for the posts panes and 440 dp for the info pane; at density 2.75 that is 550 px
     * or 1210 px. layoutStage is posted because the hero's measured size changes only after the
     * next layout.
     */
    private void setStageHeight(boolean compact) {
        if (heroView == null) return;
        ViewGroup.LayoutParams lp = heroView.getLayoutParams();
        if (lp == null) return;
        float density = getResources().getDisplayMetrics().density;
        lp.height = Math.round((compact ? 200 : 440) * density);
        heroView.setLayoutParams(lp);
        heroView.post(this::layoutStage);
    }

    /**
     * Only a FrameLayout hero is handled because the stage and WebView receive
     * FrameLayout.LayoutParams. The early return skips setting layout params when both views
     * already have the computed size, which avoids requesting another layout each time.
     */
    private void layoutStage() {
        if (!(heroView instanceof FrameLayout)) return;
        int[] size = computeStageSize();
        if (stageView != null && sizeMatches(stageView, size)
                && (webView == null || sizeMatches(webView, size))) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER);
        if (stageView != null) {
            stageView.setBackgroundColor(0xFF000000);
            stageView.setLayoutParams(lp);
        }
        if (webView != null) {
            webView.setLayoutParams(new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));
        }
    }

    private boolean sizeMatches(View view, int[] size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null && lp.width == size[0] && lp.height == size[1];
    }

    /**
     * The two chips always show opposite states: when playing, the live chip uses the "on"
     * background with dark text and the shots chip the "off" background with white text.
     */
    private void setHeroChips(boolean playing) {
        liveChip.setBackgroundResource(playing ? R.drawable.bg_hero_chip_on : R.drawable.bg_hero_chip_off);
        liveChip.setTextColor(playing ? 0xFF1A1A1A : 0xFFFFFFFF);
        shotsChip.setBackgroundResource(playing ? R.drawable.bg_hero_chip_off : R.drawable.bg_hero_chip_on);
        shotsChip.setTextColor(playing ? 0xFFFFFFFF : 0xFF1A1A1A);
    }

    /**
     * Ends a countdown that ran out: it stops demoTicker and shows the replay hint.
     * countdownTicker is not removed here because it calls this method and simply does not repost
     * itself.
     */
    private void stopCountdown() {
        countdown = 0;
        if (heroView != null) heroView.removeCallbacks(demoTicker);
        if (countdownView != null) countdownView.setVisibility(View.GONE);
        if (liveHint != null) {
            liveHint.setText(R.string.game_detail_demo_again);
            liveHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike stopCountdown, this removes countdownTicker, leaves demoTicker to resetDemoState, and
     * shows no hint.
     */
    private void stopDemoTimers() {
        countdown = 0;
        if (heroView != null) heroView.removeCallbacks(countdownTicker);
        if (countdownView != null) countdownView.setVisibility(View.GONE);
    }

    /**
     * The field is nulled first so that callbacks comparing v != webView ignore the old view. The
     * page is blanked, detached and destroyed with any error swallowed, and the bridge is released
     * in every case.
     */
    private void releaseWebView() {
        WebView wv = webView;
        webView = null;
        webLoaded = false;
        if (wv == null) return;
        try {
            wv.stopLoading();
            wv.onPause();
            wv.loadUrl("about:blank");
            if (wv.getParent() instanceof ViewGroup) {
                ((ViewGroup) wv.getParent()).removeView(wv);
            }
            wv.destroy();
        } catch (Throwable ignored) {}
        releaseBridge();
    }

    private void releaseBridge() {
        MiniAppBridge bridge = miniAppBridge;
        miniAppBridge = null;
        if (bridge != null) bridge.release();
    }

    /**
     * Tries the cover, then the splash, then the icon. The chosen URL is stored as the view's tag,
     * so repeated calls such as each pauseDemo skip reloading the same image, and it is requested
     * at a 1080 px target size.
     */
    private void loadCover(ImageView view) {
        String url = !cover.isEmpty() ? cover : (!splash.isEmpty() ? splash : icon);
        if (url.isEmpty() || url.equals(view.getTag())) return;
        view.setTag(url);
        ImageLoader.loadImageSized(view, url, 1080);
    }

    /**
     * Creates the WebView at most once per release cycle and inserts it at child index 1 of the
     * hero, so it is drawn above the first child and below any children that come later in the
     * layout.
     */
    private void ensureWebView() {
        if (webView != null || !(heroView instanceof FrameLayout)) return;
        WebView view = new WebView(this);
        view.setVisibility(View.INVISIBLE);
        view.setBackgroundColor(0xFF000000);
        int[] size = computeStageSize();
        FrameLayout parent = (FrameLayout) heroView;
        parent.addView(view, 1,
                new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));
        webView = view;
        configureWebView(view);
    }

    /**
     * Fits a 9:19.5 phone-shaped stage inside the hero minus 10 dp of padding. For a 1080x1210
     * hero at density 2.75, pad is 28 px, availH 1182 and availW 1024, so h = 1182 and w =
     * round(1182 × 9 / 19.5) = 546. A narrow 300x1000 hero at density 1 gives w = 457 > 280, so w
     * becomes 280 and h = round(280 × 19.5 / 9) = 607.
     */
    private int[] computeStageSize() {
        float density = getResources().getDisplayMetrics().density;
        int heroW = heroView == null ? 0 : heroView.getWidth();
        int heroH = heroView == null ? 0 : heroView.getHeight();
        // Before the hero is measured, the screen width and a 440 dp height are used instead, so
        // early callers still get a usable size.
        if (heroW <= 0) heroW = getResources().getDisplayMetrics().widthPixels;
        if (heroH <= 0) heroH = Math.round(440 * density);
        int pad = Math.round(10 * density);
        int availH = Math.max(1, heroH - pad);
        int availW = Math.max(1, heroW - pad * 2);
        int h = availH;
        int w = Math.round(h * 9f / 19.5f);
        if (w > availW) {
            w = availW;
            h = Math.round(w * 19.5f / 9f);
        }
        // Each side is at least 1 px, so the layout params and scaled metrics never receive zero.
        return new int[] { Math.max(1, w), Math.max(1, h) };
    }

    private void configureWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        view.setBackgroundColor(0xFF101418);
        // The bridge is attached only for minapp pages, under the script name that the
        // page-finished snippet below wraps into window.__MPHost.
        if ("minapp".equalsIgnoreCase(appType)) {
            miniAppBridge = new MiniAppBridge(view);
            view.addJavascriptInterface(miniAppBridge, "__host");
        }
        view.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest req) {
                // Every request is passed to WebRequestFilter.shouldIntercept; by the
                // WebViewClient contract a null return lets the WebView load the resource
                // normally.
                return WebRequestFilter.shouldIntercept(req);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                // The wrapper is injected after every finished page, before the resumed check, so
                // it is present even when the preview has been paused meanwhile.
                if ("minapp".equalsIgnoreCase(appType)) {
                    v.evaluateJavascript(
                            "window.__MPHost={close:function(){try{__host.close();}catch(e){}}};", null);
                }
                // Late callbacks from a released WebView, or arriving after a pause, do not reveal
                // the page or restart the demo.
                if (isFinishing() || v != webView || !resumed) return;
                v.setVisibility(View.VISIBLE);
                if (coverView != null) coverView.setVisibility(View.INVISIBLE);
                if (liveHint != null) liveHint.setVisibility(View.GONE);
                restartDemo();
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures switch back to the cover; failed sub-resources are
                // ignored. Clearing webLoaded makes the next playDemo load the page again.
                if (request == null || !request.isForMainFrame()) return;
                if (isFinishing() || v != webView) return;
                webLoaded = false;
                runOnUiThread(() -> showWebFallback(v));
            }

            // Returning true tells the WebView the app handled the lost renderer so the app
            // process is not killed; the dead view is released and the cover is shown in its
            // place.
            @Override
            public boolean onRenderProcessGone(WebView v, RenderProcessGoneDetail detail) {
                releaseWebView();
                if (coverView != null) coverView.setVisibility(View.VISIBLE);
                return true;
            }

            private void showWebFallback(WebView v) {
                v.setVisibility(View.INVISIBLE);
                if (coverView != null) coverView.setVisibility(View.VISIBLE);
                if (liveHint != null) {
                    liveHint.setText(R.string.game_detail_demo);
                    liveHint.setVisibility(View.VISIBLE);
                }
            }
        });
        // On ACTION_DOWN the WebView asks its direct parent not to intercept, so page gestures are
        // not taken over by a scrolling container; returning false leaves the event to the
        // WebView.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
    }

    private void showStageView(View view, int width, int height) {
        stageView.removeAllViews();
        stageView.addView(view, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    /**
     * Minapp previews load the bundled simulator page with the encoded preview base as a query
     * parameter; other types load base + "h5/" + projectId + "/" + optional appId + "/index.html".
     * For projectId "42" and appId "7" that is ".../h5/42/7/index.html?t=…"; with an empty appId
     * the "7/" segment is dropped. The t timestamp makes each URL distinct.
     */
    private String buildDemoUrl() {
        if ("minapp".equalsIgnoreCase(appType)) {
            String base = PreviewQrHelper.buildPreviewUrl(projectId, appId);
            return "file:///android_asset/mpsim/index.html"
                    + "?t=" + System.currentTimeMillis()
                    + "&base=" + Uri.encode(base)
                    + "&play=1";
        }
        String base = RetrofitClient.getBaseUrl();
        if (!base.endsWith("/")) base = base + "/";
        String suffix = appId.isEmpty() ? "" : appId + "/";
        return base + "h5/" + projectId + "/" + suffix + "index.html"
                + "?t=" + System.currentTimeMillis();
    }

    /**
     * Called whenever a surface becomes visible: tap state is reset, the touch shield goes up, the
     * 22-second countdown starts, and the first synthetic tap follows 900 ms later.
     */
    private void restartDemo() {
        if (heroView == null) return;
        tapCount = 0;
        cloneHighlightViews = new View[0];
        if (demoShield != null) demoShield.setVisibility(View.VISIBLE);
        startCountdown();
        heroView.removeCallbacks(demoTicker);
        heroView.postDelayed(demoTicker, 900);
    }

    /**
     * Clears tap state and hides the shield; together with stopDemoTimers this fully stops a
     * preview run.
     */
    private void resetDemoState() {
        tapCount = 0;
        cloneHighlightViews = new View[0];
        if (heroView != null) heroView.removeCallbacks(demoTicker);
        if (demoShield != null) demoShield.setVisibility(View.GONE);
    }

    /**
     * Any earlier countdown is removed before setting 22 seconds. The replay hint is hidden only
     * when it currently shows the "demo again" text, so other hints stay visible, and the ticker
     * is posted at once so the first number appears without a one-second delay.
     */
    private void startCountdown() {
        if (heroView == null || countdownView == null) return;
        heroView.removeCallbacks(countdownTicker);
        countdown = 22;
        if (liveHint != null && liveHint.getVisibility() == View.VISIBLE) {
            CharSequence text = liveHint.getText();
            if (text != null && getString(R.string.game_detail_demo_again).contentEquals(text)) {
                liveHint.setVisibility(View.GONE);
            }
        }
        heroView.post(countdownTicker);
    }

    /**
     * The first tap hits the centre (0.5, 0.56) and waits 3.6 s. Later taps click a row of
     * controls found by findTapTargets in turn every 4.5 s: with three targets, tapCount 2, 3 and
     * 4 give indexes 1, 2 and 0. If no row is found, it retries every 0.7 s until tapCount reaches
     * 8, then taps near the bottom edge.
     */
    private void tapDemo(View target) {
        tapCount++;
        if (tapCount == 1) {
            simulateTap(target, 0.5f, 0.56f);
            heroView.postDelayed(demoTicker, 3600);
            return;
        }
        if (cloneHighlightViews.length < 2) {
            cloneHighlightViews = findTapTargets(target);
        }
        if (cloneHighlightViews.length >= 2) {
            // floorMod keeps the index in range even if tapCount were to wrap negative.
            int idx = Math.floorMod(tapCount - 1, cloneHighlightViews.length);
            View tap = cloneHighlightViews[idx];
            // If the cached view was detached because the plugin rebuilt its views, the row is
            // searched again and the index is reduced modulo the new row length.
            if (tap == null || !tap.isAttachedToWindow()) {
                cloneHighlightViews = findTapTargets(target);
                if (cloneHighlightViews.length >= 2) {
                    tap = cloneHighlightViews[idx % cloneHighlightViews.length];
                }
            }
            if (tap != null && tap.isAttachedToWindow()) {
                try { tap.performClick(); } catch (Throwable ignored) {}
            }
            heroView.postDelayed(demoTicker, 4500);
            return;
        }
        if (tapCount < 8) {
            heroView.postDelayed(demoTicker, 700);
            return;
        }
        // Bottom taps cycle across three positions at 93 % height: tapCount 8 → 0.82, 9 → 0.2, 10
        // → 0.5.
        float x = tapCount % 3 == 0 ? 0.2f : (tapCount % 3 == 1 ? 0.5f : 0.82f);
        simulateTap(target, x, 0.93f);
        heroView.postDelayed(demoTicker, 4500);
    }

    /**
     * The WebView gets no control scanning: the first tap hits the centre and waits 1.8 s, then
     * taps cycle along the bottom at 91 % height every 4.5 s, for example tapCount 2 → x 0.82, 3 →
     * 0.18, 4 → 0.5.
     */
    private void tapWebView() {
        tapCount++;
        if (tapCount == 1) {
            simulateTap(webView, 0.5f, 0.56f);
            heroView.postDelayed(demoTicker, 1800);
            return;
        }
        float x = tapCount % 3 == 0 ? 0.18f : (tapCount % 3 == 1 ? 0.5f : 0.82f);
        simulateTap(webView, x, 0.91f);
        heroView.postDelayed(demoTicker, 4500);
    }

    /**
     * Coordinates are fractions of the target's own size, so 0.5 and 0.56 on a 546x1182 view land
     * at (273, 661.92). The up event is stamped 48 ms after the down but both are dispatched at
     * once and recycled afterwards; an unmeasured target is skipped.
     */
    private void simulateTap(View target, float rx, float ry) {
        if (target == null || target.getWidth() <= 0 || target.getHeight() <= 0) return;
        float x = target.getWidth() * rx;
        float y = target.getHeight() * ry;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 48, MotionEvent.ACTION_UP, x, y, 0);
        target.dispatchTouchEvent(down);
        target.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    // Picks the lowest wide row of 2-6 aligned clickable views in the lower part of the root.
    private View[] findTapTargets(View root) {
        // An unmeasured root has no height to compare against, so no targets are returned.
        if (root == null || root.getHeight() <= 0) return new View[0];
        ArrayList<View> result = new ArrayList<>();
        ArrayList<ViewGroup> groups = new ArrayList<>();
        collectViewGroups(root, groups);
        int bestY = -1;
        for (ViewGroup group : groups) {
            ArrayList<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != null && child.getVisibility() == View.VISIBLE && child.isClickable()) {
                    children.add(child);
                }
            }
            // A group qualifies only with 2 to 6 visible, clickable direct children that are
            // vertically aligned, a width of at least 55 % of the root, a top at or below 62 % of
            // the root height and a bottom at or below 82 %. With a root 1000 px high, a group
            // spanning 700 to 900 passes, while one starting at 600 fails.
            if (children.size() < 2 || children.size() > 6 || !isAligned(children)) continue;
            int y = measureOffset(group, root);
            int bottom = y + group.getHeight();
            if (group.getWidth() < root.getWidth() * 0.55f) continue;
            float height = root.getHeight();
            if (y < height * 0.62f || bottom < height * 0.82f) continue;
            // Using >= means that of groups with equal tops, the one found later wins; since
            // groups are collected parents first, a nested group at the same offset replaces its
            // parent.
            if (y >= bestY) {
                bestY = y;
                result = children;
            }
        }
        return result.toArray(new View[0]);
    }

    /**
     * Pre-order walk that includes the starting view itself when it is a ViewGroup.
     */
    private void collectViewGroups(View view, ArrayList<ViewGroup> result) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        result.add(group);
        for (int i = 0; i < group.getChildCount(); i++) {
            collectViewGroups(group.getChildAt(i), result);
        }
    }

    /**
     * Sums getTop up the parent chain until the root; if root is not an ancestor, the walk runs to
     * the top of the hierarchy and the sum covers every level.
     */
    private int measureOffset(View view, View root) {
        int offset = 0;
        View current = view;
        while (current != null && current != root) {
            offset += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return offset;
    }

    /**
     * Each child's top must lie within that child's own height (at least 1 px) of the first
     * child's top: with the first top at 100, a 40 px child at 130 passes but one at 150 fails.
     * Callers pass at least two children, so get(0) exists.
     */
    private boolean isAligned(List<View> children) {
        int top = children.get(0).getTop();
        for (View child : children) {
            if (Math.abs(child.getTop() - top) > Math.max(child.getHeight(), 1)) return false;
        }
        return true;
    }

    /**
     * Values from 10000 up are shown in units of ten thousand with one decimal: 12345 → "1.2万",
     * 15000 → "1.5万", while 9999 stays "9999".
     */
    public static String formatCount(long n) {
        if (n >= 10000) return String.format(Locale.CHINA, "%.1f万", n / 10000.0);
        return String.valueOf(n);
    }

    /**
     * Filled stars first, then hollow ones up to five: a rating of 3 renders ★★★☆☆.
     */
    private void updateStars() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) sb.append(i <= starRating ? "★" : "☆");
        starView.setText(sb.toString());
    }

    /**
     * Shows the posts pane under a compact hero, resets the cached posts, summary and filter, and
     * loads the tab's board. The search text is cleared only for non-forum tabs, so returning to
     * the forum keeps it. Filters appear for forum and review, the composer is hidden on the forum
     * (posts there go through the post editor), and the star picker is shown only for reviews.
     */
    private void switchTab(String tab) {
        activeTab = tab;
        if (heroView != null) heroView.setVisibility(View.VISIBLE);
        setStageHeight(true);
        infoPane.setVisibility(View.GONE);
        postsPane.setVisibility(View.VISIBLE);
        boolean isForum = "forum".equals(activeTab);
        posts.clear();
        summary = null;
        filterKind = "all";
        if (postSearch != null && !isForum) postSearch.setText("");
        if (postTools != null) postTools.setVisibility(isForum ? View.VISIBLE : View.GONE);
        if (postFilters != null) {
            boolean show = isForum || "review".equals(activeTab);
            postFilters.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) rebuildFilters();
        }
        if (reviewSummary != null) {
            reviewSummary.setVisibility(View.GONE);
        }
        composer.setVisibility(isForum ? View.GONE : View.VISIBLE);
        starView.setVisibility("review".equals(activeTab) ? View.VISIBLE : View.GONE);
        if ("guide".equals(activeTab)) {
            composerInput.setHint(R.string.game_detail_guide_hint);
        } else if ("forum".equals(activeTab)) {
            composerInput.setHint(R.string.game_detail_forum_hint);
        } else {
            composerInput.setHint(R.string.game_detail_review_hint);
        }
        updateTabs();
        updateStars();
        loadPosts();
    }

    /**
     * An empty activeTab marks the info pane; the hero returns to its tall size and the composer
     * is hidden.
     */
    private void showInfoPane() {
        activeTab = "";
        if (heroView != null) heroView.setVisibility(View.VISIBLE);
        setStageHeight(false);
        infoPane.setVisibility(View.VISIBLE);
        postsPane.setVisibility(View.GONE);
        composer.setVisibility(View.GONE);
        updateTabs();
    }

    private void updateTabs() {
        // The info tab counts as active exactly when activeTab is empty.
        styleTab(tabInfo, activeTab.isEmpty());
        styleTab(tabReview, "review".equals(activeTab));
        styleTab(tabGuide, "guide".equals(activeTab));
        styleTab(tabForum, "forum".equals(activeTab));
    }

    private void styleTab(TextView view, boolean active) {
        view.setTextColor(active ? 0xFF14C4CE : 0xFF8B909A);
        view.setTypeface(null, active ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        view.setBackgroundResource(active ? R.drawable.bg_tab_underline : 0);
    }

    /**
     * Extras are read again from the launching Intent; "cover" is passed as the raw extra, not the
     * resolved cover field.
     */
    private void openReviews() {
        Intent in = getIntent();
        GameReviewsActivity.launch(this, projectId, appId, gameName, icon,
                score, appType, orientation,
                stringExtra(in, "category"), stringExtra(in, "cover"),
                stringExtra(in, "makerName"), in.getLongExtra("ownerUserId", 0), h5Play);
    }

    /**
     * Requests the board for the tab that is active at call time; both callbacks return early once
     * the Activity is finishing and otherwise hand the result to setPosts on the UI thread.
     */
    private void loadPosts() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getGameBoard(projectId, appId, activeTab), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                Game.PostList list = (Game.PostList) data;
                if (isFinishing()) return;
                runOnUiThread(() -> setPosts(list));
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing()) return;
                runOnUiThread(() -> setPosts(null));
            }
        });
    }

    /**
     * A null list, which is what a failure passes, leaves posts empty so the empty-state text is
     * shown.
     */
    private void setPosts(Game.PostList list) {
        posts.clear();
        summary = list == null ? null : list.getSummary();
        if (list != null && list.getItems() != null) posts.addAll(list.getItems());
        updateReviewCount();
        renderPosts();
    }

    /**
     * The summary block is shown only on the review tab, with a count of 0 when the response had
     * no summary.
     */
    private void updateReviewCount() {
        if (reviewSummary == null) return;
        if (!"review".equals(activeTab)) {
            reviewSummary.setVisibility(View.GONE);
            return;
        }
        reviewSummary.setVisibility(View.VISIBLE);
        int n = summary != null ? summary.getCount() : 0;
        reviewCount.setText(getString(R.string.game_review_count, n));
    }

    /**
     * Rebuilds the chips from scratch each time: two for the forum and five for reviews, with the
     * chip matching filterKind styled as selected. Tapping a chip changes filterKind, rebuilds the
     * row to restyle it and re-renders locally.
     */
    private void rebuildFilters() {
        if (filterRow == null) return;
        filterRow.removeAllViews();
        boolean forum = "forum".equals(activeTab);
        String[] keys = forum
                ? new String[]{"all", "photo"}
                : new String[]{"all", "photo", "good", "mid", "bad"};
        String[] labels = forum
                ? new String[]{getString(R.string.game_review_all),
                getString(R.string.game_review_photo)}
                : new String[]{getString(R.string.game_review_all),
                getString(R.string.game_review_photo),
                getString(R.string.game_review_good),
                getString(R.string.game_review_mid),
                getString(R.string.game_review_bad)};
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < keys.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(labels[i]);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            int pad = Math.round(12 * density);
            int padV = Math.round(6 * density);
            tv.setPadding(pad, padV, pad, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) lp.setMarginStart(Math.round(8 * density));
            tv.setLayoutParams(lp);
            String key = keys[i];
            boolean on = key.equals(filterKind);
            tv.setBackgroundResource(on ? R.drawable.bg_game_chip_on : R.drawable.bg_game_chip_off);
            tv.setTextColor(on ? 0xFFFFFFFF : 0xFF4A5B56);
            tv.setOnClickListener(v -> {
                filterKind = key;
                rebuildFilters();
                renderPosts();
            });
            filterRow.addView(tv);
        }
    }

    /**
     * Photo filtering needs at least one image. Rating filters apply only on the review tab:
     * "good" keeps 4 and above, "mid" only 3, "bad" only 1 or 2, so a rating of 0 passes none of
     * them. The search term must already be lower-cased; it is matched as a substring of author,
     * title and body joined by spaces.
     */
    private boolean matchesFilter(Game.Post post, String search) {
        if ("photo".equals(filterKind) && post.getImages().isEmpty()) return false;
        if ("review".equals(activeTab)) {
            int rating = post.getRating();
            if ("good".equals(filterKind) && rating < 4) return false;
            if ("mid".equals(filterKind) && rating != 3) return false;
            if ("bad".equals(filterKind) && (rating < 1 || rating > 2)) return false;
        }
        if (search.isEmpty()) return true;
        String text = (post.getAuthor() + " " + post.getTitle() + " " + post.getBody()).toLowerCase(Locale.ROOT);
        return text.contains(search);
    }

    /**
     * Clears and rebuilds every item view on each call. The search term applies only while the
     * search field itself is visible, and an empty result shows a tab-specific empty message
     * instead.
     */
    private void renderPosts() {
        if (postsList == null) return;
        postsList.removeAllViews();
        String search = "";
        if (postSearch != null && postSearch.getVisibility() == View.VISIBLE
                && postSearch.getText() != null) {
            search = postSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        }
        List<Game.Post> filtered = new ArrayList<>();
        for (Game.Post post : posts) {
            if (!matchesFilter(post, search)) continue;
            filtered.add(post);
        }
        boolean empty = filtered.isEmpty();
        postsEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            if ("guide".equals(activeTab)) {
                postsEmpty.setText(R.string.game_detail_empty_guide);
            } else if ("forum".equals(activeTab)) {
                postsEmpty.setText(R.string.game_detail_empty_forum);
            } else {
                postsEmpty.setText(R.string.game_detail_empty_review);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        boolean review = "review".equals(activeTab);
        for (Game.Post post : filtered) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(12 * density);
            item.setPadding(pad, pad, pad, pad);
            item.setBackgroundResource(review ? R.drawable.bg_review_preview : R.drawable.bg_card_round);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            listParams.bottomMargin = Math.round(10 * density);

            // Posts with no author name are shown under a generic player label.
            String author = post.getAuthor().isEmpty() ? "玩家" : post.getAuthor();
            String meta = post.getCreatedAt() > 0 ? RelativeTime.formatTimeAgo(post.getCreatedAt()) : "";

            if (review) {
                item.addView(buildReviewHeader(author, meta, post.getRating(), density));
            } else {
                TextView metaView = new TextView(this);
                metaView.setText(author + (meta.isEmpty() ? "" : "  " + meta));
                metaView.setTextColor(0xFF1A1A1A);
                metaView.setTextSize(14);
                metaView.setTypeface(null, Typeface.BOLD);
                item.addView(metaView);
            }

            if (!post.getTitle().isEmpty()
                    && ("guide".equals(activeTab) || "forum".equals(activeTab))) {
                TextView titleView = new TextView(this);
                titleView.setText(post.getTitle());
                titleView.setTextColor(0xFF1A1A1A);
                titleView.setTextSize(15);
                titleView.setTypeface(null, Typeface.BOLD);
                titleView.setPadding(0, Math.round(6 * density), 0, 0);
                item.addView(titleView);
            }

            boolean shouldClamp = false;
            TextView bodyView = null;
            if (!post.getBody().isEmpty()) {
                bodyView = new TextView(this);
                bodyView.setText(post.getBody());
                bodyView.setTextColor(0xFF1A1A1A);
                bodyView.setTextSize(14);
                bodyView.setLineSpacing(Math.round(3 * density), 1);
                bodyView.setPadding(0, Math.round(6 * density), 0, 0);
                // Bodies longer than 72 characters start clamped to four ellipsised lines; the
                // toggle treats a max-line count of exactly 4 as collapsed and flips between 4 and
                // unlimited.
                shouldClamp = post.getBody().length() > 72;
                if (shouldClamp) {
                    bodyView.setMaxLines(4);
                    bodyView.setEllipsize(TextUtils.TruncateAt.END);
                }
                item.addView(bodyView);

                if (shouldClamp) {
                    TextView toggle = new TextView(this);
                    toggle.setText(R.string.game_review_expand);
                    toggle.setTextColor(0xFF14C4CE);
                    toggle.setTextSize(13);
                    toggle.setPadding(0, Math.round(4 * density), 0, 0);
                    TextView finalBody = bodyView;
                    toggle.setOnClickListener(v -> {
                        boolean collapsed = finalBody.getMaxLines() == 4;
                        finalBody.setMaxLines(collapsed ? Integer.MAX_VALUE : 4);
                        toggle.setText(collapsed ? R.string.game_review_fold : R.string.game_review_expand);
                    });
                    item.addView(toggle);
                }
            }

            // Images are shown as 96 dp square thumbnails in one horizontal row, each loaded with
            // the stale image cleared first.
            if (!post.getImages().isEmpty()) {
                LinearLayout gallery = new LinearLayout(this);
                gallery.setOrientation(LinearLayout.HORIZONTAL);
                gallery.setPadding(0, Math.round(8 * density), 0, 0);
                int thumb = Math.round(96 * density);
                int gap = Math.round(6 * density);
                for (String url : post.getImages()) {
                    ImageView image = new ImageView(this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(thumb, thumb);
                    imageParams.setMarginEnd(gap);
                    image.setLayoutParams(imageParams);
                    ImageLoader.loadImageClearingStale(image, url);
                    gallery.addView(image);
                }
                item.addView(gallery);
            }
            postsList.addView(item, listParams);
        }
    }

    /**
     * Builds a fixed 280 dp wide card for the horizontal preview row. The meta text is always
     * empty here, so a rated post shows the fixed label beside its stars, and tapping the card
     * opens the review detail.
     */
    private View buildReviewCard(Game.Post post, float density) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_review_preview);
        int pad = Math.round(14 * density);
        card.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                Math.round(280 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLp.setMarginEnd(Math.round(10 * density));
        card.setLayoutParams(cardLp);
        String author = post.getAuthor().isEmpty() ? "玩家" : post.getAuthor();
        String meta = "";
        card.addView(buildReviewHeader(author, meta, post.getRating(), density));
        if (!post.getBody().isEmpty()) {
            TextView body = new TextView(this);
            body.setText(post.getBody());
            body.setTextColor(0xFF1A1A1A);
            body.setTextSize(14);
            body.setLineSpacing(Math.round(2 * density), 1);
            body.setMaxLines(4);
            body.setEllipsize(TextUtils.TruncateAt.END);
            body.setPadding(0, Math.round(8 * density), 0, 0);
            card.addView(body);
        }
        String relativeTime = RelativeTime.formatTimeAgo(post.getCreatedAt());
        TextView timeView = new TextView(this);
        timeView.setText(relativeTime);
        timeView.setTextColor(0xFF9AA0A6);
        timeView.setTextSize(12);
        timeView.setPadding(0, Math.round(10 * density), 0, 0);
        card.addView(timeView);
        card.setOnClickListener(v -> openReview(post, v));
        return card;
    }

    /**
     * The avatar shows the author's first character on a blue circle; both callers already replace
     * an empty author with a default name. A rating of 4 renders ★★★★☆. With no meta, a rated post
     * gets a fixed label beside the stars; with meta, it is padded only when stars precede it, and
     * the star row is omitted when it would be empty.
     */
    private View buildReviewHeader(String author, String meta, int rating, float density) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView avatar = new TextView(this);
        avatar.setText(author.isEmpty() ? "玩" : author.substring(0, 1));
        avatar.setGravity(Gravity.CENTER);
        avatar.setTextColor(0xFFFFFFFF);
        avatar.setTextSize(14);
        avatar.setTypeface(null, Typeface.BOLD);
        GradientDrawable avatarBg = new GradientDrawable();
        avatarBg.setShape(GradientDrawable.OVAL);
        avatarBg.setColor(0xFF5B8DEF);
        avatar.setBackground(avatarBg);
        LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(
                Math.round(32 * density), Math.round(32 * density));
        row.addView(avatar, avatarLp);
        LinearLayout names = new LinearLayout(this);
        names.setOrientation(LinearLayout.VERTICAL);
        TextView nameView = new TextView(this);
        nameView.setText(author);
        nameView.setTextColor(0xFF1A1A1A);
        nameView.setTextSize(14);
        nameView.setTypeface(null, Typeface.BOLD);
        names.addView(nameView);
        LinearLayout starRow = new LinearLayout(this);
        starRow.setGravity(Gravity.CENTER_VERTICAL);
        if (rating > 0) {
            TextView starView = new TextView(this);
            StringBuilder stars = new StringBuilder();
            for (int i = 0; i < rating; i++) stars.append("★");
            for (int i = rating; i < 5; i++) stars.append("☆");
            starView.setText(stars.toString());
            starView.setTextColor(0xFFFFB400);
            starView.setTextSize(12);
            starRow.addView(starView);
        }
        if (meta.isEmpty() && rating > 0) {
            TextView metaView = new TextView(this);
            metaView.setText("评价");
            metaView.setTextColor(0xFF9AA0A6);
            metaView.setTextSize(12);
            metaView.setPadding(Math.round(6 * density), 0, 0, 0);
            starRow.addView(metaView);
        } else if (!meta.isEmpty()) {
            TextView metaView = new TextView(this);
            metaView.setText(meta);
            metaView.setTextColor(0xFF9AA0A6);
            metaView.setTextSize(12);
            metaView.setPadding(rating > 0 ? Math.round(6 * density) : 0, 0, 0, 0);
            starRow.addView(metaView);
        }
        if (starRow.getChildCount() > 0) names.addView(starRow);
        LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        infoLp.setMarginStart(Math.round(8 * density));
        row.addView(names, infoLp);
        return row;
    }

    /**
     * Fetches the review board regardless of the active tab, updates the header count and fills
     * the row with up to six non-hidden cards. A failed request leaves the previous contents
     * unchanged.
     */
    private void loadReviewPreview() {
        LinearLayout row = findViewById(R.id.game_review_preview);
        if (row == null) return;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getGameBoard(projectId, appId, "review"), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                Game.PostList list = (Game.PostList) data;
                if (isFinishing()) return;
                runOnUiThread(() -> {
                    int total = list != null && list.getSummary() != null
                            ? list.getSummary().getCount() : 0;
                    ((TextView) findViewById(R.id.game_detail_reviews))
                            .setText("评价 " + total + "条  ›");
                    row.removeAllViews();
                    if (list == null || list.getItems() == null) return;
                    float density = getResources().getDisplayMetrics().density;
                    // count is incremented after a card is added, so the loop stops after exactly
                    // six cards.
                    int max = 6;
                    int count = 0;
                    for (Game.Post post : list.getItems()) {
                        if (post == null || post.isHidden()) continue;
                        row.addView(buildReviewCard(post, density));
                        if (++count >= max) break;
                    }
                });
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void openReview(Game.Post post, View v) {
        GameReviewDetailActivity.start(this, post, projectId, appId, gameName, icon,
                score, appType, orientation);
    }

    private void openReviewEditor() {
        GameReviewEditActivity.start(this, projectId, appId, gameName, icon);
    }

    /**
     * Empty text, or a send while the info pane is active, only shows the hint toast.
     */
    private void submitComposer() {
        String text = composerInput.getText() == null
                ? "" : composerInput.getText().toString().trim();
        if (text.isEmpty() || activeTab.isEmpty()) {
            Toast.makeText(this, R.string.game_detail_review_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Long guide posts take their first 18 characters as the title.
        String title = "guide".equals(activeTab) && text.length() > 18 ? text.substring(0, 18) : "";
        // starRating is sent for every tab, although the star picker is visible only on the review
        // tab.
        Game.PostRequest request = new Game.PostRequest(
                projectId, appId, activeTab, title, text, starRating);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.postGameBoard(request), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                if (isFinishing()) return;
                runOnUiThread(() -> {
                    // A successful post clears the input and reloads the current tab from the
                    // server.
                    composerInput.setText("");
                    loadPosts();
                });
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing()) return;
                runOnUiThread(() -> Toast.makeText(GameDetailActivity.this,
                        message == null || message.isEmpty() ? "发布失败" : message,
                        Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Shows the posted notice for 1.6 s, skipping the hide once the Activity is finishing.
     */
    private void showPostNotice() {
        TextView notice = findViewById(R.id.game_post_notice);
        if (notice == null) return;
        notice.setVisibility(View.VISIBLE);
        notice.postDelayed(() -> {
            if (!isFinishing()) notice.setVisibility(View.GONE);
        }, 1600);
    }

    private void onForumResult(ActivityResult result) {
        // Refreshes only after a successful post and only while the forum tab is still active.
        if (result.getResultCode() != RESULT_OK || !"forum".equals(activeTab)) return;
        showPostNotice();
        loadPosts();
    }

    private void onCloneClick(boolean mine, int cost, View v) {
        // Items marked as the user's own show a toast instead of the clone confirmation.
        if (mine) {
            Toast.makeText(this, R.string.game_detail_clone_own, Toast.LENGTH_SHORT).show();
            return;
        }
        showCloneConfirm(cost);
    }

    private void setPlatformTab(TextView view, boolean active) {
        view.setTextColor(active ? 0xFF1A1A1A : 0xFFC5C8CE);
        view.setTypeface(null, active ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /**
     * Builds five rows in a fixed order. System shows the web label for web and h5 types and the
     * Android label for all others, including minapp. Ads show the reward label for android or an
     * empty appType and the page label otherwise. The maker label depends on makerKind being
     * "company".
     */
    private void fillInfoRows(Intent i, long publishedAt) {
        LinearLayout box = findViewById(R.id.game_info_rows);
        if (box == null) return;
        box.removeAllViews();
        String makerLabel = getString("company".equals(stringExtra(i, "makerKind"))
                ? R.string.game_info_company : R.string.game_info_person);
        String makerName = stringExtra(i, "makerName");
        String maker = makerName.isEmpty() ? makerLabel : makerLabel + " · " + makerName;
        String ageNo = stringExtra(i, "ageRating");
        if (ageNo.isEmpty()) ageNo = "16+";
        String license = stringExtra(i, "licenseNo");
        if (license.isEmpty()) license = getString(R.string.game_info_license_empty);
        String system = "web".equalsIgnoreCase(appType) || "h5".equalsIgnoreCase(appType)
                ? getString(R.string.game_info_system_web)
                : getString(R.string.game_info_system_android);
        String ads = "android".equalsIgnoreCase(appType) || appType.isEmpty()
                ? getString(R.string.game_info_ads_reward)
                : getString(R.string.game_info_ads_page);
        addInfoRow(box, getString(R.string.game_info_system), system);
        addInfoRow(box, getString(R.string.game_info_maker), maker);
        addInfoRow(box, getString(R.string.game_info_age), ageNo);
        addInfoRow(box, getString(R.string.game_info_ads), ads);
        addInfoRow(box, getString(R.string.game_info_license), license);
    }

    /**
     * The label keeps its natural width and the value fills the rest of the row, aligned to the
     * end.
     */
    private void addInfoRow(LinearLayout box, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextColor(0xFF8A9099);
        labelView.setTextSize(14);
        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(0xFF1A1A1A);
        valueView.setTextSize(14);
        valueView.setGravity(Gravity.END);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        row.addView(labelView);
        row.addView(valueView, lp);
        box.addView(row);
    }

    private void fillUpdateInfo(Intent i, long publishedAt, String desc, String summaryText) {
        // The update time defaults to the publish time when the extra is absent, and zero or less
        // is shown as a dash.
        long updatedAt = i.getLongExtra("updatedAt", publishedAt);
        String dateText = updatedAt <= 0 ? "—"
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(updatedAt));
        TextView ver = findViewById(R.id.game_update_ver);
        TextView body = findViewById(R.id.game_update_body);
        if (ver != null) ver.setText(dateText);
        String text = desc == null || desc.isEmpty() ? summaryText : desc;
        if (body != null) body.setText(text == null || text.isEmpty()
                ? getString(R.string.game_detail_no_intro) : text);
    }

    /**
     * Failures are ignored, so the update section keeps the text from fillUpdateInfo and the
     * screenshot row keeps its layout state.
     */
    private void loadShots() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getGameShots(projectId, appId), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                Game.Shots shots = (Game.Shots) data;
                runOnUiThread(() -> renderShots(shots));
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * With no URLs, the title and scroller are hidden. Otherwise at most five 132x220 dp shots are
     * added, loaded at a 480 px target size. A non-empty version replaces the update line,
     * followed by two spaces and the date when updatedAt is above zero; a non-empty note replaces
     * the update body.
     */
    private void renderShots(Game.Shots shots) {
        LinearLayout row = findViewById(R.id.game_shots_row);
        View title = findViewById(R.id.game_shots_title);
        View scroll = findViewById(R.id.game_shots_scroll);
        if (row == null) return;
        row.removeAllViews();
        boolean has = shots != null && shots.getUrls() != null && !shots.getUrls().isEmpty();
        if (title != null) title.setVisibility(has ? View.VISIBLE : View.GONE);
        if (scroll != null) scroll.setVisibility(has ? View.VISIBLE : View.GONE);
        if (!has) return;
        float density = getResources().getDisplayMetrics().density;
        int w = Math.round(132 * density);
        int h = Math.round(220 * density);
        int max = Math.min(5, shots.getUrls().size());
        for (int i = 0; i < max; i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setBackgroundColor(0xFFF2F4F7);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.setMarginEnd(Math.round(8 * density));
            row.addView(img, lp);
            ImageLoader.loadImageSized(img, shots.getUrls().get(i), 480);
        }
        TextView ver = findViewById(R.id.game_update_ver);
        long publishedAt = getIntent().getLongExtra("publishedAt", 0L);
        long updatedAt = getIntent().getLongExtra("updatedAt", publishedAt);
        String dateText = updatedAt <= 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(updatedAt));
        if (ver != null && shots.getVersion() != null && !shots.getVersion().isEmpty()) {
            ver.setText(getString(R.string.game_detail_version, shots.getVersion())
                    + (dateText.isEmpty() ? "" : "  " + dateText));
        }
        TextView body = findViewById(R.id.game_update_body);
        if (body != null && shots.getNote() != null && !shots.getNote().isEmpty()) {
            body.setText(shots.getNote());
        }
    }

    /**
     * Like openReviews, this re-reads the raw extras from the launching Intent.
     */
    private void openForum() {
        Intent in = getIntent();
        GameForumActivity.start(this, projectId, appId, gameName, icon,
                stringExtra(in, "cover"), stringExtra(in, "makerName"),
                in.getLongExtra("ownerUserId", 0), score, appType, orientation,
                stringExtra(in, "category"));
    }

    /**
     * Failures leave the button's initial unfollowed label in place.
     */
    private void loadFollowState(TextView btn, long userId) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getUserFollow("", userId), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                FollowState state = (FollowState) data;
                runOnUiThread(() -> setFollowText(btn, state != null && state.isFollowing()));
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * The button is disabled during the request and re-enabled by both callbacks; its label
     * follows the state the server returns rather than flipping locally.
     */
    private void followUser(TextView btn, long userId) {
        btn.setEnabled(false);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.followUser(new FollowRequest("", userId)), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                FollowState state = (FollowState) data;
                runOnUiThread(() -> {
                    btn.setEnabled(true);
                    setFollowText(btn, state != null && state.isFollowing());
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> {
                    btn.setEnabled(true);
                    Toast.makeText(GameDetailActivity.this,
                            message == null || message.isEmpty() ? "关注失败" : message,
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void setFollowText(TextView btn, boolean on) {
        btn.setText(on ? "已关注" : "关注");
        btn.setTextColor(on ? 0xFF8B909A : 0xFF0BB789);
    }

    /**
     * Splits on commas, trims each part and skips blanks, so "a, ,b" gives two chips; when every
     * part is blank the box stays hidden. Every chip, including the first, gets an 8 dp start
     * margin.
     */
    private void fillUserTags(String tagsCsv) {
        LinearLayout box = findViewById(R.id.game_user_tags);
        if (box == null) return;
        box.removeAllViews();
        if (tagsCsv == null || tagsCsv.trim().isEmpty()) {
            box.setVisibility(View.GONE);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        String[] parts = tagsCsv.split(",");
        boolean any = false;
        for (String part : parts) {
            String text = part.trim();
            if (text.isEmpty()) continue;
            any = true;
            TextView tag = new TextView(this);
            tag.setText(text);
            tag.setTextSize(12);
            tag.setTextColor(0xFF3A4250);
            tag.setGravity(Gravity.CENTER);
            tag.setBackgroundResource(R.drawable.bg_game_chip_off);
            int padH = Math.round(10 * density);
            tag.setPadding(padH, 0, padH, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    Math.round(28 * density));
            lp.setMarginStart(Math.round(8 * density));
            box.addView(tag, lp);
        }
        box.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private void showRewardDialog() {
        // amounts and labels are parallel arrays indexed by the dialog's position, so they must
        // keep the same length and order.
        int[] amounts = {10, 50, 100};
        String[] labels = {"10 积分", "50 积分", "100 积分"};
        new AlertDialog.Builder(this)
                .setTitle(R.string.game_detail_tip_title)
                .setItems(labels, (dialog, which) -> tipAuthor(amounts[which]))
                .show();
    }

    /**
     * Sends the chosen points for this project and app; success and failure are reported only by
     * toasts.
     */
    private void tipAuthor(int points) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.tipGame(new Game.TipRequest(projectId, appId, points)),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                        if (isFinishing()) return;
                        runOnUiThread(() -> Toast.makeText(GameDetailActivity.this,
                                "已打赏 " + points + " 积分", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onFailure(String message) {
                        if (isFinishing()) return;
                        runOnUiThread(() -> Toast.makeText(GameDetailActivity.this,
                                message == null || message.isEmpty() ? "打赏失败" : message,
                                Toast.LENGTH_SHORT).show());
                    }
                });
    }

    private void showCloneConfirm(int cost) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.game_detail_clone_title)
                .setMessage(getString(R.string.game_detail_clone_msg, cost))
                .setPositiveButton(R.string.game_detail_clone_title,
                        (d, w) -> startClone())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A dialog that is already showing blocks a second clone request. The dialog cannot be
     * cancelled and the long-timeout service is used. On success the Activity always finishes,
     * first opening the main screen on the new project when an id came back.
     */
    private void startClone() {
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.community_cloning));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiService api = RetrofitClient.getInstance().createLongTimeoutService(ApiService.class);
        ApiManager.enqueueCall(
                api.cloneGame(new ProjectIdRequest(projectId, appId)),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                        Community.ActionResult result = (Community.ActionResult) data;
                        runOnUiThread(() -> {
                            dismissProgress();
                            Toast.makeText(GameDetailActivity.this,
                                    R.string.community_cloned, Toast.LENGTH_SHORT).show();
                            String newId = result != null ? result.getProjectId() : "";
                            String newName = result != null && !result.getName().isEmpty()
                                    ? result.getName() : gameName;
                            if (!newId.isEmpty()) {
                                Intent open = new Intent(GameDetailActivity.this, MainActivity.class);
                                open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                open.putExtra("openProjectId", newId);
                                open.putExtra("openProjectName", newName);
                                startActivity(open);
                            }
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> {
                            dismissProgress();
                            String text = message == null || message.isEmpty()
                                    ? getString(R.string.community_detail_fail) : message;
                            // Timeout-like failures get a message saying the clone is still in
                            // progress, because the server may still complete it after the client
                            // gave up.
                            String lower = text.toLowerCase();
                            if (lower.contains("timeout") || lower.contains("timed out")
                                    || text.contains("网络超时")) {
                                text = "克隆仍在进行，请稍后到项目列表查看，不要重复点击";
                            }
                            Toast.makeText(GameDetailActivity.this, text, Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    /**
     * dismiss errors are swallowed because the dialog's window may already be gone when a late
     * callback arrives.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            try { progressDialog.dismiss(); } catch (Exception ignored) {}
            progressDialog = null;
        }
    }

    /**
     * The measured width right-aligns the popup: an anchor 1080 px wide and a 420 px menu give an
     * x offset of 660. Each item's action is stored in its tag, and click listeners are attached
     * after showing, dismissing the popup before running the action.
     */
    private void showMoreMenu(View anchor) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xF2FFFFFF);
        bg.setCornerRadius(12 * density);
        menu.setBackground(bg);
        int pad = Math.round(4 * density);
        menu.setPadding(pad, pad, pad, pad);
        addMenuItem(menu, getString(R.string.game_detail_tip), this::showRewardDialog);
        addMenuItem(menu, getString(R.string.game_review_write), this::openReviewEditor);
        addMenuItem(menu, getString(R.string.game_detail_share), this::clickShare);
        // The clone entry appears under the same condition that gave the clone button a click
        // listener in onCreate.
        if (cloneAllowed) {
            addMenuItem(menu, getString(R.string.game_detail_clone_title), this::clickClone);
        }
        PopupWindow window = new PopupWindow(menu,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setElevation(12 * density);
        window.setOutsideTouchable(true);
        menu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = anchor.getWidth() - menu.getMeasuredWidth();
        window.showAsDropDown(anchor, x, Math.round(6 * density));
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            child.setOnClickListener(v -> {
                window.dismiss();
                if (child.getTag() instanceof Runnable) ((Runnable) child.getTag()).run();
            });
        }
    }

    /**
     * Items have a 148 dp minimum width; the Runnable kept in the tag is what showMoreMenu runs on
     * click.
     */
    private void addMenuItem(LinearLayout menu, String label, Runnable action) {
        float density = getResources().getDisplayMetrics().density;
        TextView item = new TextView(this);
        item.setText(label);
        item.setTextColor(0xFF1A1A1A);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int h = Math.round(16 * density);
        int v = Math.round(12 * density);
        item.setPadding(h, v, h, v);
        item.setMinWidth(Math.round(148 * density));
        item.setTag(action);
        menu.addView(item);
    }

    private void showHostToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showPlayableHint() {
        Toast.makeText(this, "演示里请点启动后再试玩", Toast.LENGTH_SHORT).show();
    }

    /**
     * A plugin asking to close only stops the preview; the detail screen stays open.
     */
    private void finishHost() {
        if (!isFinishing()) pauseDemo();
    }

    /**
     * Reports a reward tagged "PREVIEW" and then the close, synchronously and without showing
     * anything.
     */
    private void grantPreviewReward(RewardedAdCallback cb) {
        if (cb != null) {
            cb.onRewarded("PREVIEW");
            cb.onClosed();
        }
    }

    private void failWechatLogin(WechatLoginCallback cb) {
        if (cb != null) cb.onWechatFail("演示里请点启动后再登录");
    }

    private void failTransfer(WechatTransferCallback cb) {
        if (cb != null) cb.onFail("演示里不能打款");
    }

    /**
     * Both helpers reuse the on-screen buttons' click handlers, so sharing and cloning logic stays
     * in one place.
     */
    private void clickShare() {
        findViewById(R.id.game_detail_share).performClick();
    }

    private void clickClone() {
        findViewById(R.id.game_detail_clone).performClick();
    }

    /**
     * Inner class so it can read projectId and appId and reach Activity methods.
     * JavascriptInterface methods are called on a WebView background thread, which is why close
     * and result delivery go through runOnUiThread. The storage and status-bar methods return
     * fixed empty or zero values.
     */
    public class MiniAppBridge {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
        /**
         * One worker thread runs page requests one at a time, in the order they were queued.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final WebView webView;

        public MiniAppBridge(WebView webView) { this.webView = webView; }

        /**
         * shutdown lets already queued requests finish but accepts no new ones; the OkHttp
         * dispatcher is stopped and pooled connections are evicted as well.
         */
        void release() {
            executor.shutdown();
            client.dispatcher().executorService().shutdown();
            client.connectionPool().evictAll();
        }

        @JavascriptInterface
        public String baseUrl() {
            return PreviewQrHelper.buildPreviewUrl(projectId, appId);
        }

        @JavascriptInterface
        public String loadStorage() {
            return "";
        }

        @JavascriptInterface
        public void saveStorage(String json) {
        }

        @JavascriptInterface
        public String pawAccount() {
            return SessionTokenHelper.buildSessionJson(GameDetailActivity.this);
        }

        @JavascriptInterface
        public void setLightStatusBar(boolean light) {
        }

        @JavascriptInterface
        public int statusBarHeight() {
            return 0;
        }

        @JavascriptInterface
        public int statusBarHeightPx() {
            return 0;
        }

        @JavascriptInterface
        public int navBarHeightPx() {
            return 0;
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> {
                if (!isFinishing()) pauseDemo();
            });
        }

        /**
         * The callbackId is passed back unchanged with the result so the page can match each
         * response to its request.
         */
        @JavascriptInterface
        public void httpRequestAsync(String callbackId, String method,
                                     String url, String headersJson, String body) {
            executor.execute(() -> {
                String result = doRequest(method, url, headersJson, body);
                runOnUiThread(() -> dispatchResult(callbackId, result));
            });
        }

        /**
         * Always returns a JSON string: either an object with only errMsg, or one with statusCode,
         * an always-empty header object and the body text. The method defaults to GET and is
         * upper-cased, only http and https URLs whose host passes WebRequestFilter.isPublicHost
         * are sent, and any exception becomes the generic network error.
         */
        private String doRequest(String method, String url, String headersJson, String body) {
            JSONObject out = new JSONObject();
            try {
                String m = method == null ? "GET" : method.trim().toUpperCase(Locale.US);
                HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url);
                if (httpUrl == null || !("http".equals(httpUrl.scheme())
                        || "https".equals(httpUrl.scheme()))) {
                    out.put("errMsg", "request:fail 无效地址");
                    return out.toString();
                }
                if (!WebRequestFilter.isPublicHost(httpUrl)) {
                    out.put("errMsg", "request:fail 不允许访问内网地址");
                    return out.toString();
                }
                JSONObject headers = new JSONObject(headersJson == null || headersJson.isEmpty()
                        ? "{}" : headersJson);
                Request.Builder builder = new Request.Builder().url(httpUrl);
                Iterator<String> keys = headers.keys();
                String contentType = "application/json; charset=utf-8";
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Empty keys, Content-Length and Host are never forwarded; OkHttp derives the
                    // length and host from the request itself.
                    if (key == null || key.isEmpty() || "Content-Length".equalsIgnoreCase(key)
                            || "Host".equalsIgnoreCase(key)) continue;
                    String value = headers.optString(key, "");
                    builder.addHeader(key, value);
                    if ("Content-Type".equalsIgnoreCase(key) && !value.isEmpty()) {
                        contentType = value;
                    }
                }
                RequestBody requestBody = null;
                // GET and HEAD are sent without a body because OkHttp's Request.Builder.method
                // rejects a body for them; other methods send the given body, or an empty one,
                // with the page's Content-Type or JSON as the default.
                if (!"GET".equals(m) && !"HEAD".equals(m)) {
                    MediaType media = MediaType.parse(contentType);
                    requestBody = RequestBody.create(body == null ? "" : body,
                            media == null ? MediaType.parse("application/json; charset=utf-8") : media);
                }
                try (Response response = client.newCall(builder.method(m, requestBody).build()).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    // The limit is 180 × 1024 = 184320 characters of the decoded string, not
                    // bytes; a larger response is replaced by an error.
                    if (text.length() > 180 * 1024) {
                        out.put("errMsg", "request:fail 响应过大");
                        return out.toString();
                    }
                    JSONObject res = new JSONObject();
                    res.put("statusCode", response.code());
                    res.put("header", new JSONObject());
                    res.put("body", text);
                    return res.toString();
                }
            } catch (Exception e) {
                try {
                    out.put("errMsg", "request:fail 网络异常");
                } catch (Exception ignored) {
                }
                return out.toString();
            }
        }

        /**
         * Builds a guarded call to MP.httpResult that does nothing if the page lacks MP.
         * JSONObject.quote turns both the id and the result into JS string literals, so id "c1"
         * with result {"statusCode":200} becomes
         * MP.httpResult("c1",JSON.parse("{\"statusCode\":200}")).
         */
        private void dispatchResult(String callbackId, String json) {
            if (webView == null || isFinishing()) return;
            try {
                webView.evaluateJavascript("window.MP&&MP.httpResult&&MP.httpResult("
                        + JSONObject.quote(callbackId == null ? "" : callbackId)
                        + ",JSON.parse(" + JSONObject.quote(json) + "))", null);
            } catch (Throwable ignored) {
            }
        }
    }
}
