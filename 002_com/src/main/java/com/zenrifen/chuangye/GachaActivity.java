/*
 * Builds a capsule-machine draw screen entirely in code, loads the user's remaining draws and
 * prize list from the server, and runs each draw as a timed show. A tap picks a pool, and the
 * normal pool may first need membership or a rewarded ad. startDraw then sets busy, shakes the
 * machine, plays the spin sound and posts the draw request. The reply is parked in pendingGacha or
 * pendingError, and scheduleResult holds a success until 5.2 s after the start, while errors show
 * at once. tryShowResult then stops the effects, plays the capsule drop in CapsuleView and opens
 * the result overlay, and dismissing that overlay clears busy. Nested views draw the animated
 * background, the machine art wobbled by accelerometer energy and tilt, a fallback machine and the
 * capsule; music and the sensor listener follow onStart and onStop.
 */
package com.zenrifen.chuangye;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.bridge.GameAdHelper;
import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Gacha;
import com.zenrifen.chuangye.net.model.UserInfo;
import com.zenrifen.plugin.api.RewardedAdCallback;

import java.util.HashMap;

/**
 * Acts as the accelerometer listener as well as the screen, so shake strength and tilt can feed
 * MachineView; it registers in onStart and unregisters in onStop.
 */
public class GachaActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Starts true on each new instance; playBgm returns early while it is false, and onStart only
     * restarts music when it is true.
     */
    public boolean soundOn = true;

    /**
     * Looping music player, null whenever music is stopped; playSpinSound lowers it to 0.12, and
     * stopSpinSound or onSpinFinished puts it back to 0.55.
     */
    public MediaPlayer bgmPlayer;
    /**
     * The current one-shot spin effect; stopSpinSound or onSpinFinished releases it, and
     * onSpinFinished clears the field only if it still holds the same player.
     */
    public MediaPlayer spinSound;

    /**
     * Both pill buttons are rewritten by showGacha with the remaining counts, and setDrawingState
     * dims and disables them for the whole draw.
     */
    public TextView superButton;
    public TextView normalButton;
    /**
     * Holds the default rule text until showGacha rewrites it, adding the invited count when that
     * count is above zero.
     */
    public TextView ruleText;
    public TextView inviteButton;
    /**
     * showGacha switches this text on the server's ad mode: mode 0 gets the membership-required
     * wording, and any other mode gets the default text.
     */
    public TextView memberText;
    /**
     * One child per prize, each tagged with its prize kind so highlightPrize can find the drawn
     * prize by tag.
     */
    public LinearLayout prizeRow;

    /**
     * Holds the machine art, the capsule layer and the button strip, so the shake animators move
     * and rotate all three together.
     */
    public FrameLayout  machineContainer;
    /**
     * Null when no machine art resource exists; the sensor handler and the draw flow check for
     * null and skip the wobble then.
     */
    public MachineView  machineView;
    public CapsuleView  capsuleView;
    public SparkleView  sparkleView;
    public SensorManager sensorManager;
    /**
     * The previous accelerometer sample; while hasLastAccel is false the next reading only seeds
     * these values and adds no energy.
     */
    public float lastAccelX;
    public float lastAccelY;
    public float lastAccelZ;
    public boolean hasLastAccel;

    /**
     * Points at the sound toggle, which doubles as the music indicator that spinIcon rotates.
     */
    public View rotateIcon;
    public ObjectAnimator rotateAnimator;
    /**
     * Infinite shake animators, set by startShake and nulled by stopShake, so non-null means a
     * shake is running.
     */
    public Animator shakeX;
    public Animator shakeRotate;

    /**
     * Full-screen result layer built by buildResultOverlay; showResult makes it visible and
     * dismissResultAnimated hides it.
     */
    public FrameLayout  resultOverlay;
    public LinearLayout resultCard;
    public ImageView    prizeImage;
    public TextView     prizeNameText;
    public TextView     prizeMessageText;

    /**
     * Last status from the server; null until the first load succeeds, and drawPool reads null as
     * a paid normal draw with ad mode 0.
     */
    public Gacha currentGacha;
    /**
     * True from startDraw until an error is shown or the result overlay is dismissed; drawPool and
     * startDraw refuse new draws while it is set, and tryShowResult does nothing once it is
     * cleared.
     */
    public boolean busy;

    /**
     * The draw reply waits here until scheduleResult lets it show; startDraw clears both fields at
     * the start of each draw.
     */
    public Gacha pendingGacha;
    public String pendingError;
    /**
     * Uptime when the draw began; scheduleResult measures the minimum spin time from it.
     */
    public long drawStartTime;
    /**
     * Carries the delayed tryShowResult post; onDestroy removes all its callbacks so no result
     * runs after the screen is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree must exist before requestGacha, because its callback writes into the
        // buttons and the prize row.
        setContentView(buildContent());
        // CapsuleView starts with its balls visible, so they are hidden here until a draw needs
        // them.
        if (capsuleView != null) capsuleView.hideBalls();
        requestGacha();
    }

    /**
     * Layers three views in a root frame, from bottom to top: the SparkleView background, a
     * scrolling column and the result overlay; it also fills the view fields the other methods
     * use.
     */
    private View buildContent() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout actionBar = new LinearLayout(this);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        actionBar.setPadding(dp(8), dp(36), dp(16), dp(4));

        TextView back = new TextView(this);
        back.setText("‹"); back.setTextSize(28); back.setTextColor(Color.WHITE);
        back.setPadding(dp(8), 0, dp(8), 0);
        back.setOnClickListener(v -> finish());
        actionBar.addView(back);

        TextView title = new TextView(this);
        title.setText("Paw扭蛋机");
        title.setTextColor(Color.WHITE); title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        actionBar.addView(title, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView sound = new TextView(this);
        sound.setText("♪"); sound.setTextSize(20); sound.setTextColor(Color.WHITE);
        sound.setGravity(Gravity.CENTER); sound.setTypeface(null, Typeface.BOLD);
        GradientDrawable soundShape = new GradientDrawable();
        soundShape.setShape(GradientDrawable.OVAL);
        soundShape.setColor(0x66FFFFFF);
        sound.setBackground(soundShape);
        int navIcon = dp(36);
        sound.setOnClickListener(v -> toggleSound());
        actionBar.addView(sound, new LinearLayout.LayoutParams(navIcon, navIcon));
        // The sound toggle also serves as the rotating music indicator, so spinIcon animates this
        // view.
        rotateIcon = sound;
        column.addView(actionBar);

        TextView taglineText = new TextView(this);
        taglineText.setText("大奖等你拿");
        taglineText.setTextColor(0xE6FFFFFF); taglineText.setTextSize(13);
        taglineText.setGravity(Gravity.CENTER);
        column.addView(taglineText);

        // getIdentifier returns 0 when the drawable is missing, and that single value picks
        // MachineView or the fallback, the section height and the button strip margins.
        int machineArtRes = getResources().getIdentifier(
                "gacha_machine", "drawable", getPackageName());
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int machineSectionHeight;
        if (machineArtRes != 0) {
            // Keeps the art's 1024 by 1535 proportions at full screen width; on a screen 1080 px
            // wide, 1080 × 1535 / 1024 = 1618.95, which rounds to 1619 px.
            machineSectionHeight = Math.round(displayWidth * 1535f / 1024f);
        } else {
            // Without art, the fallback machine gets a fixed height of 430 dp.
            machineSectionHeight = dp(430);
        }

        FrameLayout machineHost = new FrameLayout(this);
        LinearLayout.LayoutParams hostParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, machineSectionHeight);
        hostParams.topMargin = dp(6);
        column.addView(machineHost, hostParams);

        machineContainer = new FrameLayout(this);
        machineHost.addView(machineContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (machineArtRes != 0) {
            machineView = new MachineView(this, machineArtRes);
            machineContainer.addView(machineView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            machineContainer.addView(new FallbackMachineView(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Added after the machine view so the balls and capsule draw on top of the art.
        capsuleView = new CapsuleView(this);
        machineContainer.addView(capsuleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttonStrip = new LinearLayout(this);
        buttonStrip.setOrientation(LinearLayout.HORIZONTAL);
        buttonStrip.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams buttonStripParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(72));
        buttonStripParams.gravity = Gravity.BOTTOM;
        // Places the button strip inside the art's base: with a 1619 px section it sits 1619 ×
        // 0.075 ≈ 121 px above the bottom, with side insets of 1080 × 0.11 ≈ 119 px each.
        buttonStripParams.bottomMargin =
                machineArtRes != 0 ? Math.round(machineSectionHeight * 0.075f) : 0;
        int stripInset = machineArtRes != 0 ? Math.round(displayWidth * 0.11f) : dp(28);
        buttonStripParams.leftMargin = stripInset;
        buttonStripParams.rightMargin = stripInset;
        machineContainer.addView(buttonStrip, buttonStripParams);

        // The zero counts are placeholders until showGacha writes the real counts.
        superButton = createPillButton("超级抽", "剩余 0 张", 0xFFFF8A00, 0xFFFFC14A);
        normalButton = createPillButton("普通抽", "剩余 0 次", 0xFFFF4F86, 0xFFFF8FB2);
        LinearLayout.LayoutParams superParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        superParams.rightMargin = dp(14);
        buttonStrip.addView(superButton, superParams);
        buttonStrip.addView(normalButton, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The pool keys "super" and "normal" pick the branch in drawPool and are also sent as the
        // pool field of the draw request.
        superButton.setOnClickListener(v -> drawPool("super"));
        normalButton.setOnClickListener(v -> drawPool("normal"));

        // The prize strip scrolls sideways with no scroll bar, so any number of prizes fits.
        HorizontalScrollView poolScroll = new HorizontalScrollView(this);
        poolScroll.setHorizontalScrollBarEnabled(false);
        prizeRow = new LinearLayout(this);
        prizeRow.setOrientation(LinearLayout.HORIZONTAL);
        prizeRow.setGravity(Gravity.CENTER_VERTICAL);
        prizeRow.setPadding(dp(12), dp(4), dp(12), dp(2));
        poolScroll.addView(prizeRow);
        LinearLayout.LayoutParams poolParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        poolParams.topMargin = dp(8);
        column.addView(poolScroll, poolParams);

        LinearLayout ruleCard = new LinearLayout(this);
        ruleCard.setOrientation(LinearLayout.HORIZONTAL);
        ruleCard.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable ruleShape = new GradientDrawable();
        ruleShape.setColor(0xFFF4F8FF);
        ruleShape.setCornerRadius(dp(16));
        ruleCard.setBackground(ruleShape);
        ruleCard.setPadding(dp(12), dp(10), dp(12), dp(10));
        LinearLayout.LayoutParams ruleCardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ruleCardParams.leftMargin = dp(16);
        ruleCardParams.rightMargin = dp(16);
        ruleCardParams.topMargin = dp(12);
        column.addView(ruleCard, ruleCardParams);

        TextView ruleTag = new TextView(this);
        ruleTag.setText("必得"); ruleTag.setTextColor(Color.WHITE); ruleTag.setTextSize(11);
        ruleTag.setGravity(Gravity.CENTER);
        GradientDrawable tagShape = new GradientDrawable();
        tagShape.setColor(0xFF7A5CFF);
        tagShape.setCornerRadius(dp(8));
        ruleTag.setBackground(tagShape);
        ruleTag.setPadding(dp(8), dp(4), dp(8), dp(4));
        ruleCard.addView(ruleTag);

        LinearLayout ruleInfo = new LinearLayout(this);
        ruleInfo.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ruleInfoParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ruleInfoParams.leftMargin = dp(8);
        ruleCard.addView(ruleInfo, ruleInfoParams);

        TextView ruleHeading = new TextView(this);
        ruleHeading.setText("超级抽奖券"); ruleHeading.setTextColor(0xFF24324A);
        ruleHeading.setTextSize(14); ruleHeading.setTypeface(null, Typeface.BOLD);
        ruleInfo.addView(ruleHeading);

        ruleText = new TextView(this);
        // Default rule text, replaced by showGacha once the server replies.
        ruleText.setText("每天最多 2 位。新注册好友实名并上架 1 个游戏得 1 张，之前注册的不补");
        ruleText.setTextColor(0xFF7B8798); ruleText.setTextSize(11);
        ruleInfo.addView(ruleText);

        inviteButton = new TextView(this);
        inviteButton.setText("去邀请"); inviteButton.setTextColor(Color.WHITE);
        inviteButton.setTextSize(13); inviteButton.setGravity(Gravity.CENTER);
        GradientDrawable inviteShape = new GradientDrawable();
        inviteShape.setColor(0xFF7A5CFF);
        inviteShape.setCornerRadius(dp(16));
        inviteButton.setBackground(inviteShape);
        inviteButton.setPadding(dp(14), dp(8), dp(14), dp(8));
        inviteButton.setOnClickListener(v -> openInvite());
        ruleCard.addView(inviteButton);

        memberText = new TextView(this);
        // Default member text, the same wording showGacha uses for any ad mode other than 0.
        memberText.setText("普通会员每天 1 次，看 1 条广告。Pro 9.9 每天 2 次，不用看广告。会员每高一档再多 1 次");
        memberText.setTextColor(0xE6FFFFFF); memberText.setTextSize(12);
        memberText.setGravity(Gravity.CENTER);
        memberText.setPadding(dp(16), dp(12), dp(16), dp(8));
        column.addView(memberText);

        // fillViewport lets the column stretch to the screen height when its content is shorter
        // than the screen.
        ScrollView outerScroll = new ScrollView(this);
        outerScroll.setFillViewport(true);
        outerScroll.setBackgroundColor(Color.TRANSPARENT);
        outerScroll.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(this);
        // The sparkle background goes in first, so it stays behind the scrolling content.
        sparkleView = new SparkleView(this);
        root.addView(sparkleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(outerScroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay goes in last, so it covers the whole screen when visible.
        resultOverlay = buildResultOverlay();
        root.addView(resultOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Transparent layer over the machine that draws the balls, clipped to the globe, and the
     * capsule drop and burst; startDraw drives it, and its end listener runs the done callback at
     * most once and never after a cancel.
     */
    public static final class CapsuleView extends View {

        public static final class Particle {
            public float x, y, size;     // size = radius as a fraction of the view width
            public int color;
            public Drawable icon;        // prize icon, if the resource exists
            public float phase;
        }

        /**
         * One ball per colour, so the particle array holds 8 balls.
         */
        public static final int[] ballColors = {
                0xFFFF8AD4,
                0xFFFFD15C,
                0xFF7BE3C2,
                0xFFB388FF,
                0xFF7EC8FF,
                0xFFFF9A62,
                0xFFF48FB1,
                0xFF80DEEA
        };

        /**
         * Balls take icons by index modulo 6, so balls 6 and 7 reuse the first two names.
         */
        public static final String[] prizeResNames = {
                "gacha_prize_phone",
                "gacha_prize_gold",
                "gacha_prize_cash",
                "gacha_prize_point",
                "gacha_prize_hidden",
                "gacha_prize_god"
        };

        public final Particle[] particles = new Particle[ballColors.length];

        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * One path reused on every frame to clip the balls to the globe oval.
         */
        public final android.graphics.Path clip = new android.graphics.Path();

        /**
         * Draw animation position from 0 to 1, written by drawAnimator's update listener and read
         * by onDraw.
         */
        public float progress;
        public float ballScale = 1f;
        public boolean ballsVisible = true;
        /**
         * Prize art inside the capsule; it stays set after the animation ends, so the opened
         * capsule keeps showing until reset clears it.
         */
        public Drawable prizeDrawable;
        public boolean spinning;
        /**
         * True while drawAnimator runs; onDraw uses it to hide the balls late in the drop and to
         * decide whether to draw the capsule.
         */
        public boolean drawing;
        /**
         * Set by the cancel listener so the end listener, which the animator still calls, skips
         * the done callback.
         */
        public boolean cancelled;
        /**
         * Done callback for the current draw; it is cleared before it runs, so each callback runs
         * at most once.
         */
        public Runnable onDone;

        public android.animation.ValueAnimator idleAnimator;
        public android.animation.ValueAnimator drawAnimator;

        public CapsuleView(Context context) {
            super(context);
            setClickable(false);

            for (int i = 0; i < particles.length; i++) {
                Particle p = new Particle();
                p.color = ballColors[i];
                p.phase = i * 0.8f;
                // Ball radius as a share of width cycles with i % 3: i = 0 gives 0.058, i = 1
                // gives 0.066 and i = 2 gives 0.074.
                p.size = 0.058f + 0.008f * (i % 3);
                int resId = context.getResources().getIdentifier(
                        prizeResNames[i % prizeResNames.length], "drawable", context.getPackageName());
                // A missing drawable leaves icon null, and onDraw then draws the plain ball.
                if (resId != 0) {
                    p.icon = context.getDrawable(resId);
                }
                particles[i] = p;
            }
        }

        /**
         * hideBalls and endDrawing both only clear ballsVisible; neither one redraws.
         */
        public void hideBalls() {
            ballsVisible = false;
        }

        public void endDrawing() {
            ballsVisible = false;
        }

        /**
         * Clears onDone before cancelling, so no pending result callback can run; cancel still
         * calls the end listener, which returns early because the cancel listener set cancelled.
         */
        public void cancelAll() {
            spinning = false;
            ballsVisible = false;
            drawing = false;
            onDone = null;
            if (idleAnimator != null) idleAnimator.cancel();
            if (drawAnimator != null) drawAnimator.cancel();
            invalidate();
        }

        /**
         * Cancels only the idle animator and leaves any running draw animation alone.
         */
        public void stopIdle() {
            spinning = false;
            if (idleAnimator != null) idleAnimator.cancel();
            invalidate();
        }

        /**
         * With the prize cleared and no draw running, onDraw returns right after the ball step, so
         * the capsule disappears.
         */
        public void reset() {
            prizeDrawable = null;
            progress = 0f;
            ballsVisible = false;
            invalidate();
        }

        // Share of the draw animation spent dropping the capsule; the rest opens it.
        private static final float DRAW_TRAVEL = 0.62f;

        /**
         * Set so that the two phases add up to 1: at progress 1, open = (1 − 0.62) / 0.38 = 1
         * exactly.
         */
        private static final float DRAW_POP = 0.38f;

        @Override
        public void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // Before layout the size is zero, so nothing is drawn.
            if (w <= 0 || h <= 0) return;

            // Globe centre and half-axes as shares of the view size; for a 1080 × 1619 view that
            // is a centre of (540, 486) and half-axes of about 346 by 202 px.
            float gx = 0.50f * w;
            float gy = 0.300f * h;
            float outletHalfW = 0.320f * w;
            float outletHalfH = 0.125f * h;

            // Balls stop drawing once a draw passes 0.55, just before the capsule finishes its
            // drop at 0.62.
            if (ballsVisible && !(drawing && progress > 0.55f)) {
                canvas.save();
                clip.reset();
                clip.addOval(gx - outletHalfW, gy - outletHalfH,
                        gx + outletHalfW, gy + outletHalfH, android.graphics.Path.Direction.CW);
                // The save and restore pair limits the oval clip to the balls, so the capsule can
                // draw below the globe.
                canvas.clipPath(clip);
                for (Particle p : particles) {
                    float r = p.size * w;
                    float bx = p.x;
                    float by = p.y;
                    drawBall(canvas, bx, by, r, p.color);
                    if (p.icon != null) {
                        // The icon is a square 1.15 times the radius, centred on the ball.
                        int side = Math.round(r * 1.15f);
                        int left = Math.round(bx - side / 2f);
                        int top  = Math.round(by - side / 2f);
                        p.icon.setBounds(left, top, left + side, top + side);
                        p.icon.draw(canvas);
                    }
                }
                canvas.restore();
            }

            // With no draw running and no prize kept, only the balls are drawn.
            if (!drawing && prizeDrawable == null) return;
            // k maps the drop phase to 0 to 1, and squaring it makes the fall speed up; at
            // progress 0.31, k = 0.5 and ease = 0.25, so cy = 0.4h + 0.25 × 0.155h ≈ 0.439h.
            float k = progress < DRAW_TRAVEL ? progress / DRAW_TRAVEL : 1f;
            float ease = k * k;
            // The opening phase runs from 0 to 1 over the last 38%; at progress 0.81, open = 0.19
            // / 0.38 = 0.5.
            float open = progress < DRAW_TRAVEL ? 0f
                    : (progress - DRAW_TRAVEL) / DRAW_POP;

            // ax equals tx, so the capsule keeps the same x and only falls, from 40% to 55.5% of
            // the height.
            float ax = 0.500f * w;
            float ty = 0.400f * h;
            float tx = 0.500f * w;
            float sy = 0.555f * h;
            float cy = ty + (sy - ty) * ease;
            float cx = ax + (tx - ax) * ease;

            // The shell shrinks to 65% of its radius as it opens; at open = 0.5 the radius is
            // 0.058w × 0.825.
            float pr = 0.058f * w * (1f - open * 0.35f);
            // The shadow and shell draw only until fully open, so at progress 1 only the prize and
            // the burst remain.
            if (open < 1f) {
                paint.setColor(0x33000000);
                canvas.drawCircle(cx, cy + pr * 0.85f, pr * 0.72f, paint);
                drawBall(canvas, cx, cy, pr, 0xFFFFF3C4);
            }

            if (prizeDrawable != null) {
                // The prize grows as the shell shrinks; at open = 1, pr = 0.0377w and the side is
                // 0.0377 × 1.45 × 1.85 ≈ 0.101w.
                int beanPx = Math.round(pr * 1.45f * (1f + open * 0.85f));
                int left = Math.round(cx - beanPx / 2f);
                int top  = Math.round(cy - beanPx / 2f);
                prizeDrawable.setBounds(left, top, left + beanPx, top + beanPx);
                prizeDrawable.draw(canvas);
            }

            // The burst is a soft glow up to 0.09w wide and 8 rays 45 degrees apart, lengthening
            // by up to 0.08w.
            if (open > 0f) {
                paint.setColor(0x66FFFFFF);
                canvas.drawCircle(cx, cy, 0.09f * w * open, paint);
                paint.setStyle(Paint.Style.STROKE);
                for (int i = 0; i < 8; i++) {
                    double ang = i * Math.PI / 4.0;
                    paint.setColor(0xFFFFE082);
                    paint.setStrokeWidth(0.008f * w);
                    float r0 = pr * 0.4f;
                    float r1 = pr * 0.4f + 0.08f * w * open;
                    canvas.drawLine(cx + (float) Math.cos(ang) * r0,
                            cy + (float) Math.sin(ang) * r0,
                            cx + (float) Math.cos(ang) * r1,
                            cy + (float) Math.sin(ang) * r1, paint);
                }
                // The paint is shared with drawBall, so the fill style is put back after the
                // strokes.
                paint.setStyle(Paint.Style.FILL);
            }
        }

        /**
         * Sets FILL itself because onDraw may leave the shared paint in stroke style; the
         * highlight is a white circle 34% of the radius, shifted up and left.
         */
        public final void drawBall(Canvas canvas, float x, float y, float r, int color) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(x, y, r, paint);
            paint.setColor(0x66FFFFFF);
            canvas.drawCircle(x - r * 0.28f, y - r * 0.28f, r * 0.34f, paint);
        }

        /**
         * A resource id of 0 draws an empty capsule; the old callback is cleared and the old
         * animator is cancelled before the new callback is stored and cancelled is reset, so the
         * old end listener can never run the new callback.
         */
        public void startDraw(int prizeResId, Runnable onDone) {
            prizeDrawable = prizeResId == 0 ? null : getContext().getDrawable(prizeResId);
            this.onDone = null;
            if (drawAnimator != null) {
                drawAnimator.cancel();
            }
            this.onDone = onDone;
            drawing = true;
            cancelled = false;
            progress = 0f;
            drawAnimator = android.animation.ValueAnimator.ofFloat(0f, 1f);
            // 800 ms in total: the drop ends at about 496 ms, and the capsule opens over the last
            // 304 ms.
            drawAnimator.setDuration(800);
            drawAnimator.addUpdateListener(a -> {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            });
            drawAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override public void onAnimationCancel(android.animation.Animator a) {
                    cancelled = true;
                }

                // Reads and clears onDone before running it, so a callback that starts another
                // draw cannot be run twice.
                @Override public void onAnimationEnd(android.animation.Animator a) {
                    drawing = false;
                    if (cancelled) {
                        return;
                    }
                    ballsVisible = false;
                    Runnable done = CapsuleView.this.onDone;
                    CapsuleView.this.onDone = null;
                    if (done != null) {
                        done.run();
                    }
                }
            });
            drawAnimator.start();
        }
    }

    /**
     * Full-screen animated background: a vertical gradient with drifting ovals, rising bubbles,
     * clouds and twinkling stars; a repeating animator serves only as a frame tick, and fast mode
     * speeds up and brightens every layer during a draw.
     */
    public static final class SparkleView extends View {
        public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Fixed seed, so the first layout comes out the same for the same view size.
         */
        public final java.util.Random rng = new java.util.Random(22);
        /**
         * All particle arrays stay null until the first onSizeChanged calls initParticles; update
         * and onDraw check started before touching them.
         */
        public float[] bubbleX;
        public float[] bubbleY;
        public float[] bubbleR;
        public float[] bubbleSpeed;
        public float[] bubblePhase;
        public float[] starX;
        public float[] starY;
        public float[] starPhase;
        public float[] orbX;
        public float[] orbY;
        public float[] orbR;
        public float[] orbSpeed;
        public float[] ovalX;
        public float[] ovalY;
        public float[] ovalW;
        public float[] ovalH;
        public long lastFrame;
        /**
         * While true, motion runs 2.4 times faster, every layer gets more opaque and stars flicker
         * faster and grow larger.
         */
        public boolean fast;
        public boolean started;
        public android.animation.ValueAnimator timer;

        public SparkleView(Context context) {
            super(context);
            setClickable(false);
        }

        public void setFast(boolean fast) {
            this.fast = fast;
        }

        public void stopTimer() {
            if (timer != null) {
                timer.cancel();
            }
        }

        /**
         * The animated value is ignored; each tick only advances the particles and redraws, and
         * any earlier timer is cancelled so re-attaching never leaves two timers running.
         */
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (timer != null) {
                timer.cancel();
            }
            timer = android.animation.ValueAnimator.ofFloat(0f, 1f);
            timer.setDuration(1000);
            timer.setRepeatCount(android.animation.ValueAnimator.INFINITE);
            timer.addUpdateListener(a -> {
                update();
                invalidate();
            });
            timer.start();
        }

        @Override
        public void onDetachedFromWindow() {
            stopTimer();
            super.onDetachedFromWindow();
        }

        /**
         * The gradient is rebuilt for every new height, but particles are re-seeded only on the
         * first size or when the size changes.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w <= 0 || h <= 0) return;
            bgPaint.setShader(new android.graphics.LinearGradient(
                    0, 0, 0, h,
                    new int[]{0xFF9ADFFF, 0xFF4EA8FF, 0xFF7ED0FF},
                    new float[]{0f, 0.48f, 1f},
                    android.graphics.Shader.TileMode.CLAMP));
            if (!started || oldw != w || oldh != h) {
                initParticles(w, h);
                started = true;
            }
        }

        /**
         * Seeds 16 bubbles, 22 stars, 6 clouds and 3 ovals; bubble radii are 1.2–4.2% of the
         * height and rise speeds 1.2–3.2% of the height, clouds sit at rows from 8% to 83% of the
         * height, and ovals at 6%, 22% and 38%.
         */
        public final void initParticles(int w, int h) {
            bubbleX = new float[16];
            bubbleY = new float[16];
            bubbleR = new float[16];
            bubbleSpeed = new float[16];
            bubblePhase = new float[16];
            for (int i = 0; i < bubbleX.length; i++) {
                bubbleX[i] = rng.nextFloat() * w;
                bubbleY[i] = rng.nextFloat() * h;
                bubbleR[i] = h * (0.012f + rng.nextFloat() * 0.030f);
                bubbleSpeed[i] = h * (0.012f + rng.nextFloat() * 0.020f);
                bubblePhase[i] = rng.nextFloat() * 6f;
            }
            starX = new float[22];
            starY = new float[22];
            starPhase = new float[22];
            for (int i = 0; i < starX.length; i++) {
                starX[i] = rng.nextFloat() * w;
                starY[i] = rng.nextFloat() * h;
                starPhase[i] = rng.nextFloat() * 6.28f;
            }
            orbX = new float[6];
            orbY = new float[6];
            orbR = new float[6];
            orbSpeed = new float[6];
            for (int i = 0; i < orbX.length; i++) {
                orbX[i] = rng.nextFloat() * w;
                orbY[i] = h * (0.080f + i * 0.150f);
                orbR[i] = h * (0.018f + (i % 3) * 0.006f);
                orbSpeed[i] = w * (0.012f + (i % 2) * 0.008f);
            }
            ovalX = new float[3];
            ovalY = new float[3];
            ovalW = new float[3];
            ovalH = new float[3];
            for (int i = 0; i < ovalX.length; i++) {
                ovalX[i] = rng.nextFloat() * w;
                ovalY[i] = h * (0.060f + i * 0.160f);
                ovalW[i] = w * (0.280f + i * 0.060f);
                ovalH[i] = h * 0.070f;
            }
        }

        /**
         * The frame time is capped at 33 ms so a stall doesn't make the particles jump, and the
         * first frame assumes 16 ms.
         */
        public final void update() {
            if (!started) return;
            long now = android.os.SystemClock.uptimeMillis();
            float frame = lastFrame == 0 ? 0.016f : Math.min(0.033f, (now - lastFrame) / 1000f);
            lastFrame = now;
            float w = getWidth();
            float h = getHeight();
            float motionScale = fast ? 2.4f : 1f;

            for (int i = 0; i < bubbleX.length; i++) {
                // A bubble with speed 0.02h rises 0.02 × 18 = 0.36h per second, and 0.864h per
                // second in fast mode.
                bubbleY[i] -= bubbleSpeed[i] * motionScale * frame * 18f;
                // The sideways sway follows a sine of uptime, with each bubble's phase offsetting
                // it so the bubbles don't move in step.
                bubbleX[i] += (float) Math.sin((now / 900.0) + bubblePhase[i]) * w * 0.020f * frame * motionScale;
                // A bubble fully above the top re-enters below the bottom at a new random x.
                if (bubbleY[i] < -bubbleR[i]) {
                    bubbleY[i] = h + bubbleR[i];
                    bubbleX[i] = rng.nextFloat() * w;
                }
                // Sway can carry a bubble off either side, so it wraps to the other edge.
                if (bubbleX[i] < -bubbleR[i]) bubbleX[i] = w + bubbleR[i];
                if (bubbleX[i] > w + bubbleR[i]) bubbleX[i] = -bubbleR[i];
            }
            // Clouds drift right and bob; they wrap only after passing three radii beyond the
            // right edge, because the outer puffs reach past the radius.
            for (int i = 0; i < orbX.length; i++) {
                orbX[i] += orbSpeed[i] * motionScale * frame;
                orbY[i] += (float) Math.sin((now / 1400.0) + i) * h * 0.010f * frame;
                if (orbX[i] > w + orbR[i] * 3f) orbX[i] = -orbR[i] * 3f;
            }
            // Ovals drift left, lower ovals a little faster, and re-enter past the right edge.
            for (int i = 0; i < ovalX.length; i++) {
                ovalX[i] -= w * (0.008f + i * 0.003f) * motionScale * frame;
                if (ovalX[i] < -ovalW[i]) ovalX[i] = w + ovalW[i] * 0.2f;
            }
        }

        /**
         * The gradient is drawn even before the particles exist, so the screen is never blank.
         */
        @Override
        public void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            if (w <= 0 || h <= 0) return;

            canvas.drawRect(0, 0, w, h, bgPaint);
            if (!started) return;

            long now = android.os.SystemClock.uptimeMillis();
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setColor(0xFFFFFFFF);

            // One white paint is shared by all layers, so each loop sets its own alpha; they draw
            // back to front: ovals, bubbles, clouds, stars.
            for (int i = 0; i < ovalX.length; i++) {
                dotPaint.setAlpha(fast ? 46 : 32);
                canvas.drawOval(ovalX[i], ovalY[i], ovalX[i] + ovalW[i], ovalY[i] + ovalH[i], dotPaint);
            }
            for (int i = 0; i < bubbleX.length; i++) {
                dotPaint.setAlpha(fast ? 90 : 58);
                canvas.drawCircle(bubbleX[i], bubbleY[i], bubbleR[i], dotPaint);
            }
            for (int i = 0; i < orbX.length; i++) {
                dotPaint.setAlpha(fast ? 78 : 48);
                drawCloud(canvas, orbX[i], orbY[i], orbR[i]);
            }
            for (int i = 0; i < starX.length; i++) {
                // Flicker ranges from 0.35 to 1, so star alpha runs from about 62 to 179 in normal
                // mode and from 85 to 242 in fast mode.
                float flicker = (float) (0.35 + Math.abs(Math.sin((now / (fast ? 180.0 : 420.0)) + starPhase[i])) * 0.65);
                dotPaint.setAlpha(Math.round(255f * flicker * (fast ? 0.95f : 0.7f)));
                float r = h * (fast ? 0.0045f : 0.0032f);
                canvas.drawCircle(starX[i], starY[i], r, dotPaint);
            }
        }

        /**
         * A main circle with four smaller puffs along its top, all using the alpha the caller set.
         */
        public final void drawCloud(Canvas canvas, float cx, float cy, float r) {
            canvas.drawCircle(cx, cy + r * 0.15f, r, dotPaint);
            canvas.drawCircle(cx - r * 0.95f, cy - r * 0.85f, r * 0.42f, dotPaint);
            canvas.drawCircle(cx - r * 0.20f, cy - r * 1.15f, r * 0.38f, dotPaint);
            canvas.drawCircle(cx + r * 0.50f, cy - r * 1.05f, r * 0.36f, dotPaint);
            canvas.drawCircle(cx + r * 1.05f, cy - r * 0.55f, r * 0.34f, dotPaint);
        }
    }

    /**
     * Splits the machine bitmap into an upper and a lower band; the upper band is drawn through a
     * 12 × 8 mesh whose inner points wobble with time, energy and tilt, and the lower band is
     * drawn still on top of it.
     */
    public static final class MachineView extends View {
        /**
         * Both bands are null when the art fails to decode, and onDraw then draws nothing.
         */
        public final Bitmap topHalf;
        public final Bitmap bottomHalf;
        /**
         * The lower band starts at 45.5% of the source while the upper band ends at 49%, so the
         * still lower band, drawn second, covers the overlap.
         */
        public final int splitY;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * Holds 13 × 9 points with x and y each, 234 floats, refilled on every frame.
         */
        public final float[] meshVerts;
        public ValueAnimator wobbleAnimator;

        /**
         * Wobble strength from 0 to 1, raised by shakes and by spinning and decayed by
         * onWobbleTick.
         */
        public float energy;
        public float tiltX;
        public float tiltY;
        public boolean spinning;
        public long lastFrame;

        /**
         * For a 1535 px tall source, the upper band is round(752.15) = 752 px high, and the lower
         * band starts at round(698.4) = 698 and is 837 px high.
         */
        public MachineView(Context context, int artRes) {
            super(context);
            setClickable(false);
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), artRes);
            Bitmap upper = null;
            Bitmap lower = null;
            int divider = 0;
            if (source != null && source.getWidth() > 0 && source.getHeight() > 0) {
                int upperHeight = Math.max(1, Math.round(source.getHeight() * 0.490f));
                divider = Math.min(source.getHeight() - 1,
                        Math.round(source.getHeight() * 0.455f));
                upper = Bitmap.createBitmap(source, 0, 0,
                        source.getWidth(), upperHeight);
                lower = Bitmap.createBitmap(source, 0, divider,
                        source.getWidth(), source.getHeight() - divider);
                // createBitmap can return the source itself, so the source is recycled only when
                // neither band is that same object.
                if (upper != source && lower != source) {
                    source.recycle();
                }
            }
            topHalf = upper;
            bottomHalf = lower;
            splitY = divider;
            meshVerts = new float[(GRID_COLS + 1) * (GRID_ROWS + 1) * 2];
        }

        public void setTilt(float x, float y) {
            tiltX = x;
            tiltY = y;
        }

        /**
         * Starting a spin raises energy to at least 0.65 and never lowers a stronger shake.
         */
        public void setSpinning(boolean spinning) {
            this.spinning = spinning;
            if (spinning) {
                energy = Math.max(energy, 0.65f);
            }
        }

        /**
         * Non-positive amounts are ignored, and energy is capped at 1.
         */
        public void addEnergy(float amount) {
            if (amount <= 0f) return;
            energy = Math.min(1.0f, energy + amount);
        }

        /**
         * The repeating animator only decays energy and redraws; its animated value is not used.
         */
        @Override public void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (wobbleAnimator != null) wobbleAnimator.cancel();
            wobbleAnimator = ValueAnimator.ofFloat(0f, 1f);
            wobbleAnimator.setDuration(1000);
            wobbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            wobbleAnimator.addUpdateListener(a -> onWobbleTick(a));
            wobbleAnimator.start();
        }

        @Override public void onDetachedFromWindow() {
            if (wobbleAnimator != null) {
                wobbleAnimator.cancel();
            }
            super.onDetachedFromWindow();
        }

        private static final int GRID_COLS = 12;

        private static final int GRID_ROWS = 8;

        /**
         * Energy shrinks by a factor of 0.9 per 16 ms of elapsed time, with each step capped at 50
         * ms; from 0.65 it falls below the 0.012 cutoff after about 38 frames, roughly 0.61 s, and
         * is then set to zero.
         */
        public final void onWobbleTick(ValueAnimator a) {
            long now = android.os.SystemClock.uptimeMillis();
            float dt = lastFrame == 0 ? 0.016f :
                    Math.min(0.05f, (now - lastFrame) / 1000f);
            lastFrame = now;

            if (energy > 0f) {
                energy *= (float) Math.pow(0.90, dt / 0.016f);
                if (energy < 0.012f) {
                    energy = 0f;
                }
            }
            invalidate();
        }

        /**
         * Scales the bitmap to the view width; the upper band's height follows that scale.
         */
        @Override public void onDraw(Canvas canvas) {
            int w = getWidth();
            if (topHalf == null || w <= 0) return;

            float scale = w / (float) topHalf.getWidth();
            float drawH = topHalf.getHeight() * scale;
            float now = android.os.SystemClock.uptimeMillis();

            // The phase advances faster while spinning; at width 1080 a spin at energy 0.65 gives
            // 1080 × (0.014 + 0.0325) × 1.4 ≈ 70 px of swing, and idle with no energy gives about
            // 15 px.
            float speed = spinning ? 150f : 420f;
            float base = spinning ? 0.014f : 0.014f;
            float amp = w * (base + energy * 0.050f) * (spinning ? 1.4f : 1.0f);

            int index = 0;
            for (int r = 0; r <= GRID_ROWS; r++) {
                float v = r / (float) GRID_ROWS;
                // edge is zero on the top and bottom rows, so together with centreEase every
                // border point stays put.
                float edge = (float) (Math.sin(Math.PI * v));
                for (int c = 0; c <= GRID_COLS; c++) {
                    float u = c / (float) GRID_COLS;
                    // Mesh edges stay fixed; the wobble peaks in the middle.
                    float centreEase = (float) (Math.sin(Math.PI * u));
                    float e = edge * centreEase;
                    float phase = now / speed;
                    // Tilt adds a steady lean on top of the wave, up to 1.6 times the swing in x
                    // and 1.2 times in y at the centre.
                    float dx = (float) Math.sin(phase + 6.2 * v + 2.1 * u) * amp * e
                            + tiltX * amp * 1.6f * e;
                    float dy = (float) Math.cos(phase * 0.86 + 5.1 * u + v) * amp * 0.72f * e
                            + tiltY * amp * 1.2f * e;
                    meshVerts[index++] = u * w + dx;
                    meshVerts[index++] = v * drawH + dy;
                }
            }
            // Draws the upper band through the 12 × 8 grid of points, read from offset 0 with no
            // colours.
            canvas.drawBitmapMesh(topHalf, GRID_COLS, GRID_ROWS, meshVerts, 0, null, 0, paint);
            if (bottomHalf != null) {
                // The lower band's offset uses the same scale as the mesh, so the two bands line
                // up at any width.
                float bottomY = splitY * scale;
                canvas.drawBitmap(bottomHalf, null, new RectF(0, bottomY, w,
                        bottomY + bottomHalf.getHeight() * scale), paint);
            }
        }
    }

    /**
     * Draws a simple machine from shapes sized to the view, used when the art is missing: two
     * background circles, the body, a globe, 8 balls, a panel and a light.
     */
    public static final class FallbackMachineView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public FallbackMachineView(Context context) {
            super(context);
        }

        @Override public void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            paint.setColor(0x66FFFFFF);
            canvas.drawCircle(w * .18f, h * .16f, w * .08f, paint);
            canvas.drawCircle(w * .78f, h * .10f, w * .10f, paint);
            paint.setColor(0xE6F7FBFF);
            canvas.drawRoundRect(new RectF(w * .16f, h * .42f, w * .84f, h * .92f), 48, 48, paint);
            paint.setColor(0xCCB9E4FF);
            canvas.drawOval(new RectF(w * .14f, h * .08f, w * .86f, h * .58f), paint);
            int[] colours = {0xFFFF8A80, 0xFFFFD54F, 0xFF80DEEA, 0xFFCE93D8, 0xFFA5D6A7, 0xFFFFAB91, 0xFF90CAF9, 0xFFF48FB1};
            for (int i = 0; i < 8; i++) {
                paint.setColor(colours[i]);
                // Balls sit in two rows of four: columns at 28%, 42%, 56% and 70% of the width,
                // rows at 22% and 34% of the height.
                float cx = w * (.28f + (i % 4) * .14f), cy = h * (.22f + (i / 4) * .12f);
                canvas.drawCircle(cx, cy, w * .055f, paint);
                paint.setColor(0x55FFFFFF);
                canvas.drawCircle(cx - w * .015f, cy - w * .015f, w * .02f, paint);
            }
            paint.setColor(0xFFF3F7FF);
            canvas.drawRoundRect(new RectF(w * .28f, h * .50f, w * .72f, h * .68f), 24, 24, paint);
            paint.setColor(0xFFFFC107);
            canvas.drawCircle(w * .86f, h * .20f, w * .03f, paint);
        }
    }

    public static void bounceBack(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(180).start();
    }

    /**
     * Does nothing unless the overlay is showing, so a second tap during the fade adds no extra
     * animation; the fade ends in hideResultNow.
     */
    public final void dismissResultAnimated() {
        if (resultOverlay == null || resultOverlay.getVisibility() != View.VISIBLE) {
            return;
        }
        resultOverlay.animate().alpha(0f).setDuration(160)
                .withEndAction(this::hideResultNow).start();
    }

    /**
     * This is where a successful draw ends: busy clears, the buttons come back and the capsule
     * prize is cleared; the alpha is put back to 1 after the fade.
     */
    public final void hideResultNow() {
        resultOverlay.setVisibility(View.GONE);
        resultOverlay.setAlpha(1f);
        busy = false;
        setDrawingState(false);
        if (capsuleView != null) {
            capsuleView.reset();
            capsuleView.hideBalls();
        }
    }

    /**
     * Stops any running shake first, so there are never two sets of animators; the keyframes
     * shrink from 7 to 5 to 2 dp and repeat every 380 ms.
     */
    public final void startShake() {
        stopShake();
        if (machineContainer == null) {
            return;
        }
        ObjectAnimator sx = ObjectAnimator.ofFloat(machineContainer,
                View.TRANSLATION_X, 0f, dp(7), -dp(7), dp(5), -dp(5), dp(2), 0f);
        sx.setDuration(380);
        sx.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator srot = ObjectAnimator.ofFloat(machineContainer,
                View.ROTATION, 0f, 1.4f, -1.4f, 1.0f, -1.0f, 0f);
        srot.setDuration(380);
        srot.setRepeatCount(ValueAnimator.INFINITE);
        shakeX = sx;
        shakeRotate = srot;
        sx.start();
        srot.start();
    }

    /**
     * Cancel leaves the container at its mid-shake offset and angle, so both are reset to zero.
     */
    public final void stopShake() {
        if (shakeX != null) {
            shakeX.cancel();
        }
        if (shakeRotate != null) {
            shakeRotate.cancel();
        }
        shakeX = null;
        shakeRotate = null;
        if (machineContainer != null) {
            machineContainer.setTranslationX(0f);
            machineContainer.setRotation(0f);
        }
    }

    // Ducks the background music while the spin sound plays.
    public final void playSpinSound() {
        // Releases any earlier effect first, which also puts the music back to 0.55, and only then
        // lowers it; reversed, the lowering would be undone.
        stopSpinSound();
        if (bgmPlayer != null) {
            try {
                // Music drops to 0.12 while the spin sound plays; onSpinFinished or stopSpinSound
                // sets it back to 0.55.
                bgmPlayer.setVolume(0.12f, 0.12f);
            } catch (RuntimeException ignored) {
            }
        }
        try {
            // MediaPlayer.create returns null when it cannot prepare, so the draw then simply has
            // no spin sound.
            MediaPlayer sfx = MediaPlayer.create(this, R.raw.gacha_spin);
            if (sfx == null) {
                return;
            }
            sfx.setOnCompletionListener(this::onSpinFinished);
            spinSound = sfx;
            sfx.start();
        } catch (RuntimeException e) {
            spinSound = null;
        }
    }

    /**
     * The field is cleared first and the completion listener removed before release, so
     * onSpinFinished cannot run for a player already released here.
     */
    public final void stopSpinSound() {
        MediaPlayer sfx = spinSound;
        spinSound = null;
        if (bgmPlayer != null) {
            try {
                bgmPlayer.setVolume(0.55f, 0.55f);
            } catch (RuntimeException ignored) {
            }
        }
        if (sfx == null) {
            return;
        }
        try {
            sfx.setOnCompletionListener(null);
            sfx.release();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * The compare keeps a newer effect stored in the field if this completion belongs to an older
     * one.
     */
    public final void onSpinFinished(MediaPlayer sfx) {
        try {
            sfx.release();
        } catch (RuntimeException ignored) {
        }
        if (spinSound == sfx) {
            spinSound = null;
        }
        if (bgmPlayer != null) {
            try {
                bgmPlayer.setVolume(0.55f, 0.55f);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * hasLastAccel is reset so the first reading after resuming only sets the baseline and cannot
     * count as a shake.
     */
    @Override public void onStart() {
        super.onStart();
        if (soundOn) {
            playBgm();
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null :
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensorManager != null && sensor != null) {
            hasLastAccel = false;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Both players are released here, and onStart creates the music again when sound is on.
     */
    @Override public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        stopSpinSound();
        stopBgm();
        super.onStop();
    }

    /**
     * Shake energy comes from the change between readings: above 0.85 m/s² it adds (delta − 0.85)
     * / 4.5, capped at 1, so a change of 3.1 adds 0.5; tilt is x / 5, and y uses (y − 9.2) / 5,
     * both clamped to −1..1, so y = 9.2 gives zero and y = 4.2 gives −1.
     */
    @Override public void onSensorChanged(SensorEvent event) {
        if (machineView == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!hasLastAccel) {
            lastAccelX = x;
            lastAccelY = y;
            lastAccelZ = z;
            hasLastAccel = true;
            return;
        }
        float dx = x - lastAccelX;
        float dy = y - lastAccelY;
        float dz = z - lastAccelZ;
        lastAccelX = x;
        lastAccelY = y;
        lastAccelZ = z;
        float delta = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (delta > 0.85f) {
            machineView.addEnergy(Math.min(1f, (delta - 0.85f) / 4.5f));
        }
        machineView.setTilt(
                Math.max(-1f, Math.min(1f, x / 5f)),
                Math.max(-1f, Math.min(1f, (y - 9.2f) / 5f)));
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Flips the flag and starts or releases the music at once.
     */
    private void toggleSound() {
        soundOn = !soundOn;
        if (soundOn) {
            playBgm();
        } else {
            stopBgm();
        }
    }

    /**
     * Reuses an existing player if there is one; otherwise it creates a looping one at 0.55, and a
     * failure leaves bgmPlayer null.
     */
    public final void playBgm() {
        if (!soundOn || isFinishing()) {
            return;
        }
        if (bgmPlayer != null) {
            try {
                if (!bgmPlayer.isPlaying()) {
                    bgmPlayer.start();
                }
            } catch (RuntimeException ignored) {
            }
            spinIcon(true);
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(this, R.raw.gacha_bgm);
            if (player == null) {
                return;
            }
            player.setLooping(true);
            player.setVolume(0.55f, 0.55f);
            bgmPlayer = player;
            player.start();
            spinIcon(true);
        } catch (RuntimeException e) {
            bgmPlayer = null;
        }
    }

    /**
     * spinIcon runs before the null check, so the indicator dims even when no player exists.
     */
    public final void stopBgm() {
        spinIcon(false);
        MediaPlayer player = bgmPlayer;
        bgmPlayer = null;
        if (player == null) {
            return;
        }
        try {
            player.setOnCompletionListener(null);
            player.release();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * The icon shows 45% alpha while off; the animator is created once and reused, and stopping it
     * resets the rotation, which cancel alone would leave part-way.
     */
    public final void spinIcon(boolean spin) {
        if (rotateIcon == null) {
            return;
        }
        rotateIcon.setAlpha(spin ? 1f : 0.45f);
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(rotateIcon, View.ROTATION, 0f, 360f);
            rotateAnimator.setDuration(2400);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        if (spin) {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            }
        } else {
            rotateAnimator.cancel();
            rotateIcon.setRotation(0f);
        }
    }

    @Override
    public void onDestroy() {
        // Removes every pending post, including a delayed result, before the views are torn down.
        mainHandler.removeCallbacksAndMessages(null);
        stopShake();
        stopSpinSound();
        stopBgm();
        if (capsuleView != null) {
            capsuleView.cancelAll();
        }
        if (sparkleView != null) {
            sparkleView.stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Opens the poster screen only with a non-empty invite code; a missing user or empty code
     * shows a toast instead.
     */
    public final void openInvite() {
        UserInfo user = UserInfoStore.getUserInfo();
        String code = user == null ? "" : user.getInviteCode();
        if (code == null || code.isEmpty()) {
            showToast("还没有邀请码");
            return;
        }
        startActivity(new Intent(this, InvitePosterActivity.class)
                .putExtra("invite_code", code));
    }

    /**
     * Both callbacks hop to the UI thread with runOnUiThread because they update views.
     */
    private void requestGacha() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getGacha(), new ApiCallback<Gacha>() {
            @Override
            public void onSuccess(Gacha data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> showGacha(data));
            }

            @Override
            public void onFailure(String errorMsg) {
                runOnUiThread(() -> showToast(errorMsg == null ? "扭蛋机没打开" : errorMsg));
            }
        });
    }

    /**
     * A super draw or a free normal draw starts at once; a paid normal draw goes to the membership
     * shop when ad mode is 0 for a non-member, draws with no ad when ad mode is 2, stops when no
     * normal draws are left, and otherwise shows a rewarded ad; with no status loaded yet it goes
     * straight to the ad.
     */
    public final void drawPool(String pool) {
        if (busy) {
            return;
        }
        boolean paidNormal = "normal".equals(pool)
                && (currentGacha == null || !currentGacha.isFreeDraw());
        if (paidNormal) {
            int adMode = currentGacha == null ? 0 : currentGacha.getAdMode();
            if (adMode == 0 && currentGacha != null && !currentGacha.isMember()) {
                showToast("普通抽奖需要开通 9.9 Pro 会员");
                startActivity(new Intent(this, MemberShopActivity.class));
                return;
            }
            if (adMode == 2) {
                startDraw(pool, "");
                return;
            }
            if (currentGacha != null && currentGacha.getNormalLeft() < 1) {
                showToast("今天的普通抽奖次数用完了");
                return;
            }
            showRewardAd(pool);
            return;
        }
        startDraw(pool, "");
    }

    public final void showGacha(Gacha gacha) {
        // A null reply becomes an empty Gacha, so every getter below runs on a real object.
        currentGacha = gacha == null ? new Gacha() : gacha;
        superButton.setText(styledTitle("超级抽", "剩余 " + currentGacha.getSuperLeft() + " 张"));
        String label = "剩余 " + currentGacha.getNormalLeft() + " 次";
        if (currentGacha.getAdMode() == 1) {
            label = "剩余 " + currentGacha.getNormalLeft() + " 次，看广告";
        }
        normalButton.setText(styledTitle("普通抽", label));
        if (memberText != null) {
            memberText.setText(currentGacha.getAdMode() == 0
                    ? "开通 9.9 Pro 后，看完广告才能普通抽，每天 2 次"
                    : "普通会员每天 1 次，看 1 条广告。Pro 9.9 每天 2 次，不用看广告。会员每高一档再多 1 次");
        }
        ruleText.setText("每天最多 2 位。新注册好友实名并上架 1 个游戏得 1 张，之前注册的不补"
                + (currentGacha.getInvited() > 0 ? "  · 已达标 " + currentGacha.getInvited() + " 人" : ""));
        // Returns before clearing the row when the list is empty, so the previous prize items stay
        // on screen.
        if (currentGacha.getPrizes().isEmpty()) {
            return;
        }
        prizeRow.removeAllViews();
        for (Gacha.Prize prize : currentGacha.getPrizes()) {
            // Prizes with an empty name get no item.
            if (prize.getName().isEmpty()) {
                continue;
            }
            prizeRow.addView(createPrizeItem(prize));
        }
    }

    public final View createPrizeItem(Gacha.Prize prize) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // The tag holds the kind, which highlightPrize later compares against.
        item.setTag(prize.getKind());
        item.setPadding(dp(6), dp(4), dp(6), dp(4));
        ImageView icon = new ImageView(this);
        int iconRes = prizeDrawableRes(prize.getKind());
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
        TextView label = new TextView(this);
        label.setText(prize.getName());
        label.setTextSize(10);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setMaxWidth(dp(72));
        label.setMaxLines(2);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(2);
        item.addView(label, labelParams);
        return item;
    }

    /**
     * Known kinds map to their own icon, and every other kind, including null, falls back to the
     * gold icon; it returns 0 when that drawable does not exist.
     */
    public final int prizeDrawableRes(String kind) {
        String icon;
        if ("phone".equals(kind)) {
            icon = "gacha_prize_phone";
        } else if ("cash".equals(kind)) {
            icon = "gacha_prize_cash";
        } else if ("point".equals(kind)) {
            icon = "gacha_prize_point";
        } else if ("hidden".equals(kind)) {
            icon = "gacha_prize_hidden";
        } else if ("god".equals(kind)) {
            icon = "gacha_prize_god";
        } else {
            icon = "gacha_prize_gold";
        }
        return getResources().getIdentifier(icon, "drawable", getPackageName());
    }

    /**
     * Every item whose tag equals the kind grows to 1.16 and then springs back through bounceBack.
     */
    public final void highlightPrize(String kind) {
        if (prizeRow == null || kind == null || kind.isEmpty()) {
            return;
        }
        for (int i = 0; i < prizeRow.getChildCount(); i++) {
            View child = prizeRow.getChildAt(i);
            if (!kind.equals(child.getTag())) {
                continue;
            }
            child.animate().scaleX(1.16f).scaleY(1.16f).setDuration(160)
                    .withEndAction(() -> bounceBack(child)).start();
        }
    }

    public final void showRewardAd(String pool) {
        // Only a reward leads to a draw; closing the ad does nothing, and a failure shows a toast.
        GameAdHelper.showUnsettledRewardedAd(this, new RewardedAdCallback() {
            @Override
            public void onRewarded(String tradeId) {
                runOnUiThread(() -> grantReward(tradeId, pool));
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onFail(String message) {
                runOnUiThread(() -> showAdError(message));
            }
        });
    }

    private void grantReward(String tradeId, String pool) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A null id becomes empty, and an id shorter than 6 characters after trimming is treated
        // as an ad not watched to the end.
        String finalTradeId = tradeId == null ? "" : tradeId.trim();
        if (finalTradeId.length() < 6) {
            showToast("请先看完广告");
            return;
        }
        startDraw(pool, finalTradeId);
    }

    private void showAdError(String message) {
        showToast(message == null || message.isEmpty() ? "请先看完广告" : message);
    }

    public final void startDraw(String pool, String tradeId) {
        if (busy) {
            return;
        }
        // busy is set before any effect starts, so a second tap during the request is ignored.
        busy = true;
        pendingGacha = null;
        pendingError = null;
        drawStartTime = android.os.SystemClock.uptimeMillis();
        setDrawingState(true);
        startShake();
        playSpinSound();
        if (machineView != null) {
            machineView.setSpinning(true);
        }
        if (capsuleView != null) {
            capsuleView.endDrawing();
        }
        mainHandler.removeCallbacks(this::tryShowResult);
        // tradeId is sent only when non-empty, so a super draw sends just the pool.
        HashMap<String, String> body = new HashMap<>();
        body.put("pool", pool);
        if (tradeId != null && !tradeId.isEmpty()) {
            body.put("tradeId", tradeId);
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.drawGacha(body), new ApiCallback<Gacha>() {
            @Override
            public void onSuccess(Gacha data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> showGacha(data));
            }

            @Override
            public void onFailure(String errorMsg) {
                runOnUiThread(() -> showError(errorMsg));
            }

            // Parks the reply instead of showing it, so the spin can finish; a reply with both an
            // empty name and an empty message counts as a failed draw.
            private void showGacha(Gacha data) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (data == null || (data.getName().isEmpty() && data.getMessage().isEmpty())) {
                    pendingError = "没抽成";
                } else {
                    pendingGacha = data;
                }
                scheduleResult();
            }

            private void showError(String errorMsg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                pendingError = errorMsg == null || errorMsg.isEmpty() ? "没抽成" : errorMsg;
                scheduleResult();
            }
        });
    }

    // Errors show at once; a result waits until the spin has run for its full time.
    public final void scheduleResult() {
        if (pendingError != null) {
            mainHandler.removeCallbacks(this::tryShowResult);
            tryShowResult();
            return;
        }
        long elapsed = android.os.SystemClock.uptimeMillis() - drawStartTime;
        // The result waits until 5.2 s after the start: a reply after 1200 ms waits another 4000
        // ms, and a reply after 6000 ms shows at once.
        long delay = 3200L + 2000L - elapsed;
        mainHandler.removeCallbacks(this::tryShowResult);
        if (delay > 0) {
            mainHandler.postDelayed(this::tryShowResult, delay);
        } else {
            tryShowResult();
        }
    }

    public final void tryShowResult() {
        // A post that fires after the draw has ended finds busy false and does nothing.
        if (!busy || isFinishing() || isDestroyed()) {
            return;
        }
        stopShake();
        if (machineView != null) {
            machineView.setSpinning(false);
        }
        // On error the capsule animation and the spin sound stop at once, and the draw ends with a
        // toast.
        if (pendingError != null) {
            stopSpinSound();
            if (capsuleView != null) {
                capsuleView.cancelAll();
            }
            busy = false;
            setDrawingState(false);
            showToast(pendingError);
            return;
        }
        if (machineView != null) {
            machineView.setSpinning(false);
        }
        if (capsuleView != null) {
            capsuleView.stopIdle();
        }
        Gacha gacha = pendingGacha;
        // Neither a result nor an error was stored, so the draw ends with the default failure
        // toast.
        if (gacha == null) {
            stopSpinSound();
            busy = false;
            setDrawingState(false);
            showToast("没抽成");
            return;
        }
        // Refreshes the buttons and prize row from the draw reply.
        showGacha(gacha);
        int prizeRes = prizeDrawableRes(gacha.getKind());
        if (capsuleView == null) {
            showResult(gacha);
            return;
        }
        if (machineContainer != null) {
            machineContainer.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        // The overlay opens only when the 800 ms capsule animation ends; in this path the spin
        // sound is left to finish on its own.
        capsuleView.startDraw(prizeRes, () -> showResultLater(gacha));
    }

    public final void showResultLater(Gacha gacha) {
        showResult(gacha);
    }

    /**
     * Dims the buttons to 55% and disables them during a draw, and switches the background to fast
     * mode.
     */
    public final void setDrawingState(boolean drawing) {
        float alpha = drawing ? 0.55f : 1f;
        if (superButton != null) {
            superButton.setAlpha(alpha);
            superButton.setEnabled(!drawing);
        }
        if (normalButton != null) {
            normalButton.setAlpha(alpha);
            normalButton.setEnabled(!drawing);
        }
        if (sparkleView != null) {
            sparkleView.setFast(drawing);
        }
    }

    public final void showResult(Gacha gacha) {
        // If the overlay cannot be shown, busy is still cleared so the screen can take new draws.
        if (resultOverlay == null || isFinishing() || isDestroyed()) {
            busy = false;
            setDrawingState(false);
            return;
        }
        int prizeRes = prizeDrawableRes(gacha.getKind());
        if (prizeRes != 0) {
            prizeImage.setImageResource(prizeRes);
        } else {
            prizeImage.setImageDrawable(null);
        }
        String name = gacha.getName().isEmpty() ? "抽中了" : gacha.getName();
        prizeNameText.setText(name);
        String message = gacha.getMessage();
        // A message that only repeats the prize name with the default prefix is dropped, and the
        // message line hides when it is empty.
        if (message.equals("抽中 " + name)) {
            message = "";
        }
        prizeMessageText.setText(message);
        prizeMessageText.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
        highlightPrize(gacha.getKind());
        // The overlay fades in over 180 ms while the card grows from 72% with an overshoot over
        // 420 ms.
        resultOverlay.setAlpha(0f);
        resultOverlay.setVisibility(View.VISIBLE);
        resultOverlay.animate().alpha(1f).setDuration(180).start();
        resultCard.setScaleX(0.72f);
        resultCard.setScaleY(0.72f);
        resultCard.animate().scaleX(1f).scaleY(1f).setDuration(420)
                .setInterpolator(new OvershootInterpolator(1.6f)).start();
    }

    /**
     * Assigns resultCard, prizeImage, prizeNameText and prizeMessageText for showResult; the
     * overlay is clickable so touches don't reach the screen behind, and only the done button
     * closes it.
     */
    public final FrameLayout buildResultOverlay() {
        FrameLayout overlay = new FrameLayout(this);
        overlay.setVisibility(View.GONE);

        overlay.setClickable(true);
        overlay.setBackgroundColor(0xCC102033);

        resultCard = new LinearLayout(this);
        resultCard.setOrientation(LinearLayout.VERTICAL);
        resultCard.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable cardShape = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFFFF6E4, 0xFFFFFFFF, 0xFFFFF1F6});
        cardShape.setCornerRadius(dp(28));
        cardShape.setStroke(dp(2), 0xFFFFC14A);
        resultCard.setBackground(cardShape);
        resultCard.setPadding(dp(22), dp(22), dp(22), dp(18));
        resultCard.setElevation(dp(18));

        TextView congrats = new TextView(this);
        congrats.setText("恭喜获得");
        congrats.setTextColor(0xFFB86A00);
        congrats.setTextSize(13);
        congrats.setTypeface(null, Typeface.BOLD);
        congrats.setGravity(Gravity.CENTER);
        GradientDrawable tagShape = new GradientDrawable();
        tagShape.setColor(0xFFFFF3D2);
        tagShape.setCornerRadius(dp(14));
        congrats.setBackground(tagShape);
        congrats.setPadding(dp(14), dp(4), dp(14), dp(4));
        resultCard.addView(congrats);

        FrameLayout iconShell = new FrameLayout(this);
        GradientDrawable glow = new GradientDrawable();
        glow.setShape(GradientDrawable.OVAL);
        glow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        glow.setGradientRadius(dp(70));
        glow.setColors(new int[]{0xFFFFE08A, 0x00FFFFFF});
        iconShell.setBackground(glow);
        prizeImage = new ImageView(this);
        prizeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(dp(108), dp(108));
        imageParams.gravity = Gravity.CENTER;
        iconShell.addView(prizeImage, imageParams);
        LinearLayout.LayoutParams shellParams = new LinearLayout.LayoutParams(dp(150), dp(150));
        shellParams.topMargin = dp(8);
        resultCard.addView(iconShell, shellParams);

        prizeNameText = new TextView(this);
        prizeNameText.setTextColor(0xFF2A241C);
        prizeNameText.setTextSize(22);
        prizeNameText.setTypeface(null, Typeface.BOLD);
        prizeNameText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(4);
        resultCard.addView(prizeNameText, nameParams);

        prizeMessageText = new TextView(this);
        prizeMessageText.setTextColor(0xFF8A7560);
        prizeMessageText.setTextSize(13);
        prizeMessageText.setGravity(Gravity.CENTER);
        prizeMessageText.setLineSpacing(dp(2), 1f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(6);
        resultCard.addView(prizeMessageText, messageParams);

        TextView doneButton = new TextView(this);
        doneButton.setText("开心收下");
        doneButton.setTextColor(Color.WHITE);
        doneButton.setTextSize(16);
        doneButton.setTypeface(null, Typeface.BOLD);
        doneButton.setGravity(Gravity.CENTER);
        GradientDrawable doneShape = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFFB020, 0xFFFF6A3D});
        doneShape.setCornerRadius(dp(24));
        doneButton.setBackground(doneShape);
        doneButton.setElevation(dp(4));
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        doneParams.topMargin = dp(18);
        doneButton.setOnClickListener(v -> dismissResultAnimated());
        resultCard.addView(doneButton, doneParams);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                screenWidth - dp(64), ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.gravity = Gravity.CENTER;
        overlay.addView(resultCard, cardParams);
        return overlay;
    }

    /**
     * The subtitle starts after the newline and gets 12 sp normal weight, while the title keeps
     * the button's 17 sp bold; for "超级抽" it starts at index 3 + 1 = 4.
     */
    public final CharSequence styledTitle(String title, String subtitle) {
        String full = title + "\n" + subtitle;
        SpannableString styled = new SpannableString(full);
        int subtitleStart = title.length() + 1;
        styled.setSpan(new AbsoluteSizeSpan(12, true), subtitleStart, full.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styled.setSpan(new StyleSpan(Typeface.NORMAL), subtitleStart, full.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    public final TextView createPillButton(String title, String subtitle, int startColor, int endColor) {
        TextView button = new TextView(this);
        button.setText(styledTitle(title, subtitle));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(17);
        button.setTypeface(null, Typeface.BOLD);
        button.setLineSpacing(dp(2), 1f);
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        GradientDrawable shape = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{endColor, startColor});
        shape.setCornerRadius(dp(22));
        shape.setStroke(dp(2), 0x33FFFFFF);
        button.setBackground(shape);
        button.setElevation(dp(6));
        return button;
    }

    /**
     * Rounds to whole pixels: at density 2.75, dp(7) = 19.25, which rounds to 19 px.
     */
    private int dp(int value) {
        return Math.round(value * density());
    }

    public final float density() {
        return getResources().getDisplayMetrics().density;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
