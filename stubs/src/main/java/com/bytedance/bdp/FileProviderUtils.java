package com.bytedance.bdp;

import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.net.Uri;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapphost.HostEnvironment;

import java.io.File;
import java.nio.ByteBuffer;

/** Stand-in for the runtime's file and result helpers. */
public final class FileProviderUtils {
    private FileProviderUtils() {}

    /** The host's local test mode: the boolean "local_test_mode" of prefs appbrand_file. */
    public static boolean isLocalTestMode() {
        return HostEnvironment.get().getContext().getSharedPreferences("appbrand_file", Context.MODE_PRIVATE)
                .getBoolean("local_test_mode", false);
    }

    public static Uri getUriForFile(Context context, Intent intent, File file) { return Uri.fromFile(file); }

    public static String buildErrorResult(String apiName, Throwable error, int code) {
        return ApiCallResult.Builder.createFail(apiName, String.valueOf(error.getMessage()), code).build().toString();
    }

    /** Copies the planes of a YUV_420_888 image into one I420 buffer (Y, then U, then V). */
    public static byte[] getImageBytes(Image image, int ignored) {
        int w = image.getWidth(), h = image.getHeight();
        byte[] out = new byte[w * h * 3 / 2];
        int pos = 0;
        Image.Plane[] planes = image.getPlanes();
        for (int p = 0; p < 3; p++) {
            int pw = p == 0 ? w : w / 2, ph = p == 0 ? h : h / 2;
            ByteBuffer buf = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride(), pixelStride = planes[p].getPixelStride();
            for (int y = 0; y < ph; y++) {
                for (int x = 0; x < pw; x++) out[pos++] = buf.get(y * rowStride + x * pixelStride);
            }
        }
        return out;
    }
}
