/*
 * Captures half-size JPEG screenshots of a view and uploads them, per project and role.
 * scheduleShot posts captures at 4, 11 and 20 seconds. captureScreenshot copies the view's window
 * area with PixelCopy, whose result arrives on mainHandler in onPixelCopied, which hands the
 * bitmap to a new thread for compressAndUpload. The two concurrent collections, keyed by pid + "/"
 * + role, count uploads the server accepted and mark keys the server reported full; both stop
 * further captures, and both are read from the main thread and from upload threads.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.zenrifen.chuangye.net.ApiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Play-mode gameplay screenshots, taken with {@link PixelCopy} from the Activity window over the
 * given view's bounds and uploaded in the background.
 */
public abstract class ScreenshotReporter {

    /**
     * Accepted uploads per key, e.g. pid "p1" with a null role gives key "p1/". Captures stop once
     * the count reaches 3.
     */
    public static final ConcurrentHashMap<String, Integer> shotCounts = new ConcurrentHashMap<>();
    /**
     * Keys the server answered with the text "full". No capture or upload is attempted for them
     * afterwards.
     */
    public static final Set<String> fullKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void scheduleShot(final Activity act, final View view, final String pid, final String shotRole) {
        if (act == null || pid == null || pid.isEmpty()) {
            return;
        }
        final String key = pid + "/" + (shotRole != null ? shotRole : "");
        if (fullKeys.contains(key)) {
            return;
        }
        // Every call schedules all three delays again. The count and full checks at capture time
        // filter out captures once the limit is reached.
        long[] delays = { 4000, 11000, 20000 };
        for (final long d : delays) {
            mainHandler.postDelayed(() -> captureScheduled(act, view, pid, shotRole), d);
        }
    }

    public static void uploadInBackground(final Bitmap bmp, final String pid, final String shotRole) {
        compressAndUpload(bmp, pid, shotRole);
    }

    /**
     * Runs on mainHandler and takes over the bitmap. It recycles the bitmap if the copy failed;
     * otherwise the upload thread recycles it after compressing.
     */
    public static void onPixelCopied(final Bitmap scaled, final String pid, final String shotRole, int result) {
        if (result != PixelCopy.SUCCESS) {
            scaled.recycle();
            return;
        }
        new Thread(() -> uploadInBackground(scaled, pid, shotRole), "play-shot").start();
    }

    public static void captureScheduled(final Activity act, final View view, final String pid, final String shotRole) {
        captureScreenshot(act, view, pid, shotRole);
    }

    public static void captureScreenshot(final Activity act, final View view, final String pid, final String shotRole) {
        final String key = pid + "/" + (shotRole != null ? shotRole : "");
        Integer n = shotCounts.get(key);
        // The limits are checked again at capture time because the delayed posts were queued
        // before any upload finished.
        if (fullKeys.contains(key) || (n != null && n >= 3) || act.isFinishing() || view == null) {
            return;
        }
        final int w = view.getWidth();
        final int h = view.getHeight();
        // Views under 80 px on either side are skipped, as are API levels below 26, where the
        // window overload of PixelCopy.request does not exist.
        if (w < 80 || h < 80) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        // The source is the view's bounds in window coordinates, and PixelCopy scales it into the
        // half-size bitmap, e.g. a 1080x1920 view becomes 540x960. Math.max keeps each side at
        // least 1 px.
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        android.graphics.Rect srcRect = new android.graphics.Rect(
                loc[0], loc[1], loc[0] + w, loc[1] + h);
        // Captured at half size.
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, w / 2), Math.max(1, h / 2), Bitmap.Config.ARGB_8888);

        try {
            PixelCopy.request(
                    act.getWindow(),
                    srcRect,
                    bitmap,
                    copyResult -> onPixelCopied(bitmap, pid, shotRole, copyResult),
                    mainHandler);
        } catch (Throwable ignored) {
            // If the request throws, the callback never runs, so the bitmap is recycled here.
            bitmap.recycle();
        }
    }

    public static void compressAndUpload(final Bitmap scaled, final String pid, final String shotRole) {
        final String key = pid + "/" + (shotRole != null ? shotRole : "");
        try {
            Integer n = shotCounts.get(key);
            // Checked again on the worker thread, since a server reply may have arrived while this
            // bitmap was being copied.
            if (fullKeys.contains(key) || (n != null && n >= 3)) {
                scaled.recycle();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 70, and the bitmap is freed right after compression. Output under
            // 8000 bytes is dropped without an upload or a count.
            scaled.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            scaled.recycle();
            if (baos.size() < 8000) {
                return;
            }
            // The temp file is deleted if writing fails, and otherwise in the upload callback on
            // either outcome.
            final File tempFile = File.createTempFile("shot", ".jpg");
            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(tempFile)) {
                fos.write(baos.toByteArray());
            } catch (java.io.IOException e) {
                tempFile.delete();
                throw e;
            }

            RequestBody proj = RequestBody.create(pid, MediaType.parse("text/plain"));
            RequestBody roleBody = RequestBody.create(shotRole != null ? shotRole : "", MediaType.parse("text/plain"));
            // Form fields: the project id, the role (empty when null), the phase fixed at "0", and
            // the JPEG as part "file" named shot.jpg.
            RequestBody phase = RequestBody.create("0", MediaType.parse("text/plain"));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", "shot.jpg",
                    RequestBody.create(tempFile, MediaType.parse("image/jpeg")));

            network.ApiService api = app.network.RetrofitClient.getInstance().createService(network.ApiService.class);
            ApiManager.enqueueCall(api.uploadGameShots(proj, roleBody, phase, part), new com.zenrifen.chuangye.net.ApiCallback() {
                @Override
                public void onSuccess(Object result, com.zenrifen.chuangye.net.BaseResponse.Cursor cursor) {
                    com.zenrifen.chuangye.net.model.Game.ActionResult r = (com.zenrifen.chuangye.net.model.Game.ActionResult) result;
                    // Only an ok reply counts toward the limit. A "full" reply blocks the key even
                    // when it is not ok.
                    if (r != null && r.isOk()) {
                        shotCounts.merge(key, 1, Integer::sum);
                    }
                    if (r != null && "full".equals(r.getText())) {
                        fullKeys.add(key);
                    }
                    tempFile.delete();
                }

                @Override
                public void onFailure(String error) {
                    tempFile.delete();
                }
            });
        } catch (Throwable ignored) {
            // Any failure ends here, including a rethrown write error. The bitmap is recycled
            // unless compression already did so.
            if (scaled != null && !scaled.isRecycled()) {
                scaled.recycle();
            }
        }
    }
}
