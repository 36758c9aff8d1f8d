/*
 * Renders a 1080x1920 invite poster on a background thread and hands it back on the main thread.
 * generatePosterAsync starts a thread running buildPoster. buildPoster loads the logo, encodes the
 * invite URL as a QR bitmap, picks a drawing method by style, and posts onSuccess with the bitmap
 * or onError through the main looper. The four draw methods share helpers for the rounded logo,
 * the white QR card, the step cards and the text paints. Each draw method recycles the QR bitmap
 * it is given, so callers must not use it afterwards.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;

import app.network.RetrofitClient;

import okhttp3.Request;
import okhttp3.Response;

public abstract class InvitePosterUtils {
    /**
     * When reached through buildPoster, both methods are invoked on the main thread.
     */
    public interface PosterCallback { void onSuccess(Bitmap poster); void onError(); }
/**
 * Returns at once; all loading and drawing happen on a new thread named "invite-poster".
 */
public static void generatePosterAsync(final Context context, final String inviteCode, final int style, final PosterCallback callback) {
        new Thread(() -> buildPoster(context, inviteCode, style, callback), "invite-poster").start();
    }

public static void deliverResult(PosterCallback callback, Bitmap poster) {
        callback.onSuccess(poster);
    }

/**
 * Stretches src to a size-by-size square without keeping its aspect ratio. It draws an opaque
 * rounded rectangle, then draws the bitmap with SRC_IN so that only pixels inside the rounded
 * shape keep the image. The scaled copy is recycled only when it is a new bitmap; src itself is
 * left alone.
 */
public static Bitmap toRoundedBitmap(Bitmap src, int size, float radius) {
        Bitmap bitmap = Bitmap.createScaledBitmap(src, size, size, true);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(0, 0, size, size);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (bitmap != src) bitmap.recycle();
        return output;
    }

/**
     * 默认邀请海报（1080x1920）
     */
public static Bitmap drawJoinPoster(Context ctx, Bitmap logo, Bitmap qr, String inviteCode) {
        // Fixed poster size, with every coordinate below in pixels of this canvas.
        int w = 1080, h = 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        Paint p = new Paint();

        // 紫色渐变背景
        Shader shader = new LinearGradient(0, 0, w, h,
                new int[]{Color.parseColor("#C45CFF"), Color.parseColor("#3A46D6"), Color.parseColor("#07111F")},
                new float[]{0f, 0.42f, 1f}, Shader.TileMode.CLAMP);
        // A diagonal gradient from the top-left to the bottom-right corner, with the middle color
        // placed at 42% of the way.
        p.setShader(shader);
        cv.drawRect(0, 0, w, h, p);

        // Logo 圆角
        int logoSize = 220; float logoX = (w - logoSize) / 2f, logoY = 120f;
        // Centered horizontally at x = (1080 - 220) / 2 = 430; nothing is drawn if the logo is
        // null.
        drawRoundedIcon(cv, logo, logoX, logoY, logoSize);

        // 标题
        Paint title = createTextPaint(72, "#FFFFFF", true);
        Paint title2 = createTextPaint(72, "#7EB6FF", true);
        title.setTextAlign(Paint.Align.LEFT); title2.setTextAlign(Paint.Align.LEFT);
        float tw = title.measureText("加入 "), tw2 = title2.measureText("Paw Ai");
        // Both parts are measured with left-aligned paints and drawn from (w - tw - tw2) / 2, so
        // the two-colored title is centered as a whole.
        float sx = (w - tw - tw2) / 2f;
        cv.drawText("加入 ", sx, 460, title);
        cv.drawText("Paw Ai", sx + tw, 460, title2);

        // 绿色副标题
        Paint sub = createTextPaint(40, "#7DFF6A", true);
        sub.setTextAlign(Paint.Align.CENTER);
        cv.drawText("用心做好自己的游戏", w / 2f, 540, sub);

        // 说明文字
        Paint desc = createTextPaint(32, "#E8E4FF", false);
        desc.setTextAlign(Paint.Align.CENTER);
        cv.drawText("每个玩家都可以做出好游戏", w / 2f, 600, desc);

        // 二维码白色卡片
        int qrSize = 680; float qx = (w - qrSize) / 2f, qy = 700;
        // The QR sits at x 200 and y 700, and its white card spans y 678 to 1402 including the 22
        // px border.
        drawQrCard(cv, qr, qx, qy, qrSize);

        // 邀请码
        if (!TextUtils.isEmpty(inviteCode)) {
            Paint code = createTextPaint(40, "#FFFFFF", true);
            code.setTextAlign(Paint.Align.CENTER);
            cv.drawText("我的邀请码  " + inviteCode, w / 2f, 1560, code);
        }

        qr.recycle();
        return bmp;
    }

/**
     * 插画海报（1080x1920）
     * 底图 assets/posters/invite_art_N.png
     */
public static Bitmap drawArtPoster(Context ctx, int artIndex, Bitmap qr, String inviteCode) {
        // A missing asset recycles the QR and returns null, which buildPoster turns into onError.
        Bitmap art = loadArtAsset(ctx, artIndex);
        if (art == null) {
            if (qr != null) qr.recycle();
            return null;
        }
        int w = 1080, h = 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        // centerCrop 铺满
        float scale = Math.max((float) w / art.getWidth(), (float) h / art.getHeight());
        float dw = art.getWidth() * scale, dh = art.getHeight() * scale;
        float dx = (w - dw) / 2f, dy = (h - dh) / 2f;
        cv.drawBitmap(art, null, new RectF(dx, dy, dx + dw, dy + dh), null);
        art.recycle();

        // 二维码
        int qrSize = 420; float qx = (w - qrSize) / 2f, qy = 1360;
        // The QR spans y 1360 to 1780, so the caption baseline is at 1832 and the code baseline at
        // 1878.
        drawQrCard(cv, qr, qx, qy, qrSize);

        // 扫码加入
        Paint cap = createTextPaint(28, "#5C6575", false);
        cap.setTextAlign(Paint.Align.CENTER);
        cv.drawText("扫码加入", w / 2f, qy + qrSize + 52, cap);

        // 邀请码
        if (!TextUtils.isEmpty(inviteCode)) {
            Paint code = createTextPaint(34, "#1A2033", true);
            code.setTextAlign(Paint.Align.CENTER);
            cv.drawText("邀请码 " + inviteCode, w / 2f, qy + qrSize + 98, code);
        }

        qr.recycle();
        return bmp;
    }

/**
 * Opens posters/invite_art_<index>.png; any exception, such as a missing file, gives null, and
 * decodeStream also gives null for undecodable bytes.
 */
public static Bitmap loadArtAsset(Context ctx, int index) {
        try (InputStream is = ctx.getAssets().open("posters/invite_art_" + index + ".png")) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        }
    }

    /* ====== 短腿猫 ====== */
public static Bitmap drawCatPoster(Bitmap logo, Bitmap qr, String inviteCode) {
        int w = 1080, h = 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        Paint p = new Paint();

        // 红色渐变背景
        Shader shader = new LinearGradient(0, 0, 0, h,
                Color.parseColor("#FF7A4A"), Color.parseColor("#C8102E"), Shader.TileMode.CLAMP);
        p.setShader(shader);
        cv.drawRect(0, 0, w, h, p);

        // logo
        int logoSize = 220;
        float logoX = (w - logoSize) / 2f;
        float logoY = 120f;
        drawRoundedIcon(cv, logo, logoX, logoY, logoSize);

        // 标题
        Paint title = createTextPaint(84, "#FFFFFF", true);
        title.setTextAlign(Paint.Align.CENTER);
        // All positions are offsets from the logo: title baseline 460, subtitle 540, QR top 680,
        // and invite code baseline 680 + 680 + 200 = 1560.
        cv.drawText("短腿猫", w / 2f, logoY + logoSize + 120, title);

        Paint sub = createTextPaint(40, "#FFE7C2", true);
        sub.setTextAlign(Paint.Align.CENTER);
        cv.drawText("每个玩家都可以做出好游戏", w / 2f, logoY + logoSize + 200, sub);

        // 二维码
        int qrSize = 680;
        float qx = (w - qrSize) / 2f;
        float qy = logoY + logoSize + 340;
        drawQrCard(cv, qr, qx, qy, qrSize);

        // 邀请码
        if (!TextUtils.isEmpty(inviteCode)) {
            Paint code = createTextPaint(40, "#FFFFFF", true);
            code.setTextAlign(Paint.Align.CENTER);
            cv.drawText("邀请码  " + inviteCode, w / 2f, qy + qrSize + 200, code);
        }

        qr.recycle();
        return bmp;
    }

/**
     * 玩法教学海报（1080x1920）
     */
public static Bitmap drawGuidePoster(Bitmap logo, Bitmap qr, String inviteCode) {
        int w = 1080, h = 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        Paint p = new Paint();

        // 蓝紫渐变背景
        int[] colors = {Color.parseColor("#7ED6FF"), Color.parseColor("#5B63F5"), Color.parseColor("#FF4F88")};
        float[] positions = {0f, 0.55f, 1f};
        Shader shader = new LinearGradient(0, 0, 0, h, colors, positions, Shader.TileMode.CLAMP);
        p.setShader(shader);
        cv.drawRect(0, 0, w, h, p);

        // logo + 品牌
        int logoSize = 120;
        float logoX = 72f, logoY = 80f;
        drawRoundedIcon(cv, logo, logoX, logoY, logoSize);
        Paint brand = createTextPaint(52, "#FFFFFF", true);
        cv.drawText("Paw AI", 216f, logoY + 80f, brand);

        // 大标题
        Paint h1 = createTextPaint(64, "#FFFFFF", true);
        cv.drawText("对话就能做出好游戏", 72f, 300f, h1);
        Paint h1sub = createTextPaint(32, "#FFF4C8", true);
        cv.drawText("每个玩家都可以做出好游戏", 72f, 360f, h1sub);

        // 三个步骤卡片
        int cardY = 430, cardH = 150, gap = 30;
        String[] stepNums = {"1", "2", "3"};
        String[] stepTitles = {"零门槛", "玩游戏", "邀请好友"};
        String[] stepDescs = {"说出想做的游戏，就能开始", "积分和红包，玩了就有", "好友用你的邀请码注册"};
        String[] stepColors = {"#7C5CFF", "#FF8A1E", "#22C55E"};
        // Cards are 180 px apart (height 150 plus gap 30), so their tops are at y 430, 610 and
        // 790.
        for (int i = 0; i < 3; i++) {
            drawStepCard(cv, 56, cardY + i * (cardH + gap), stepNums[i], stepColors[i], stepTitles[i], stepDescs[i]);
        }

        // 二维码白色卡片
        int qrSize = 560;
        // The QR top is at 430 + 3 * 180 + 70 = 1040, below the last card, which ends at 940; the
        // caption lands at 1720 and the code at 1780.
        float qx = (w - qrSize) / 2f, qy = cardY + 3 * (cardH + gap) + 70;
        drawQrCard(cv, qr, qx, qy, qrSize);

        // 扫码加入
        Paint cap = createTextPaint(30, "#FFFFFF", false);
        cap.setTextAlign(Paint.Align.CENTER);
        cv.drawText("扫码加入", w / 2f, qy + qrSize + 120, cap);

        // 邀请码
        if (!TextUtils.isEmpty(inviteCode)) {
            Paint code = createTextPaint(36, "#FFFFFF", true);
            code.setTextAlign(Paint.Align.CENTER);
            cv.drawText("邀请码 " + inviteCode, w / 2f, qy + qrSize + 180, code);
        }

        qr.recycle();
        return bmp;
    }

/* ====== 公共绘制方法 ====== */

public static void drawRoundedIcon(Canvas cv, Bitmap icon, float x, float y, int size) {
        if (icon == null) return;
        // The corner radius is 22% of the side: a 220 px logo gets 48.4 px corners.
        Bitmap rounded = toRoundedBitmap(icon, size, size * 0.22f);
        cv.drawBitmap(rounded, x, y, null);
        rounded.recycle();
    }

/**
 * The white card reaches 22 px beyond the QR on every side, with 28 px corners. The QR is then
 * stretched into the qrSize square through the destination rectangle.
 */
public static void drawQrCard(Canvas cv, Bitmap qr, float qx, float qy, float qrSize) {
        Paint w = new Paint(Paint.ANTI_ALIAS_FLAG);
        w.setColor(Color.WHITE);
        RectF card = new RectF(qx - 22, qy - 22, qx + qrSize + 22, qy + qrSize + 22);
        cv.drawRoundRect(card, 28f, 28f, w);
        cv.drawBitmap(qr, null, new RectF(qx, qy, qx + qrSize, qy + qrSize), null);
    }

/**
 * The card is always 968x150 whatever the caller's layout; from x 56 it ends at 1024, matching the
 * left margin. The number circle sits 72 px in and at half height, and the +12 on the baseline
 * brings the number roughly to the circle's middle. The title and description start 132 px in.
 */
public static void drawStepCard(Canvas cv, float x, float y, String num, String color, String title, String desc) {
        int w = 968, h = 150;
        Paint card = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 0xF2 (242 of 255) makes the card about 95% opaque white.
        card.setColor(0xF2FFFFFF);
        RectF rect = new RectF(x, y, x + w, y + h);
        cv.drawRoundRect(rect, 32f, 32f, card);
        // 圆圈数字
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(Color.parseColor(color));
        float cx = x + 72, cy = y + 75, cr = 36f;
        cv.drawCircle(cx, cy, cr, circle);
        Paint numP = createTextPaint(32, "#FFFFFF", true);
        numP.setTextAlign(Paint.Align.CENTER);
        cv.drawText(num, cx, cy + 12, numP);
        // 标题
        Paint t = createTextPaint(36, "#1A2033", true);
        cv.drawText(title, x + 132, y + 68, t);
        // 描述
        Paint d = createTextPaint(26, "#5C6575", false);
        cv.drawText(desc, x + 132, y + 114, d);
    }

/**
 * Color.parseColor throws IllegalArgumentException for a malformed color string.
 */
public static Paint createTextPaint(int textSize, String color, boolean bold) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textSize);
        p.setColor(Color.parseColor(color));
        if (bold) p.setTypeface(Typeface.DEFAULT_BOLD);
        return p;
    }

/**
 * Fetches through the client returned by getPinnedClient and closes the response with
 * try-with-resources. Returns null when the body is missing or anything throws; decodeStream also
 * yields null for non-image data.
 */
public static Bitmap downloadBitmap(String urlStr) {
        try {
            Request request = new Request.Builder().url(urlStr).build();
            try (Response response = RetrofitClient.getInstance().getPinnedClient().newCall(request).execute()) {
                if (response.body() == null) return null;
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
        } catch (Exception e) {
            return null;
        }
    }

public static String buildInviteUrl(String code) {
        // With no code the QR points to a fixed download page; otherwise the code is appended as
        // the last path segment of the join address.
        if (TextUtils.isEmpty(code)) return "https://download.example/download";
        return "https://invite.example/join/" + code;
    }

/**
 * Runs on the worker thread, and every outcome is reported through runOnMainThread.
 */
public static void buildPoster(Context context, String inviteCode, int style, PosterCallback callback) {
        try {
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), com.zenrifen.chuangye.R.mipmap.fish_logo);
            // The logo may still be null after the fallback; the draw methods then skip it.
            if (logo == null) logo = downloadBitmap("https://assets.example/app/logo.png");
            Bitmap qr = QrCodeEncoder.toBitmap(buildInviteUrl(inviteCode), 520, 2);
            Bitmap poster;
            // Style 3 and above choose art asset style - 2 (3 gives invite_art_1), 1 is the cat
            // poster, 2 is the guide, and 0 or negative values give the join poster.
            if (style >= 3) {
                poster = drawArtPoster(context, style - 2, qr, inviteCode);
            } else if (style == 1) {
                poster = drawCatPoster(logo, qr, inviteCode);
            } else if (style == 2) {
                poster = drawGuidePoster(logo, qr, inviteCode);
            } else {
                poster = drawJoinPoster(context, logo, qr, inviteCode);
            }
            // Only the art path can return null, and it is turned into the onError path here.
            if (poster == null) throw new IllegalStateException("poster");
            Bitmap finalPoster = poster;
            runOnMainThread(context, () -> deliverResult(callback, finalPoster));
        } catch (Exception e) {
            runOnMainThread(context, callback::onError);
        }
    }

public static void runOnMainThread(Context context, Runnable task) {
        // Each call posts to the main looper through a new Handler, so the task runs later on the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
