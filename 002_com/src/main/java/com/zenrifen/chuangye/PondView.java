/*
 * Draws an animated oval fish pond with a rim, a water oval clipped to its outline, light and
 * ripple effects, fish sprites with growth labels, glowing God sprites, an optional steal badge
 * over one fish, and anglers placed round the rim. Callers push data through setFish, setGods,
 * setBerths, setStealMark and setClock, which replace the lists that animationTick moves and
 * onDraw paints. startAnimation posts animationTick on the main looper; each tick moves fish and
 * visible Gods inside an ellipse, removes at most one expired angler, advances the shared time
 * value, invalidates and reposts itself until stopAnimation. Positions are kept as fractions of
 * pondBounds so they survive resizing. onDraw also records label boxes and hit rectangles that the
 * label layout and onTouchEvent read back, and growth and quality use seconds shifted by
 * clockOffset.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PondView extends View {
    /**
     * Indexed by fish level; setFish and drawFishLabel clamp level to 1..4, so the empty entry at
     * index 0 is never shown.
     */
    public static final String[] STAGE_NAMES = new String[]{"", "成长期", "发育期", "成熟期", "捕捞期"};
    /**
     * Fallback body colours for fish without a sprite; createFish picks one by name hash modulo 6,
     * so a name always gets the same colour.
     */
    public static final int[] FISH_COLORS = new int[]{
            0xFFFF8A3A, 0xFFFFC83D, 0xFF4FC3F7, 0xFFFF8FAB, 0xFF7ED957, 0xFFE8F4FF
    };

    /**
     * Receives the name and level of a tapped fish, or of the steal badge's target fish when the
     * badge is tapped.
     */
    public interface FishClickListener {
        void onFishClick(String fishName, int level);
    }

    /**
     * Called when an ACTION_UP lands inside an angler's hit rectangle built by drawAngler.
     */
    public interface BerthListener {
        void onBerthClick(Berth berth);
    }

    /**
     * Immutable slot record; null owner name and avatar become empty strings so drawAngler can
     * call isEmpty without a null check. animationTick treats a positive startTime as an expiry in
     * pond seconds; zero or less never expires.
     */
    public static final class Berth {
        public final int berthId;
        public final String ownerName;
        public final long startTime;
        public final boolean occupied;
        public final String ownerAvatar;

        public Berth(int berthId, String ownerName, long startTime, boolean occupied, String ownerAvatar) {
            this.berthId = berthId;
            this.ownerName = ownerName == null ? "" : ownerName;
            this.startTime = startTime;
            this.occupied = occupied;
            this.ownerAvatar = ownerAvatar == null ? "" : ownerAvatar;
        }
    }

    /**
     * Input for setFish; name is the identity key that keeps an existing Fish's position, level is
     * clamped to 1..4, times are pond seconds, and a dexIndex of 0 or less lets drawFish derive
     * the sprite from the name.
     */
    public static final class FishRecord {
        public final String name;
        public final int level;
        public final long startTime;
        public final int quality;
        public final long qualityTime;
        public final int dexIndex;

        public FishRecord(String name, int level, long startTime, int quality, long qualityTime, int dexIndex) {
            this.name = name;
            this.level = level;
            this.startTime = startTime;
            this.quality = quality;
            this.qualityTime = qualityTime;
            this.dexIndex = dexIndex;
        }
    }

    /**
     * Input for setGods; type is the identity key and a null type becomes empty, which setGods
     * skips. expireAt is compared with SystemClock.uptimeMillis in isGodVisible, and zero or less
     * means always visible.
     */
    public static final class GodRecord {
        public final String type;
        public final long expireAt;

        public GodRecord(String type, long expireAt) {
            this.type = type == null ? "" : type;
            this.expireAt = expireAt;
        }
    }

    /**
     * Seconds added to System.currentTimeMillis()/1000 wherever the pond's current time is needed:
     * angler expiry, growth progress and quality decay.
     */
    public long clockOffset;
    public boolean stealMarkEnabled;
    public final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bodyEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint eyeWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pupilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF pondBounds = new RectF();
    public final RectF waterBounds = new RectF();
    public final RectF tempRect = new RectF();
    /**
     * All slots including empty ones; drawAngler divides the rim by its size so a slot keeps its
     * position whether or not it is occupied.
     */
    public final ArrayList<Berth> berths = new ArrayList<Berth>();
    /**
     * Occupied slots still shown; animationTick removes them as they expire.
     */
    public final ArrayList<Berth> queuedBerths = new ArrayList<Berth>();
    /**
     * Parallel to hitBerths: rectangle i belongs to berth i. drawAngler rebuilds both every frame
     * and onTouchEvent reads them.
     */
    public final ArrayList<RectF> hitRects = new ArrayList<RectF>();
    public final ArrayList<Berth> hitBerths = new ArrayList<Berth>();
    public final RectF ovalRect = new RectF();
    public final Path clipPath = new Path();
    public final Path ripplePath = new Path();
    /**
     * Drawing order and tie-break order for taps and the steal target.
     */
    public final ArrayList<Fish> fishes = new ArrayList<Fish>();
    public final ArrayList<God> gods = new ArrayList<God>();
    /**
     * God icons keyed by type, filled by loadGodIcon.
     */
    public final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Sized 21 so sprite numbers 1..20 index directly; slot 0 stays empty because loadDexBitmap
     * maps out-of-range indexes to 1.
     */
    public final Bitmap[] dexBitmaps = new Bitmap[21];
    public final RectF iconDest = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RectF stealBadgeRect = new RectF();
    public final Path scratchPath = new Path();
    /**
     * Label boxes placed during the current frame; labelCount resets at the start of onDraw, and
     * 18 matches the fish cap in setFish.
     */
    public final RectF[] labelRects = new RectF[18];
    public int labelCount;
    /**
     * Uptime in ms used as the origin of the label display cycle; set by startAnimation, or lazily
     * by drawFishLabel if still zero.
     */
    public long animationStart;
    public float density = 1f;
    /**
     * Animation clock advanced 0.035 per tick; drives reflection sway, ripples, streaks, bubbles
     * and the badge bob.
     */
    public float time;
    public boolean animating;
    public FishClickListener listener;
    /**
     * Size the water gradient was built for; onSizeChanged zeroes lastWidth so the next onDraw
     * rebuilds the shader.
     */
    public int lastWidth;
    public int lastHeight;
    /**
     * Decoded and scaled once; its pixel size is fixed by the queue size at the first draw that
     * has anglers.
     */
    public Bitmap anglerBitmap;
    public BerthListener berthListener;
    public final RectF godDest = new RectF();
    public final Paint godBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Sets the fixed colours and styles, reads display density (falling back to 1 if it is zero or
     * negative so dp conversions never collapse), allocates the 18 label boxes once so drawing
     * allocates none, and marks the view clickable so it gets touch events.
     */
    public PondView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rimPaint.setColor(0xFFD7B98A);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0xFF1A6FA0);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFFFFFF);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(0xFFFFFFFF);
        dotPaint.setColor(0xF2FFFFFF);
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setColor(0xFFFFD35A);
        eyeWhitePaint.setColor(0xFFFFFFFF);
        pupilPaint.setColor(0xFF2A2A2A);
        labelBgPaint.setColor(0xF2FFFFFF);
        barBgPaint.setColor(0x332A2A2A);
        barFillPaint.setColor(0xFFFF8A3A);
        textPaint.setColor(0xFF1C3A4A);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        density = context.getResources().getDisplayMetrics().density;
        if (density <= 0f) density = 1f;
        textPaint.setTextSize(10 * density);
        for (int i = 0; i < labelRects.length; i++) labelRects[i] = new RectF();
        setClickable(true);
    }

    public void setListener(FishClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scales each RGB channel by 0.78 and forces full alpha, e.g. 0xFFFF8A3A gives red
     * 255*0.78=198, green 138*0.78=107, blue 58*0.78=45 after truncation.
     */
    public static int darken(int color) {
        return Color.argb(255, (int) (Color.red(color) * 0.78f), (int) (Color.green(color) * 0.78f), (int) (Color.blue(color) * 0.78f));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The pond is inset 4dp from the view; Math.max keeps at least 1px of width and height
        // when the view is smaller than the margins.
        int margin = toPixelsInt(4);
        pondBounds.set(margin, margin, Math.max(margin + 1, w - margin), Math.max(margin + 1, h - margin));
        // Water sits a further 10dp inside the rim, with the same 1px minimum.
        int waterMargin = toPixelsInt(10);
        waterBounds.set(
                pondBounds.left + waterMargin,
                pondBounds.top + waterMargin,
                Math.max(pondBounds.left + waterMargin + 1, pondBounds.right - waterMargin),
                Math.max(pondBounds.top + waterMargin + 1, pondBounds.bottom - waterMargin)
        );
        // The clip oval must be rebuilt with waterBounds so water effects never spill onto the
        // rim.
        clipPath.reset();
        clipPath.addOval(waterBounds, Path.Direction.CW);
        // Forces onDraw to rebuild the gradient for the new water size.
        lastWidth = 0;
    }

    /**
     * The guard stops a second tick chain from being posted, which would double the movement rate.
     */
    public void startAnimation() {
        if (animating) return;
        animating = true;
        animationStart = SystemClock.uptimeMillis();
        handler.post(this::animationTick);
    }

    /**
     * Clearing every callback and message on the handler cancels the pending tick, so no further
     * frame is scheduled.
     */
    public void stopAnimation() {
        animating = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Movement uses an ellipse of 0.46 times the pond size around its centre and is skipped when
     * either radius is 8px or less.
     */
    public final void animationTick() {
        if (!animating) return;
        float rx = pondBounds.width() * 0.46f;
        float ry = pondBounds.height() * 0.46f;
        float cx = pondBounds.centerX();
        float cy = pondBounds.centerY();
        if (rx > 8f && ry > 8f) {
            for (Fish fish : fishes) moveFish(fish, cx, cy, rx, ry);
            for (God god : gods) {
                if (!isGodVisible(god)) continue;
                // Gods step horizontally by direction times speed and bob vertically by a sine of
                // their phase, working in pixels and converting back to fractions at the end.
                god.phase += 0.08f;
                float x = pondBounds.left + god.x * pondBounds.width();
                float y = pondBounds.top + god.y * pondBounds.height();
                x += god.direction * god.speed;
                y += (float) Math.sin(god.phase * 0.7f) * toPixelsInt(1) * 0.5f;
                float dx = (x - cx) / rx;
                float dy = (y - cy) / ry;
                // Normalised distance squared above 0.62 turns the God round and pulls it 10%
                // toward the centre; e.g. rx 184 and x at cx+150 gives 0.815²=0.66, so it reverses
                // and lands at cx+135.
                if (dx * dx + dy * dy > 0.62f) {
                    god.direction = -god.direction;
                    x = cx + (x - cx) * 0.9f;
                    y = cy + (y - cy) * 0.9f;
                }
                god.x = (x - pondBounds.left) / pondBounds.width();
                god.y = (y - pondBounds.top) / pondBounds.height();
            }
        }
        // 钓位到期（startTime 为到期时刻，秒，按塘里的时钟）的钓客每帧离场一位。
        for (int berthIndex = queuedBerths.size() - 1; berthIndex >= 0; berthIndex--) {
            // Scanning from the end and breaking after one removal means several expired anglers
            // leave one per tick.
            Berth last = queuedBerths.get(berthIndex);
            if (last.startTime > 0L && System.currentTimeMillis() / 1000L + clockOffset >= last.startTime) {
                queuedBerths.remove(berthIndex);
                break;
            }
        }
        time += 0.035f;
        invalidate();
        // A pond with more than 8 fish ticks every 140ms instead of 90ms, cutting redraw work.
        handler.postDelayed(this::animationTick, fishes.size() > 8 ? 140 : 90);
    }

    /**
     * Fish move at 0.65 of their speed with a 0.35px bob; past 0.72 normalised distance squared
     * they reverse and pull 8% inward, e.g. rx 184 and x at cx+160 gives 0.87²=0.756, so x becomes
     * cx+147.2.
     */
    public final void moveFish(Fish fish, float cx, float cy, float rx, float ry) {
        fish.phase += 0.08f;
        float x = pondBounds.left + fish.x * pondBounds.width();
        float y = pondBounds.top + fish.y * pondBounds.height();
        x += fish.direction * fish.speed * 0.65f;
        y += (float) Math.sin(fish.phase) * toPixelsInt(1) * 0.35f;
        float dx = (x - cx) / rx;
        float dy = (y - cy) / ry;
        if (dx * dx + dy * dy > 0.72f) {
            fish.direction = -fish.direction;
            x = cx + (x - cx) * 0.92f;
            y = cy + (y - cy) * 0.92f;
        }
        // Dividing by at least 1 keeps the stored fraction finite when the pond has no width.
        fish.x = (x - pondBounds.left) / Math.max(1f, pondBounds.width());
        fish.y = (y - pondBounds.top) / Math.max(1f, pondBounds.height());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until onSizeChanged sets bounds the pond is empty, so nothing is drawn.
        if (pondBounds.width() < 2f) return;
        if (lastWidth != getWidth() || lastHeight != getHeight()) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            // The gradient centre is raised 12% of the water height and its radius is 0.62 of the
            // larger side, giving a lighter top; it is only rebuilt when the view size changes.
            waterPaint.setShader(new RadialGradient(
                    waterBounds.centerX(),
                    waterBounds.centerY() - waterBounds.height() * 0.12f,
                    Math.max(waterBounds.width(), waterBounds.height()) * 0.62f,
                    new int[]{0xFFD8F6FF, 0xFF3EAEDE, 0xFF145E92},
                    new float[]{0f, 0.48f, 1f},
                    Shader.TileMode.CLAMP
            ));
        }
        // Layer order is rim, clipped water effects, water outline and highlight arc, then fish,
        // Gods, badge and anglers on top, unclipped so labels and anglers may overlap the rim.
        canvas.drawOval(pondBounds, rimPaint);
        outlinePaint.setColor(0xFF8D6A3A);
        outlinePaint.setStrokeWidth(toPixelsInt(3));
        canvas.drawOval(pondBounds, outlinePaint);

        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawOval(waterBounds, waterPaint);
        // With more than 8 fish only the reflection is drawn inside the water to lighten each
        // frame.
        if (fishes.size() <= 8) {
            drawReflection(canvas);
            drawWaterLines(canvas);
            drawFishWakes(canvas);
            drawBubbles(canvas);
        } else {
            drawReflection(canvas);
        }
        canvas.restore();

        outlinePaint.setColor(0xFF16608C);
        outlinePaint.setStrokeWidth(toPixelsInt(3));
        canvas.drawOval(waterBounds, outlinePaint);
        outlinePaint.setColor(0x99FFFFFF);
        outlinePaint.setStrokeWidth(toPixelsInt(2));
        // The arc runs 128 degrees clockwise from 206 degrees, across the upper part of the water
        // edge.
        canvas.drawArc(waterBounds, 206, 128, false, outlinePaint);

        // Reset so label overlap checks only consider labels placed in this frame.
        labelCount = 0;
        for (Fish fish : fishes) drawFish(canvas, fish);
        for (God god : gods) drawGod(canvas, god);
        if (stealMarkEnabled) drawStealBadge(canvas);
        drawAngler(canvas);
    }

    /**
     * Keeps at most the first 18 records; null or nameless records within them are dropped but
     * still count toward the cap. Existing fish are reused by name so position, direction and
     * phase carry over, fish missing from the list disappear, and level is clamped, e.g. 0 becomes
     * 1 and 7 becomes 4, before size is recomputed.
     */
    public void setFish(List<FishRecord> records) {
        ArrayList<Fish> updated = new ArrayList<Fish>();
        if (records != null) {
            int count = Math.min(18, records.size());
            for (int i = 0; i < count; i++) {
                FishRecord record = records.get(i);
                if (record == null || record.name == null || record.name.isEmpty()) continue;
                Fish fish = findFish(record.name);
                if (fish == null) fish = createFish(record.name);
                int level = record.level < 1 ? 1 : Math.min(4, record.level);
                fish.level = level;
                fish.dexIndex = record.dexIndex;
                fish.startTime = record.startTime;
                fish.quality = record.quality;
                fish.qualityTime = record.qualityTime;
                fish.size = toPixelsInt(sizeForLevel(level));
                updated.add(fish);
            }
        }
        fishes.clear();
        fishes.addAll(updated);
        invalidate();
    }

    /**
     * Same replace-and-reuse scheme as setFish, keyed by type and without a count cap; existing
     * Gods keep position, phase and cached glow.
     */
    public void setGods(List<GodRecord> records) {
        ArrayList<God> updated = new ArrayList<God>();
        if (records != null) {
            for (GodRecord record : records) {
                if (record == null || record.type == null || record.type.isEmpty()) continue;
                God god = findGod(record.type);
                if (god == null) god = createGod(record.type);
                god.expireAt = record.expireAt;
                updated.add(god);
            }
        }
        gods.clear();
        gods.addAll(updated);
        invalidate();
    }

    /**
     * Hit lists are cleared too so a tap before the next draw cannot reach a removed berth.
     */
    public void setBerths(List<Berth> list) {
        berths.clear();
        queuedBerths.clear();
        hitRects.clear();
        hitBerths.clear();
        if (list != null) {
            // berths holds every slot (it spaces the anglers round the rim); only occupied ones
            // get an angler.
            for (Berth berth : list) {
                if (berth == null) continue;
                berths.add(berth);
                if (berth.occupied) queuedBerths.add(berth);
            }
        }
        invalidate();
    }

    /**
     * Clearing the rectangle on disable leaves no stale tap area for the badge.
     */
    public void setStealMark(boolean enabled) {
        if (stealMarkEnabled == enabled) return;
        stealMarkEnabled = enabled;
        if (!enabled) stealBadgeRect.setEmpty();
        invalidate();
    }

    public void setBerthListener(BerthListener listener) {
        berthListener = listener;
    }

    /**
     * The value is an offset in seconds added to local epoch seconds, not an absolute time.
     */
    public void setClock(long clock) {
        clockOffset = clock;
    }

    /**
     * Only ACTION_UP with a fish listener set is handled, so berth taps are ignored while no fish
     * listener is set. Priority is steal badge, then anglers, then the nearest fish within 28dp;
     * the strict less-than keeps the earlier fish on equal distance. Returning true on ACTION_DOWN
     * keeps the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            if (stealMarkEnabled && stealBadgeRect.contains(event.getX(), event.getY())) {
                Fish target = findTargetFish();
                if (target != null) listener.onFishClick(target.name, target.level);
                // A badge tap is consumed even when no target fish remains.
                return true;
            }
            for (int i = 0; i < hitRects.size() && i < hitBerths.size(); i++) {
                if (hitRects.get(i).contains(event.getX(), event.getY())) {
                    if (berthListener != null) berthListener.onBerthClick(hitBerths.get(i));
                    return true;
                }
            }
            Fish best = null;
            float bestDistance = toPixelsInt(28);
            for (Fish fish : fishes) {
                float x = pondBounds.left + fish.x * pondBounds.width();
                float y = pondBounds.top + fish.y * pondBounds.height();
                float distance = (float) Math.hypot(event.getX() - x, event.getY() - y);
                if (distance < bestDistance) {
                    best = fish;
                    bestDistance = distance;
                }
            }
            if (best != null) listener.onFishClick(best.name, best.level);
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    /**
     * Every start value derives from the name hash so a fish reappears the same way; e.g. hash 123
     * gives colour index 3, speed 1.15dp, direction -1, phase 1.4375, x 0.21 and y 0.39. Start x
     * spans 0.18..0.77 and y 0.22..0.71 of the pond.
     */
    public final Fish createFish(String name) {
        Fish fish = new Fish();
        fish.name = name;
        fish.level = 1;
        int hash = Math.abs(name.hashCode());
        fish.colorIndex = hash % FISH_COLORS.length;
        fish.color = FISH_COLORS[fish.colorIndex];
        fish.size = toPixelsInt(sizeForLevel(fish.level));
        fish.startTime = 0L;
        fish.speed = toPixelsInt(1) * (0.85f + (hash % 5) * 0.10f);
        fish.direction = (hash & 1) == 0 ? 1f : -1f;
        fish.startDirection = fish.direction;
        fish.heading = fish.direction > 0f ? 0.25f : 2.8915927f;
        fish.phase = (hash % 100) / 16f;
        fish.x = 0.18f + (hash % 60) / 100f;
        fish.y = 0.22f + ((hash / 7) % 50) / 100f;
        randomizeFishPhase(fish);
        return fish;
    }

    /**
     * Target x falls in [0.18, 0.82), target y in [0.16, 0.84) and the tick count in 45..124.
     */
    public final void randomizeFishPhase(Fish fish) {
        fish.targetX = 0.18f + random.nextFloat() * 0.64f;
        fish.targetY = 0.16f + random.nextFloat() * 0.68f;
        fish.wanderTicks = 45 + random.nextInt(80);
    }

    /**
     * Gods start at 34dp size with x in 0.28..0.67 and y in 0.30..0.59, seeded from the type hash.
     */
    public final God createGod(String type) {
        God god = new God();
        god.type = type;
        int hash = Math.abs(type.hashCode());
        god.size = toPixelsInt(34);
        god.speed = toPixelsInt(1) * 0.72f;
        god.direction = (hash & 1) == 0 ? 1f : -1f;
        god.phase = (hash % 80) / 12f;
        god.x = 0.28f + (hash % 40) / 100f;
        god.y = 0.30f + ((hash / 5) % 30) / 100f;
        return god;
    }

    /**
     * expireAt must be on the SystemClock.uptimeMillis scale; zero or less means the God never
     * expires.
     */
    public final boolean isGodVisible(God god) {
        return god.expireAt <= 0L || SystemClock.uptimeMillis() <= god.expireAt;
    }

    /**
     * The sprite comes from the record's dexIndex or the name hash. scale(-direction) mirrors the
     * sprite with the swim direction and the rotation wobbles up to 7 degrees; the halo and label
     * are drawn after restore so they stay upright in screen coordinates.
     */
    public final void drawFish(Canvas canvas, Fish fish) {
        float x = pondBounds.left + fish.x * pondBounds.width();
        float y = pondBounds.top + fish.y * pondBounds.height();
        int spriteIndex = fish.dexIndex > 0 ? fish.dexIndex : dexIndexFor(fish.name);
        Bitmap bitmap = loadDexBitmap(spriteIndex);
        float wobble = (float) Math.sin(fish.phase * 2.2f);
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(-fish.direction, 1f);
        canvas.rotate(wobble * 7f);
        if (bitmap != null) {
            // Sprite width is 2.15 times the fish size and height follows the bitmap's aspect
            // ratio; Math.max guards a zero width.
            float width = fish.size * 2.15f;
            float height = width * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
            iconDest.set(-width / 2f, -height / 2f, width / 2f, height / 2f);
            canvas.drawBitmap(bitmap, null, iconDest, bitmapPaint);
        } else {
            bodyPaint.setColor(fish.color);
            bodyEdgePaint.setColor(darken(fish.color));
            float bodyHeight = fish.size * 0.62f;
            canvas.drawOval(-fish.size * 0.45f, -bodyHeight * 0.5f, fish.size * 0.50f, bodyHeight * 0.5f, bodyPaint);
            float eyeY = -bodyHeight * 0.08f;
            canvas.drawCircle(fish.size * 0.22f, eyeY, bodyHeight * 0.16f, eyeWhitePaint);
            canvas.drawCircle(fish.size * 0.26f, eyeY, bodyHeight * 0.08f, pupilPaint);
        }
        canvas.restore();
        // Only level 4 fish get a gold halo of 1.2 times their size.
        if (fish.level >= 4) {
            haloPaint.setStrokeWidth(toPixelsInt(2));
            canvas.drawCircle(x, y, fish.size * 1.2f, haloPaint);
        }
        drawFishLabel(canvas, fish, x, y);
    }

    /**
     * Maps a name to a sprite number 1..20; e.g. hash 123 gives 123%20+1=4, and a null name gives
     * 1.
     */
    public final int dexIndexFor(String name) {
        int code = name == null ? 0 : name.hashCode();
        if (code < 0) code = -code;
        return (code % 20) + 1;
    }

    /**
     * The label shifts 18% of the fish size toward the swim direction; percent is clamped to
     * 0..100 and the level to 1..4.
     */
    public final void drawFishLabel(Canvas canvas, Fish fish, float x, float y) {
        float labelX = x + fish.direction * fish.size * 0.18f;
        float progress = growthProgress(fish);
        int percent = Math.round(progress * 100f);
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        int level = fish.level < 1 ? 1 : Math.min(4, fish.level);

        // Labels are shown only during the first 3 seconds of every 2-minute cycle.
        long now = SystemClock.uptimeMillis();
        // Setting the origin lazily gives a cycle start even when startAnimation was never called.
        if (animationStart <= 0L) animationStart = now;
        long cycle = 120000L;
        long phase = (now - animationStart) % cycle;
        if (phase < 0) phase += cycle;
        if (phase >= 3000L) return;

        // Text is rebuilt and measured only when percent or level changes, avoiding a measureText
        // call every frame.
        if (fish.labelPercent != percent || fish.labelLevel != level) {
            fish.labelPercent = percent;
            fish.labelLevel = level;
            fish.label = STAGE_NAMES[level] + " " + percent + "%";
            fish.labelWidth = textPaint.measureText(fish.label);
        }
        String label = fish.label;
        // The box is at least 52dp wide plus 5dp padding each side, and its bottom sits 1.2 times
        // the fish size plus 4dp above the fish centre.
        float labelWidth = Math.max(fish.labelWidth, toPixelsInt(52));
        float labelHeight = toPixelsInt(22);
        float labelLeft = labelX - labelWidth / 2f;
        float labelRight = labelX + labelWidth / 2f;
        float labelBottom = y - fish.size * 1.2f - toPixelsInt(4);
        float labelTop = labelBottom - labelHeight;
        labelLeft -= toPixelsInt(5);
        labelRight += toPixelsInt(5);
        tempRect.set(labelLeft, labelTop, labelRight, labelBottom);
        // Once 18 labels are placed, further labels in this frame are skipped.
        if (labelCount >= labelRects.length) return;

        // Move the label up until it no longer overlaps an earlier one (at most 4 tries).
        for (int attempt = 0; attempt < 4; attempt++) {
            boolean hit = false;
            for (int i = 0; i < labelCount; i++) {
                if (RectF.intersects(tempRect, labelRects[i])) {
                    hit = true;
                    break;
                }
            }
            if (!hit) break;
            // Each overlap moves the box up 24dp; after the last try it is kept where it is even
            // if it still overlaps.
            tempRect.offset(0f, -toPixelsInt(24));
        }
        // Clamping to 2dp below the pond top can push a moved box back down onto an earlier label.
        if (tempRect.top < pondBounds.top + toPixelsInt(2)) {
            tempRect.offset(0f, pondBounds.top + toPixelsInt(2) - tempRect.top);
        }
        labelTop = tempRect.top;
        labelLeft = tempRect.left;
        labelRight = tempRect.right;
        labelBottom = tempRect.bottom;
        labelRects[labelCount++].set(labelLeft, labelTop, labelRight, labelBottom);

        canvas.drawRoundRect(
                labelLeft,
                labelTop,
                labelRight,
                labelBottom,
                toPixelsInt(6),
                toPixelsInt(6),
                labelBgPaint
        );
        int quality = currentQuality(fish);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAlpha(255);
        // Quality 70 or more shows green, 35 to 69 amber, below 35 grey.
        dotPaint.setColor(quality >= 70 ? 0xFF3EBE6A : quality >= 35 ? 0xFFF0B429 : 0xFFB0A090);
        canvas.drawCircle(labelLeft + toPixelsInt(6), labelTop + toPixelsInt(8), toPixelsInt(3), dotPaint);
        canvas.drawText(label, (labelLeft + labelRight) / 2f, labelTop + toPixelsInt(11), textPaint);

        // The bar spans the unpadded label width and fills by growth, e.g. a 52dp bar at 50% fills
        // 26dp.
        float barLeft = labelX - labelWidth / 2f;
        float barRight = barLeft + labelWidth;
        float barTop = labelBottom - toPixelsInt(6);
        float barBottom = labelBottom - toPixelsInt(2);
        barBgPaint.setStrokeWidth(0f);
        canvas.drawRoundRect(barLeft, barTop, barRight, barBottom, toPixelsInt(2), toPixelsInt(2), barBgPaint);
        canvas.drawRoundRect(barLeft, barTop, barLeft + labelWidth * progress, barBottom, toPixelsInt(2), toPixelsInt(2), barFillPaint);
    }

    /**
     * Each fish gets two expanding rings half a cycle apart (one when more than 10 fish). A ring's
     * phase cycles 0..1 as fish.phase grows; its half-width goes from 0.55 to 1.9 times the fish
     * size while alpha fades from 55 to 0, e.g. phase 0.5 gives 1.225 times size and alpha 27.
     */
    public final void drawFishWakes(Canvas canvas) {
        ringPaint.setStrokeWidth(Math.max(1, toPixelsInt(1)));
        for (Fish fish : fishes) {
            float x = pondBounds.left + fish.x * pondBounds.width();
            float y = pondBounds.top + fish.y * pondBounds.height();
            int rings = fishes.size() > 10 ? 1 : 2;
            for (int ring = 0; ring < rings; ring++) {
                float phase = (fish.phase * 0.05f + ring * 0.5f) % 1f;
                float rx = fish.size * (1.35f * phase + 0.55f);
                float ry = 0.38f * rx;
                ringPaint.setAlpha((int) ((1f - phase) * 55f));
                // The top edge is only 0.2 of the vertical radius above the fish, so the ring
                // trails mostly below it.
                ovalRect.set(x - rx, y - 0.2f * ry, rx + x, ry + y);
                canvas.drawOval(ovalRect, ringPaint);
            }
        }
    }

    /**
     * A faint oval 16% of the water height above centre sways up to 8% of the width; the paint
     * goes back to STROKE for later users.
     */
    public final void drawReflection(Canvas canvas) {
        float wobble = (float) Math.sin(time * 0.22f);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(0x18FFFFFF);
        float rx = waterBounds.width() * 0.34f;
        float ry = waterBounds.height() * 0.10f;
        float cx = waterBounds.centerX() + wobble * waterBounds.width() * 0.08f;
        float cy = waterBounds.centerY() - waterBounds.height() * 0.16f;
        ovalRect.set(cx - rx, cy - ry, cx + rx, cy + ry);
        canvas.drawOval(ovalRect, highlightPaint);
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Three wavy lines at 30%, 50% and 70% of the water height are sampled every 12dp (never under
     * 8px) from two sines moving in opposite directions.
     */
    public final void drawWaterLines(Canvas canvas) {
        ripplePaint.setStrokeWidth(Math.max(1, toPixelsInt(1)));
        int gap = Math.max(toPixelsInt(12), 8);
        for (int line = 0; line < 3; line++) {
            float baseY = waterBounds.top + waterBounds.height() * (0.30f + line * 0.20f);
            ripplePath.reset();
            boolean started = false;
            for (float x = waterBounds.left; x <= waterBounds.right; x += gap) {
                float y = baseY
                        + (float) Math.sin(x * 0.010f + time * 0.45f + line) * toPixelsInt(2)
                        + (float) Math.sin(x * 0.027f - time * 0.28f + line * 1.6f) * toPixelsInt(1);
                if (!started) {
                    ripplePath.moveTo(x, y);
                    started = true;
                } else {
                    ripplePath.lineTo(x, y);
                }
            }
            // The alpha is shifted into the top byte: 22, 30 and 38 for the three lines over the
            // same RGB.
            ripplePaint.setColor(((22 + line * 8) << 24) | 0xD4F1FF);
            canvas.drawPath(ripplePath, ripplePaint);
        }
        // Sixteen streaks get fixed positions from their index seed and drift right with time,
        // wrapped into the water width by the modulo.
        for (int i = 0; i < 16; i++) {
            float seed = i * 1.37f;
            float xMix = (float) (0.5 + Math.sin(seed * 2.1f) * 0.5);
            float yMix = (float) (0.5 + Math.sin(seed * 3.4f) * 0.5);
            float x = waterBounds.left + waterBounds.width() * ((xMix * 0.72f + (time * 0.006f * (0.6f + (i % 3) * 0.25f) + i * 0.061f) % 1f) % 1f);
            float y = waterBounds.top + waterBounds.height() * (0.16f + yMix * 0.66f) + (float) Math.sin(time * 0.33f + seed) * toPixelsInt(1);
            float length = toPixelsInt(8) + toPixelsInt(5) * (i % 4);
            // Every fourth streak is 2dp thick and the rest 1px; directionSign points every fifth
            // streak left.
            ripplePaint.setStrokeWidth(i % 4 == 0 ? toPixelsInt(2) : 1);
            ripplePaint.setColor(((36 + (i % 5) * 14) << 24) | 0xF7FCFF);
            canvas.drawLine(x, y, x + directionSign(i) * length, y + (float) Math.sin(seed) * toPixelsInt(1), ripplePaint);
        }
    }

    public final float directionSign(int i) {
        return i % 5 == 0 ? -1f : 1f;
    }

    /**
     * Seven dots each show for the first 45% of their cycle with alpha fading from 120 to 0; the
     * phase grows 0.0014 per tick, so a cycle takes about 714 ticks.
     */
    public final void drawBubbles(Canvas canvas) {
        dotPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 7; i++) {
            float phase = (time * 0.04f + i * 0.17f) % 1f;
            if (phase > 0.45f) continue;
            float x = waterBounds.centerX() + (float) Math.cos(time * 0.05f + i * 1.9f) * waterBounds.width() * (0.12f + (i % 3) * 0.08f);
            float y = waterBounds.centerY() + (float) Math.sin(i * 1.9f) * waterBounds.height() * 0.16f;
            dotPaint.setAlpha((int) (120 * (1f - phase / 0.45f)));
            canvas.drawCircle(x, y, toPixelsInt(1), dotPaint);
        }
    }

    public final void drawGod(Canvas canvas, God god) {
        if (!isGodVisible(god)) return;
        float x = pondBounds.left + god.x * pondBounds.width();
        float y = pondBounds.top + god.y * pondBounds.height();
        // The glow pulses between 0.1 and 1.0 of full alpha.
        float glow = 0.55f + (float) Math.sin(god.phase) * 0.45f;
        int base = colorForType(god.type);
        // The gradient is built once per God around the origin, valid because the canvas is
        // translated to the God before use; it fades from the type colour at alpha 0x70 to
        // transparent.
        if (god.glow == null) {
            float radius = Math.max(toPixelsInt(8), god.size * 1.45f);
            god.glow = new RadialGradient(0f, 0f, radius,
                    new int[]{(base & 0x00FFFFFF) | 0x70000000, 0x00000000},
                    new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        }
        canvas.save();
        canvas.translate(x, y);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setShader(god.glow);
        highlightPaint.setAlpha((int) (glow * 255));
        canvas.drawCircle(0f, 0f, god.size * 1.45f, highlightPaint);
        // The shader and alpha are reset because highlightPaint is shared with drawReflection.
        highlightPaint.setShader(null);
        highlightPaint.setAlpha(255);
        highlightPaint.setStyle(Paint.Style.STROKE);
        Bitmap bitmap = loadGodIcon(god.type);
        // Unlike fish, Gods are mirrored by +direction.
        canvas.scale(god.direction, 1f);
        if (bitmap != null) {
            float size = god.size * 2.2f;
            float height = size * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
            godDest.set(-size / 2f, -height / 2f, size / 2f, height / 2f);
            canvas.drawBitmap(bitmap, null, godDest, godBitmapPaint);
        }
        canvas.restore();

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFFFFFFFF);
        // Five sparkles orbit 1.256 rad apart on an ellipse flattened to 0.48, with radius 0.85 ±
        // 0.22 of the God size.
        for (int i = 0; i < 5; i++) {
            float angle = god.phase * 0.65f + i * 1.256f;
            float orbit = god.size * (0.85f + 0.22f * (float) Math.sin(god.phase + i));
            float px = x + (float) Math.cos(angle) * orbit;
            float py = y + (float) Math.sin(angle) * orbit * 0.48f;
            dotPaint.setAlpha((int) (210 * (0.35f + 0.65f * (0.5f + 0.5f * (float) Math.sin(god.phase * 1.4f + i)))));
            canvas.drawCircle(px, py, toPixels(i % 2 == 0 ? 2.2f : 1.4f), dotPaint);
        }
    }

    /**
     * Types other than "div" and "hash", including "point", get the blue default.
     */
    public final int colorForType(String type) {
        if ("div".equals(type)) return 0xFFFFC83D;
        if ("hash".equals(type)) return 0xFFC084FC;
        return 0xFF7EC8FF;
    }

    /**
     * Returns a size in dp, converted by callers.
     */
    public static int sizeForLevel(int level) {
        if (level <= 1) return 16;
        if (level == 2) return 20;
        if (level == 3) return 26;
        return 32;
    }

    // Growth goes from 0 at the start time (seconds) to full after 4 hours.
    public final float growthProgress(Fish fish) {
        if (fish.startTime <= 0L) return 0f;
        // For example 7200 seconds after the start gives 7200/14400 = 0.5; a zero or negative
        // start time means no growth.
        long elapsed = System.currentTimeMillis() / 1000L + clockOffset - fish.startTime;
        float progress = elapsed / 14400f;
        if (progress < 0f) return 0f;
        if (progress > 1f) return 1f;
        return progress;
    }

    // Quality drops by 10 points per hour after the last quality time.
    public final int currentQuality(Fish fish) {
        // Without a quality time, decay counts from the start time, and a zero or negative base
        // becomes 70. Integer division truncates: base 80 after 9000s loses 9000*10/3600 = 25,
        // giving 55. Before the reference time the base is returned, capped at 100.
        int base = fish.quality;
        long last = fish.qualityTime;
        if (last <= 0L) {
            last = fish.startTime;
            if (base <= 0) base = 70;
        }
        if (base <= 0) base = 70;
        long now = System.currentTimeMillis() / 1000L + clockOffset;
        if (now < last) return Math.min(100, base);
        int quality = base - (int) (((now - last) * 10L) / 3600L);
        if (quality < 0) return 0;
        if (quality > 100) return 100;
        return quality;
    }

    /**
     * Searches the current list, so setFish must call it before replacing fishes.
     */
    public final Fish findFish(String name) {
        for (Fish fish : fishes) {
            if (name.equals(fish.name)) return fish;
        }
        return null;
    }

    public final God findGod(String type) {
        for (God god : gods) {
            if (type.equals(god.type)) return god;
        }
        return null;
    }

    /**
     * Picks the level 4 fish with the smallest y fraction, i.e. highest on screen; ties keep the
     * earlier fish.
     */
    public final Fish findTargetFish() {
        Fish target = null;
        for (Fish fish : fishes) {
            if (fish.level >= 4 && (target == null || fish.y < target.y)) target = fish;
        }
        return target;
    }

    /**
     * The tap rectangle is cleared each frame and only set when a target is drawn. Text size and
     * colour are saved and restored because textPaint is shared with the labels.
     */
    public final void drawStealBadge(Canvas canvas) {
        Fish target = findTargetFish();
        stealBadgeRect.setEmpty();
        if (target == null || pondBounds.width() < 8f) return;
        float x = pondBounds.left + target.x * pondBounds.width();
        float y = pondBounds.top + target.y * pondBounds.height();
        float bob = (float) Math.sin(time * 0.4f) * toPixelsInt(4);
        float stemHeight = toPixelsInt(26);
        float bubbleHeight = toPixelsInt(22);
        float oldTextSize = textPaint.getTextSize();
        textPaint.setTextSize(toPixelsInt(12));
        float textWidth = textPaint.measureText("可偷鱼");
        float bubbleWidth = textWidth + toPixelsInt(16);
        float left = x - bubbleWidth / 2f;
        float top = y - target.size * 0.90f - bubbleHeight - stemHeight - toPixelsInt(4) + bob;
        // The bubble top is clamped to 2dp from the view top.
        if (top < toPixelsInt(2)) top = toPixelsInt(2);
        labelBgPaint.setColor(0xFFFFF6E0);
        canvas.drawRoundRect(left, top, left + bubbleWidth, top + bubbleHeight, toPixelsInt(11), toPixelsInt(11), labelBgPaint);
        int oldColor = textPaint.getColor();
        textPaint.setColor(0xFFC45C16);
        canvas.drawText("可偷鱼", x, top + toPixelsInt(15), textPaint);
        textPaint.setColor(oldColor);
        textPaint.setTextSize(oldTextSize);

        float stemTop = top + bubbleHeight + toPixelsInt(1);
        bodyPaint.setColor(0xFFFFD7A8);
        canvas.drawRoundRect(x - toPixelsInt(5), stemTop, x + toPixelsInt(5), stemTop + stemHeight, toPixelsInt(5), toPixelsInt(5), bodyPaint);
        bodyPaint.setColor(0xFFFFF8F2);
        canvas.drawRoundRect(x - toPixelsInt(3), stemTop + toPixelsInt(2), x + toPixelsInt(3), stemTop + toPixelsInt(8), toPixelsInt(2), toPixelsInt(2), bodyPaint);
        bodyPaint.setColor(0xFFFFD7A8);
        canvas.drawCircle(x, stemTop + stemHeight + toPixelsInt(2), toPixelsInt(8), bodyPaint);
        // The tap area pads the bubble by 8dp sideways and 6dp above and extends 14dp below the
        // stem.
        stealBadgeRect.set(left - toPixelsInt(8), top - toPixelsInt(6), left + bubbleWidth + toPixelsInt(8), stemTop + stemHeight + toPixelsInt(14));
    }

    /**
     * Icons are cached per type and downscaled to fit a 96dp box, never upscaled; the full-size
     * original is recycled once a separate scaled copy exists. Unknown types return null without
     * caching.
     */
    public final Bitmap loadGodIcon(String type) {
        Bitmap cached = bitmapCache.get(type);
        if (cached != null) return cached;
        int resId = 0;
        if ("div".equals(type)) resId = R.drawable.pond_god_swim_div;
        else if ("hash".equals(type)) resId = R.drawable.pond_god_swim_hash;
        else if ("point".equals(type)) resId = R.drawable.pond_god_swim_point;
        if (resId == 0) return null;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap == null) return null;
        int target = toPixelsInt(96);
        float scale = Math.min((float) target / bitmap.getWidth(), (float) target / bitmap.getHeight());
        if (scale < 1f) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        bitmapCache.put(type, bitmap);
        return bitmap;
    }

    /**
     * Out-of-range indexes fall back to 1. The drawable is found by name, e.g. 7 gives
     * pond_dex_07, and scaled to fit 128dp; a missing resource returns null each call so drawFish
     * uses the oval body.
     */
    public final Bitmap loadDexBitmap(int index) {
        if (index < 1 || index > 20) index = 1;
        Bitmap cached = dexBitmaps[index];
        if (cached != null) return cached;
        Resources resources = getResources();
        int resId = resources.getIdentifier(
                String.format(Locale.US, "pond_dex_%02d", index),
                "drawable",
                getContext().getPackageName()
        );
        if (resId == 0) return null;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap == null) return null;
        int target = toPixelsInt(128);
        float scale = Math.min((float) target / bitmap.getWidth(), (float) target / bitmap.getHeight());
        if (scale < 1f) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        dexBitmaps[index] = bitmap;
        return bitmap;
    }

    /**
     * Hit lists are rebuilt every frame and stay empty when no anglers are drawn. The first decode
     * fixes the icon at 20dp when more than 8 are queued, else 28dp.
     */
    public final void drawAngler(Canvas canvas) {
        hitRects.clear();
        hitBerths.clear();
        if (queuedBerths.isEmpty()) return;
        if (pondBounds.width() < 8f) return;
        if (anglerBitmap == null) {
            Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.pond_angler);
            if (source != null) {
                int size = toPixelsInt(queuedBerths.size() > 8 ? 20 : 28);
                anglerBitmap = Bitmap.createScaledBitmap(source, size, size, true);
                if (anglerBitmap != source) source.recycle();
            }
        }
        // Slots are spread over all berths, not only occupied ones; Math.max avoids dividing by
        // zero.
        int count = Math.max(berths.size(), 1);
        int size = anglerBitmap != null ? anglerBitmap.getWidth() : toPixelsInt(queuedBerths.size() > 8 ? 20 : 28);
        // The radii shrink by half an icon so anglers sit inside the rim.
        float rx = pondBounds.width() / 2f - size / 2f;
        float ry = pondBounds.height() / 2f - size / 2f;
        textPaint.setTextSize(toPixelsInt(9));
        for (Berth berth : queuedBerths) {
            // 钓客按钓位序号均匀排在塘沿上，从正上方顺时针。
            int slot = Math.max(0, berths.indexOf(berth));
            // For example 6 berths and slot 2 give -90+120 = 30 degrees, lower right of centre.
            double angle = -Math.PI / 2 + 2 * Math.PI * slot / count;
            float x = pondBounds.centerX() + (float) Math.cos(angle) * rx;
            float y = pondBounds.centerY() + (float) Math.sin(angle) * ry;
            tempRect.set(x - size / 2f, y - size / 2f, x + size / 2f, y + size / 2f);
            if (anglerBitmap != null) {
                canvas.drawBitmap(anglerBitmap, null, tempRect, bitmapPaint);
            } else {
                bodyPaint.setColor(0xFF3A6EA5);
                canvas.drawCircle(x, y, size / 2f, bodyPaint);
            }
            if (!berth.ownerName.isEmpty()) {
                canvas.drawText(berth.ownerName, x, tempRect.bottom + toPixelsInt(10), textPaint);
            }
            RectF hit = new RectF(tempRect);
            // Hit areas are 6dp larger than the icon on every side.
            hit.inset(-toPixelsInt(6), -toPixelsInt(6));
            hitRects.add(hit);
            hitBerths.add(berth);
        }
        // Restores the default label size set in the constructor.
        textPaint.setTextSize(10 * density);
    }

    /**
     * Rounds to whole pixels, e.g. density 2.75 turns 4dp into 11px.
     */
    public final int toPixelsInt(int dp) {
        return Math.round(toPixels(dp));
    }

    public final float toPixels(float dp) {
        return dp * density;
    }

    /**
     * Per-fish mutable state; x and y are fractions of pondBounds, and the label fields cache the
     * text and its width, with -1 forcing the first build.
     */
    public static final class Fish {
        public String name;
        public int level;
        public int dexIndex;
        public long startTime;
        public int quality;
        public long qualityTime;
        public float targetX;
        public float targetY;
        public int wanderTicks;
        public int color;
        public int colorIndex;
        public float size;
        public float speed;
        public float direction;
        public float startDirection;
        public float heading;
        public float phase;
        public float x;
        public float y;
        public int labelPercent = -1;
        public int labelLevel = -1;
        public float labelWidth;
        public String label = "";
    }

    /**
     * Per-God state; x and y are fractions of pondBounds and glow holds the gradient drawGod
     * builds on first draw.
     */
    public static final class God {
        public String type = "";
        public float x;
        public float y;
        public float direction = 1f;
        public float phase;
        public float speed;
        public float size;
        public long expireAt;
        public RadialGradient glow;
    }
}
