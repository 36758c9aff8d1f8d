/*
 * Runs the launch screen: it either shows a splash ad or waits through a short skip countdown,
 * then fades out and opens the main or login screen depending on the stored login flag. Before the
 * layout is set, link data from the launch intent (play links and invite codes) is parsed and
 * saved to the "FishPondData" preferences for later screens. The ad flags, a 200 ms polling loop
 * and a timeout runnable posted on splashArt all decide when to leave. Every exit path goes
 * through dismissSplash, guarded by dismissed, and then openNextScreen, guarded by navigated, so
 * navigation happens at most once.
 */
package com.zenrifen.chuangye;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.SplashScreenView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ads.bridge.AdBridge;
import app.ads.bridge.PangleAdLoader;
import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * For logged-out users this is both the countdown length and the delay before the first poll;
     * 1600 ms shows "跳过 2", then "跳过 1", then the plain label.
     */
    private static final long FIRST_POLL_DELAY_MS = 1600L;
    /**
     * Serves two roles: the longest time since startTime that pollAdReady keeps waiting, and the
     * delay before timeoutRunnable fires after each ad request.
     */
    private static final long AD_TIMEOUT_MS = 12_000L;

    /**
     * Kept as fields so that removeCallbacks can find and cancel these same instances in
     * dismissSplash and onDestroy.
     */
    public final Runnable pollRunnable = () -> pollAdReady();
    public final Runnable timeoutRunnable = () -> onAdTimeout();
    public ImageView splashArt;
    public FrameLayout adContainer;
    public TextView skipText;
    public View adColumn;
    public View brandView;
    /**
     * The layout's original padding is saved so that each insets pass adds the navigation bar
     * height to the original bottom padding instead of stacking on the last result.
     */
    public int brandPaddingLeft;
    public int brandPaddingTop;
    public int brandPaddingRight;
    public int brandPaddingBottom;
    public long startTime;
    public boolean navigated = false;
    public boolean dismissed = false;

    /**
     * adLoading covers the config request in flight; adRequestStarted is set once so only one show
     * chain starts; adShowing means an ad is being prepared or displayed; adShown means one
     * actually appeared.
     */
    public boolean adLoading;
    public boolean adRequestStarted;
    public boolean adShowing;
    public boolean adShown;

    /**
     * Fires when no ad has appeared within the timeout; clearing adShowing lets pollAdReady stop
     * waiting and dismiss, unless the config is still loading and the 12 s cap since start has not
     * passed.
     */
    private void onAdTimeout() {
        if (!adShown && !dismissed) {
            adShowing = false;
            pollAdReady();
        }
    }

    private void onSkipClick(View v) {
        dismissSplash();
    }

    public final WindowInsetsCompat applyBrandInsets(View v, WindowInsetsCompat insets) {
        if (brandView != null) {
            brandView.setPadding(
                    brandPaddingLeft,
                    brandPaddingTop,
                    brandPaddingRight,
                    brandPaddingBottom + ImmersiveBarHelper.computeNavBarHeight(v, insets));
        }
        // Insets are returned unconsumed so child views still receive them.
        return insets;
    }

    public static void removeSplashView(SplashScreenView view) {
        view.remove();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the task root, the app is already running beneath it. Only a
        // valid play link is forwarded, and CLEAR_TOP|SINGLE_TOP brings the existing MainActivity
        // forward instead of stacking a new one; either way no splash is shown.
        if (!isTaskRoot()) {
            Intent in = getIntent();
            Uri deep = in == null ? null : in.getData();
            boolean dpl = handlePlayLink(deep);
            if (dpl) {
                Intent main = new Intent(this, MainActivity.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main);
            }
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, the system splash view is removed at once so this layout
            // takes over without an exit animation.
            getSplashScreen().setOnExitAnimationListener(SplashActivity::removeSplashView);
        }

        ImmersiveBarHelper.applyLightBars(this);
        handleInviteIntent(getIntent());
        setContentView(R.layout.activity_splash);

        splashArt = findViewById(R.id.splash_art);
        skipText = findViewById(R.id.tv_skip);
        adColumn = findViewById(R.id.splash_ad_column);
        adContainer = findViewById(R.id.splash_ad);
        brandView = findViewById(R.id.splash_brand);
        if (brandView != null) {
            brandPaddingLeft = brandView.getPaddingLeft();
            brandPaddingTop = brandView.getPaddingTop();
            brandPaddingRight = brandView.getPaddingRight();
            brandPaddingBottom = brandView.getPaddingBottom();
        }
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.splash_root),
                (v, insets) -> applyBrandInsets(v, insets));
        // Forces a first dispatch so the brand padding is adjusted before any later inset change.
        ViewCompat.requestApplyInsets(findViewById(R.id.splash_root));
        ImmersiveBarHelper.applyTopInsetListener(skipText);
        skipText.setOnClickListener(this::onSkipClick);

        // All waiting in pollAdReady is measured from this moment.
        startTime = SystemClock.elapsedRealtime();
        HomeDataCache.preload(this);

        SharedPreferences prefs = getSharedPreferences("FishPondData", MODE_PRIVATE);
        boolean isLoggedIn = prefs.getBoolean("isLogin", false);
        skipText.setText("跳过");

        // Logged-in users go down the ad path with the id and slot saved from a previous config.
        // Others get only the countdown, after which pollAdReady finds no ad flags set and
        // dismisses.
        if (isLoggedIn) {
            String appId = prefs.getString("zj_app_id", "");
            String slot = prefs.getString("zj_splash_slot", "");

            Runnable showAd = () -> showSplashAd(appId, slot);
            // Posting on the view defers the ad request until after the view is attached and laid
            // out.
            if (splashArt != null) splashArt.post(showAd);
            else showAd.run();
        } else {
            startSkipCountdown(FIRST_POLL_DELAY_MS);
            if (splashArt != null) {
                splashArt.postDelayed(pollRunnable, FIRST_POLL_DELAY_MS);
            } else {
                dismissSplash();
            }
        }
    }

    /**
     * A saved id/slot pair starts an ad at once, while a fresh config is still fetched.
     * handleAdConfig then sees adRequestStarted and does not start a second request. With empty
     * saved values, as on a first run, only the fetched config can start an ad.
     */
    public final void showSplashAd(String appId, String slot) {
        if (dismissed || isFinishing()) {
            return;
        }
        AdBridge.loadSavedAppId(this);
        ShortDramaSdk.init(this, null);
        if (appId != null && !appId.isEmpty() && slot != null && !slot.isEmpty()) {
            showAd(appId, slot, 0);
        }
        fetchAdConfig();
    }

    @Override
    public void onDestroy() {
        // The countdown tick posted on skipText is not cancelled here; it checks isDestroyed
        // itself.
        if (splashArt != null) {
            splashArt.removeCallbacks(pollRunnable);
            splashArt.removeCallbacks(timeoutRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navigated) {
            openNextScreen();
        }
    }

    /**
     * Both callbacks hop to the UI thread because they touch views and the shared flags. A failure
     * clears adLoading and polls, which dismisses unless an ad is already pending.
     */
    public final void fetchAdConfig() {
        adLoading = true;
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                        .createService(ApiService.class)
                        .getGameAdConfig(),
                new ApiCallback<Game.AdConfig>() {
                    @Override
                    public void onSuccess(Game.AdConfig data, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> handleAdConfig(data));
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> {
                            adLoading = false;
                            pollAdReady();
                        });
                    }
                });
    }

    /**
     * The config is saved even when absent; a null cfg stores empty strings. An ad starts only
     * with a non-empty slot and app id, a container and an available SDK. If nothing was started
     * yet and no ad can be shown, polling then dismisses the splash.
     */
    public final void handleAdConfig(Game.AdConfig cfg) {
        adLoading = false;
        if (dismissed || isFinishing()) {
            return;
        }
        String slot = cfg == null ? "" : cfg.getSplashSlot();
        String appId = cfg == null ? "" : cfg.getAppId();
        AdBridge.saveConfig(this, appId, slot);

        if (!slot.isEmpty() && !appId.isEmpty() && adContainer != null && AdBridge.isSdkAvailable()) {
            if (adRequestStarted) {
                return;
            }
            showAd(appId, slot, 0);
        } else if (!adRequestStarted) {
            pollAdReady();
        }
    }

    /**
     * Attempt 0 claims adRequestStarted so repeated calls are ignored. Attempts 0 to 7 repost
     * while the container is under 2 px tall, so attempt 8 goes ahead at any height. adShowing is
     * set during this wait so polling keeps waiting.
     */
    public final void showAd(String appId, String slot, int attempt) {
        if (dismissed || isFinishing() || adContainer == null) {
            return;
        }
        if (attempt == 0) {
            if (adRequestStarted) {
                return;
            }
            adRequestStarted = true;
        }
        // Wait a few layout passes for the ad container to get a real height
        if (adContainer.getHeight() < 2 && attempt < 8) {
            adShowing = true;
            adContainer.post(() -> showAd(appId, slot, attempt + 1));
            return;
        }
        adShowing = true;
        if (adColumn != null) {
            adColumn.setVisibility(View.VISIBLE);
        }
        // If the primary loader fails, the same id and slot are passed to the backup loader.
        PangleAdLoader.showSplashWhenReady(this, adContainer, new PangleAdLoader.SplashCallback() {
            @Override
            public void onSplashShown() {
                adShown = true;
                if (adColumn != null) {
                    adColumn.setVisibility(View.VISIBLE);
                }
                if (splashArt != null) {
                    splashArt.removeCallbacks(timeoutRunnable);
                }
            }

            @Override
            public void onFinished() {
                adShowing = false;
                if (!dismissed) {
                    dismissSplash();
                }
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onFail(String message) {
                showBackupAd(appId, slot);
            }
        });
        if (splashArt != null) {
            // The timeout starts after the request is made and is removed by the shown callback.
            splashArt.postDelayed(timeoutRunnable, AD_TIMEOUT_MS);
        }
    }

    /**
     * A backup request is skipped once any ad has appeared. It posts its own timeout;
     * removeCallbacks later clears every pending posting of timeoutRunnable at once.
     */
    public final void showBackupAd(String appId, String slot) {
        if (dismissed || isFinishing() || adContainer == null || adShown) {
            return;
        }
        AdBridge.initSdk(this, appId, resolveDeviceId());
        AdBridge.loadSplashAd(this, adContainer, slot, new AdBridge.SplashCallback() {
            @Override
            public void onShow() {
                adShown = true;
                if (adColumn != null) {
                    adColumn.setVisibility(View.VISIBLE);
                }
                if (splashArt != null) {
                    splashArt.removeCallbacks(timeoutRunnable);
                }
            }

            @Override
            public void onFinished() {
                adShowing = false;
                if (!dismissed) {
                    dismissSplash();
                }
            }

            @Override
            public void onClick() {
            }
        });
        if (splashArt != null) {
            splashArt.postDelayed(timeoutRunnable, AD_TIMEOUT_MS);
        }
    }

    /**
     * For example, if the config is still loading 3 s after start, the poll reposts every 200 ms.
     * Once 12 s have passed it dismisses anyway. A displayed ad makes it return and leaves
     * dismissal to the ad's onFinished callback.
     */
    public final void pollAdReady() {
        if (dismissed) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        boolean waitingAd = adLoading || (adShowing && !adShown);
        if (waitingAd && elapsed < AD_TIMEOUT_MS) {
            if (splashArt != null) {
                splashArt.postDelayed(pollRunnable, 200L);
            }
            return;
        }
        if (adShowing && adShown) {
            return;
        }
        dismissSplash();
    }

    /**
     * Safe to call repeatedly; only the first call cancels pending work and starts a 220 ms fade.
     * The next screen opens when the fade ends, or at once if the root view is missing.
     */
    public final void dismissSplash() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (splashArt != null) {
            splashArt.removeCallbacks(pollRunnable);
            splashArt.removeCallbacks(timeoutRunnable);
        }
        View root = findViewById(R.id.splash_root);
        if (root == null) {
            openNextScreen();
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(root, View.ALPHA, root.getAlpha(), 0f);
        fade.setDuration(220L);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                openNextScreen();
            }
        });
        fade.start();
    }

    /**
     * The login flag is read again so the destination matches the stored state at the moment of
     * leaving.
     */
    public final void openNextScreen() {
        if (navigated || isFinishing()) {
            return;
        }
        navigated = true;
        SharedPreferences prefs = getSharedPreferences("FishPondData", MODE_PRIVATE);
        boolean isLoggedIn = prefs.getBoolean("isLogin", false);
        Class<?> next = isLoggedIn ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Remaining time is rounded up to whole seconds: 1600 ms shows 2, 1000 ms shows 1, 1 ms shows
     * 1, and 0 shows the plain label. The tick repeats every 200 ms until the time runs out.
     */
    public final void startSkipCountdown(long totalMs) {
        final long endTime = System.currentTimeMillis() + totalMs;
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (dismissed || navigated || isFinishing() || isDestroyed()) {
                    return;
                }
                long remain = Math.max(0L, endTime - System.currentTimeMillis());
                int sec = (int) ((remain + 999L) / 1000L);
                skipText.setText(sec > 0 ? "跳过 " + sec : "跳过");
                if (remain > 0L) {
                    skipText.postDelayed(this, 200L);
                }
            }
        };
        skipText.post(tick);
    }

    /**
     * The user id is used when it is positive, and any error reading it is ignored. Otherwise the
     * trimmed ANDROID_ID is used, cut to 32 characters, and "guest" when neither exists.
     */
    public final String resolveDeviceId() {
        try {
            long uid = UserInfoStore.getUserId();
            if (uid > 0L) {
                return Long.toString(uid);
            }
        } catch (Throwable ignored) {
        }
        String aid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (aid != null && !aid.trim().isEmpty()) {
            String s = aid.trim();
            if (s.length() > 32) {
                return s.substring(0, 32);
            }
            return s;
        }
        return "guest";
    }

    /**
     * A play link takes priority and stores its own invite code. Otherwise, a "duantui" link takes
     * its last path segment, and any other link with a "/join/" path takes the rest of the path.
     * For example, "/join/AB-12cd" becomes "AB12cd" after non-alphanumerics are stripped, and
     * codes shorter than 4 characters are dropped.
     */
    public final void handleInviteIntent(Intent i) {
        if (i == null) {
            return;
        }
        Uri data = i.getData();
        if (data == null) {
            return;
        }
        if (handlePlayLink(data)) {
            return;
        }
        String code = null;
        String scheme = data.getScheme();
        if ("duantui".equals(scheme)) {
            code = data.getLastPathSegment();
        } else if (data.getPath() != null && data.getPath().startsWith("/join/")) {
            code = data.getPath().substring("/join/".length());
        }
        if (code == null) {
            return;
        }
        code = code.replaceAll("[^0-9A-Za-z]", "");
        if (code.length() < 4) {
            return;
        }
        getSharedPreferences("FishPondData", MODE_PRIVATE)
                .edit()
                .putString("pending_invite", code)
                .apply();
    }

    public final boolean handlePlayLink(Uri data) {
        if (data == null) {
            return false;
        }
        if (!"duantui".equals(data.getScheme()) || !"play".equals(data.getHost())) {
            return false;
        }
        List<String> segs = data.getPathSegments();
        if (segs == null || segs.size() < 2) {
            return false;
        }
        String project = segs.get(0);
        String app = segs.get(1);
        if (project == null || app == null) {
            return false;
        }
        if (!project.matches("[0-9a-f]{4,32}") || !app.matches("[0-9a-f]{4,32}")) {
            return false;
        }
        String name = data.getQueryParameter("name");
        if (name == null) {
            name = "";
        }
        SharedPreferences.Editor ed = getSharedPreferences("FishPondData", MODE_PRIVATE)
                .edit()
                .putString("pending_play_project", project)
                .putString("pending_play_app", app)
                .putString("pending_play_name", name);
        String invite = data.getQueryParameter("code");
        if (invite != null) {
            invite = invite.replaceAll("[^0-9A-Za-z]", "");
            if (invite.length() >= 4) {
                ed.putString("pending_invite", invite);
            }
        }
        ed.apply();
        return true;
    }
}
