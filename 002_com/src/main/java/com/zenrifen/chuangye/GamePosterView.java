/*
 * Builds and drives a full-screen loading poster for a game. It shows a patterned background, a
 * rounded icon with the name's first character under an asynchronously loaded cover, a progress
 * bar with a percent label, and a footer with brand, notice and age badge. Callers use the
 * ChatPanelHost methods: they feed setProgress and finally call hide, which fades the root out and
 * then sets it GONE. The shared hidden and toastShown flags gate late work, so image results and
 * progress after hide are dropped and the safety banner appears at most once. The static helpers
 * write and read the Intent extras that mark a poster launch.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.network.RetrofitClient;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 游戏启动海报：网格底纹上显示游戏图标、名称、加载进度与页脚。
 */
public final class GamePosterView implements ChatPanelHost {
    private static final int BG_COLOR = 0xFFF4FBFC;
    private static final int BRAND_COLOR = 0xFF14C4CE;

    /**
     * Shared by all instances to post image results and the delayed banner onto the main thread.
     * Those posted callbacks check hidden themselves, since hide does not cancel them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final FrameLayout rootView;
    /**
     * Kept as fields because setProgress and getProgress read and update them after construction.
     */
    public final ProgressBar progressBar;
    public final TextView percentText;
    /**
     * Set once by hide(). After that, progress updates, pending image results and the safety
     * banner are all ignored.
     */
    public boolean hidden;
    /**
     * Set by the first showSafetyBanner call that passes its checks, so later calls from
     * setProgress or the delayed post add no second banner.
     */
    public boolean toastShown;

    public GamePosterView(Context context, String gameName, String gameDetail,
                   String coverUrl, String splashUrl) {
        Resources res = context.getResources();
        // Every size below is given in dp and multiplied by this density; at density 3 the 72dp
        // icon becomes 216 px.
        float density = res.getDisplayMetrics().density;

        // A null or empty name becomes "游戏", which also keeps substring(0, 1) below from failing
        // on an empty string.
        String displayName = (gameName != null && !gameName.isEmpty()) ? gameName : "游戏";

        rootView = new FrameLayout(context);
        // Being clickable lets the poster consume touches, so they do not reach views beneath it.
        rootView.setClickable(true);
        rootView.setBackgroundColor(BG_COLOR);

        rootView.addView(new PatternBackgroundView(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padH = Math.round(22f * density);
        int padBottom = Math.round(18f * density);
        content.setPadding(padH, 0, padH, padBottom);

        // 顶部弹性留白
        content.addView(new View(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.15f));

        // 中部：logo + 游戏名 + 进度条 + 百分比
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);

        // The icon container clips its children to a rounded rectangle of 16dp radius. The outline
        // is taken from the view's current size each time it is requested.
        FrameLayout iconWrap = new FrameLayout(context);
        int iconPx = Math.round(72f * density);
        float cornerRadius = 16f * density;
        iconWrap.setClipToOutline(true);
        iconWrap.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        iconWrap.setElevation(4f * density);

        final TextView initials = new TextView(context);
        initials.setText(displayName.substring(0, 1));
        initials.setTextSize(26f);
        initials.setGravity(Gravity.CENTER);
        initials.setTextColor(0xFF5C6B73);
        initials.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        GradientDrawable initialsBg = new GradientDrawable();
        initialsBg.setColor(0xFFE7F3F6);
        initials.setBackground(initialsBg);
        iconWrap.addView(initials, new FrameLayout.LayoutParams(iconPx, iconPx));

        // The cover is added after the letter tile, so it draws on top and hides the letter once a
        // bitmap arrives; until then, or if loading fails, the letter shows.
        final ImageView coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconWrap.addView(coverImage, new FrameLayout.LayoutParams(iconPx, iconPx));

        center.addView(iconWrap, new LinearLayout.LayoutParams(iconPx, iconPx));

        TextView nameText = new TextView(context);
        nameText.setText(displayName);
        nameText.setTextColor(0xFF222222);
        nameText.setTextSize(16f);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = Math.round(14f * density);
        center.addView(nameText, nameParams);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        // The starting value must match the "8%" text below. The view's own setProgress (ChatPanelHost)
        // only accepts values at or above the current progress.
        progressBar.setProgress(8);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_game_boot_bar));
        int barWidth = Math.round(168f * density);
        int barHeight = Math.round(4f * density);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barWidth, barHeight);
        barParams.topMargin = Math.round(16f * density);
        center.addView(progressBar, barParams);

        percentText = new TextView(context);
        percentText.setText("8%");
        percentText.setTextColor(0xFF9AA0A6);
        percentText.setTextSize(13f);
        percentText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParams.topMargin = Math.round(8f * density);
        center.addView(percentText, percentParams);

        content.addView(center, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 底部弹性留白（居中偏上）
        View spacer = new View(context);
        // With weight 1.15 above the center block and 1 below it, the block sits a little above
        // the vertical middle.
        content.addView(spacer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // 页脚：品牌 + 防沉迷提示 + 年龄标识
        LinearLayout footer = createFooter(context, density);
        content.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With no cover URL the letter tile stays. No follow-up action is needed after the cover
        // loads, so onDone is null.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            loadImageAsync(coverImage, coverUrl, 480, null);
        }

        // 未完成实名认证不弹防沉迷提示
        if (ConsentManager.isRealNameVerified()) {
            // The banner is scheduled 700 ms after construction. setProgress may show it earlier
            // once progress reaches 40%, and toastShown limits it to one.
            mainHandler.postDelayed(this::showSafetyBanner, 700);
        }
    }

    // ------------------------------------------------------------------ //
    //  ChatPanelHost
    // ------------------------------------------------------------------ //

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setTitle(String title) {
        // 海报无标题
    }

    /**
     * Clamps to 0..100 and never moves backward: with the bar at 50, a call with 30 does nothing
     * and 150 becomes 100. Each accepted value also refreshes the label, and any value of 40 or
     * more tries to show the banner.
     */
    @Override
    public void setProgress(int percent) {
        if (hidden || progressBar == null) return;
        int value = Math.max(0, Math.min(100, percent));
        if (value < progressBar.getProgress()) return;
        progressBar.setProgress(value);
        if (percentText != null) {
            percentText.setText(value + "%");
        }
        // 进度达到 40% 后弹出防沉迷提示
        if (value >= 40) {
            showSafetyBanner();
        }
    }

    @Override
    public int getProgress() {
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Only the first call acts. It flags the poster as hidden at once so pending work stops, then
     * fades the root to transparent over 320 ms and calls hideView.
     */
    @Override
    public void hide() {
        if (hidden) return;
        hidden = true;
        rootView.animate()
                .alpha(0f)
                .setDuration(320)
                .withEndAction(this::hideView);
    }

    // ------------------------------------------------------------------ //
    //  静态工厂 & Intent 解析
    // ------------------------------------------------------------------ //

    /**
     * 从 Intent 解析启动海报所需参数。
     */
    public static ChatPanelHost fromIntent(Context context, Intent intent) {
        // With no intent the poster gets empty strings, so the name falls back to "游戏" and no
        // cover is loaded.
        if (intent == null) {
            return new GamePosterView(context, "", "", "", "");
        }
        // Missing extras come back null, and the constructor treats them like empty strings:
        // default name, no cover.
        return new GamePosterView(context,
                intent.getStringExtra("game_poster_name"),
                intent.getStringExtra("game_poster_detail"),
                intent.getStringExtra("game_poster_cover"),
                intent.getStringExtra("game_poster_splash"));
    }

    /**
     * True only when the boolean extra written by buildArguments is present and set.
     */
    public static boolean isPosterIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra("game_poster", false);
    }

    /** 打开游戏海报的扩展参数，null 以空串代替。 */
    public static Bundle buildArguments(String gameName, String gameDetail,
                                        String coverUrl, String splashUrl,
                                        String projectId, String appId) {
        // The keys match those read by fromIntent and isPosterIntent, so renaming a key means
        // changing it in both places.
        Bundle bundle = new Bundle();
        bundle.putBoolean("game_poster", true);
        bundle.putString("game_poster_name", gameName == null ? "" : gameName);
        bundle.putString("game_poster_detail", gameDetail == null ? "" : gameDetail);
        bundle.putString("game_poster_cover", coverUrl == null ? "" : coverUrl);
        bundle.putString("game_poster_splash", splashUrl == null ? "" : splashUrl);
        bundle.putString("game_poster_project", projectId == null ? "" : projectId);
        bundle.putString("game_poster_app", appId == null ? "" : appId);
        return bundle;
    }

    // ------------------------------------------------------------------ //
    //  页脚
    // ------------------------------------------------------------------ //

    public final LinearLayout createFooter(Context context, float density) {
        // Builds two rows: first the centered brand name with its made-by text, then the notice
        // beside a square age badge.
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER_HORIZONTAL);

        // 第一行：品牌名 + 制作说明
        LinearLayout line1 = new LinearLayout(context);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        line1.setGravity(Gravity.CENTER);

        TextView devName = new TextView(context);
        devName.setText(context.getString(R.string.game_boot_brand));
        devName.setTextColor(BRAND_COLOR);
        devName.setTextSize(16f);
        devName.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        line1.addView(devName);

        TextView launch = new TextView(context);
        // The leading space separates this text from the brand name on the same line.
        launch.setText(" " + context.getString(R.string.game_boot_made));
        launch.setTextColor(0xFF9AA0A6);
        launch.setTextSize(16f);
        line1.addView(launch);

        footer.addView(line1);

        // 第二行：防沉迷提示 + 年龄标识
        LinearLayout line2 = new LinearLayout(context);
        line2.setOrientation(LinearLayout.HORIZONTAL);
        line2.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        line2Params.topMargin = Math.round(10f * density);

        TextView tip = new TextView(context);
        tip.setText(context.getString(R.string.game_boot_notice));
        tip.setTextColor(0xFFB0B0B0);
        tip.setTextSize(10f);
        tip.setLineSpacing(Math.round(2f * density), 1f);
        // Width 0 with weight 1 lets the notice take all the width the badge leaves, wrapping as
        // needed, with a 10dp gap before the badge.
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        tipParams.rightMargin = Math.round(10f * density);
        line2.addView(tip, tipParams);

        LinearLayout ageBadge = new LinearLayout(context);
        ageBadge.setOrientation(LinearLayout.VERTICAL);
        ageBadge.setGravity(Gravity.CENTER);
        int pad = Math.round(4f * density);
        ageBadge.setPadding(pad, pad, pad, pad);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(0xFFF6B429);
        badgeBg.setCornerRadius(6f * density);
        ageBadge.setBackground(badgeBg);

        TextView ageNum = new TextView(context);
        ageNum.setText(context.getString(R.string.game_boot_age));
        ageNum.setTextColor(0xFFFFFFFF);
        ageNum.setTextSize(14f);
        ageNum.setTypeface(Typeface.DEFAULT_BOLD);
        ageNum.setGravity(Gravity.CENTER);
        ageBadge.addView(ageNum);

        TextView ageTip = new TextView(context);
        ageTip.setText(context.getString(R.string.game_boot_age_tip));
        ageTip.setTextColor(0xFFFFF6E0);
        ageTip.setTextSize(7f);
        ageTip.setGravity(Gravity.CENTER);
        ageBadge.addView(ageTip);

        // The badge is a fixed 42dp square holding the age text above a smaller tip line.
        int badgeSize = Math.round(42f * density);
        line2.addView(ageBadge, new LinearLayout.LayoutParams(badgeSize, badgeSize));

        footer.addView(line2, line2Params);
        return footer;
    }

    // ------------------------------------------------------------------ //
    //  网格底纹
    // ------------------------------------------------------------------ //

    public static final class PatternBackgroundView extends View {
        /**
         * Both paints are created once and reused on every draw; only the stroke width is set per
         * draw because it depends on density.
         */
        public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public PatternBackgroundView(Context context) {
            super(context);
            fillPaint.setColor(0xFFDDF1F4);
            strokePaint.setColor(0xFFC5E3E8);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws a staggered grid of rounded squares with a ring at each center. Each row
            // starts one step left of the edge, odd rows shift right by 0.42 of a step, rows are
            // 0.72 of a step apart, and cols carries two extra columns. At density 3 on a 1080 px
            // wide view, step is 276 px and cols is 3 + 2 = 5.
            float d = getResources().getDisplayMetrics().density;
            float step = 92f * d;
            float cell = 34f * d;
            float radius = 9f * d;
            strokePaint.setStrokeWidth(1.2f * d);
            int cols = (int) (getWidth() / step) + 2;
            int rows = (int) (getHeight() / step) + 2;
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // Example at step 276: row 1, col 0 gives left = 0 + 115.92 - 276 = -160.08,
                    // so that cell starts off screen.
                    float left = col * step + (row % 2) * step * 0.42f - step;
                    float top = row * step * 0.72f - 12f * d;
                    canvas.drawRoundRect(left, top, left + cell, top + cell,
                            radius, radius, fillPaint);
                    canvas.drawCircle(left + cell / 2f, top + cell / 2f, cell * 0.16f, strokePaint);
                }
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  工具
    // ------------------------------------------------------------------ //

    public static Bitmap downloadBitmap(String urlString, int maxSide) {
        // Runs a blocking request through the pinned client on the calling thread, so it must run
        // off the main thread, as loadAndApply does. It returns null on an HTTP failure, a read
        // error, a body over 4 MB or an image that will not decode.
        Response response = null;
        try {
            Request request = new Request.Builder().url(urlString).build();
            response = RetrofitClient.getInstance().getPinnedClient()
                    .newCall(request).execute();
            if (response.body() == null || !response.isSuccessful()) {
                if (response.body() != null) response.close();
                return null;
            }
            InputStream in = response.body().byteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            // Bytes are counted while reading, so an oversized body is dropped as soon as it
            // crosses 4 MB instead of after being buffered whole.
            while ((read = in.read(buffer)) >= 0) {
                total += read;
                if (total > 4 * 1024 * 1024) { // 限制 4MB
                    response.close();
                    return null;
                }
                out.write(buffer, 0, read);
            }
            response.close();
            byte[] data = out.toByteArray();
            // The first decode reads only the image size and allocates no pixels.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int sample = 1;
            // The sample doubles until the longer side fits maxSide. A 2000 x 1500 image with
            // maxSide 480 goes 2000, 1000, 500 and stops at 250, so the sample is 8. An unreadable
            // image leaves size at -1, the sample stays 1 and the final decode yields null.
            int size = Math.max(bounds.outWidth, bounds.outHeight);
            while (size / sample > maxSide) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = Math.max(1, sample);
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Exception e) {
            if (response != null && response.body() != null) response.close();
            return null;
        }
    }

    public final void hideView() {
        // Called as the fade's end action; GONE takes the invisible poster out of layout and touch
        // handling.
        rootView.setVisibility(View.GONE);
    }


    /**
     * Runs on the main thread. The tag check drops a result when the view has since been given
     * another URL, and hidden drops any result that arrives after hide.
     */
    public final void applyBitmapIfCurrent(String url, ImageView view, Bitmap bm, Runnable onDone) {
        if (hidden || !url.equals(view.getTag())) return;
        view.setImageBitmap(bm);
        if (onDone != null) onDone.run();
    }

    /**
     * Runs on the worker thread. A failed download leaves the letter tile showing and never calls
     * onDone.
     */
    public final void loadAndApply(String url, int maxSide, ImageView view, Runnable onDone) {
        Bitmap bm = downloadBitmap(url, maxSide);
        if (bm == null) return;
        mainHandler.post(() -> applyBitmapIfCurrent(url, view, bm, onDone));
    }

    /**
     * The view is tagged with the URL before the thread starts, so only the latest request for
     * this view can apply its bitmap. Each call starts its own thread.
     */
    public final void loadImageAsync(ImageView view, String url, int maxSide, Runnable onDone) {
        view.setTag(url);
        new Thread(() -> loadAndApply(url, maxSide, view, onDone), "game-poster").start();
    }

    /**
     * Called both from setProgress and from the delayed post, so every guard is checked here
     * rather than by the callers.
     */
    public final void showSafetyBanner() {
        if (toastShown || hidden) return;
        // 未完成实名认证时不显示
        if (!ConsentManager.isRealNameVerified()) return;
        // Set before the views are built, so any later call returns at the first check.
        toastShown = true;

        Context context = rootView.getContext();
        Resources res = context.getResources();
        float d = res.getDisplayMetrics().density;

        LinearLayout banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        int padH = Math.round(12f * d);
        int padV = Math.round(8f * d);
        banner.setPadding(padH, padV, Math.round(14f * d), padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xF2F4F6F8);
        bg.setCornerRadius(22f * d);
        banner.setBackground(bg);
        banner.setElevation(6f * d);

        TextView icon = new TextView(context);
        icon.setText("P");
        icon.setTextColor(0xFFFFFFFF);
        icon.setTextSize(12f);
        icon.setTypeface(Typeface.DEFAULT_BOLD);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setColor(BRAND_COLOR);
        iconBg.setCornerRadius(6f * d);
        icon.setBackground(iconBg);
        int iconSize = Math.round(22f * d);
        banner.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView msg = new TextView(context);
        msg.setText("已通过防沉迷校验，祝您游戏愉快！");
        msg.setTextColor(0xFF3A4250);
        msg.setTextSize(13f);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.leftMargin = Math.round(8f * d);
        banner.addView(msg, msgParams);

        FrameLayout.LayoutParams bannerLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Anchored bottom center, 92dp up, with side margins. It is added last to rootView, so it
        // draws above the content layer.
        bannerLp.bottomMargin = Math.round(92f * d);
        bannerLp.leftMargin = Math.round(18f * d);
        bannerLp.rightMargin = Math.round(18f * d);
        // The banner starts transparent and fades in over 280 ms.
        banner.setAlpha(0f);
        rootView.addView(banner, bannerLp);
        banner.animate().alpha(1f).setDuration(280).start();

    }
}
