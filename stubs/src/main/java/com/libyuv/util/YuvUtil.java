package com.libyuv.util;

/**
 * Stand-in for libyuv's I420 helpers (native code, not served), in plain Java: rotate, crop,
 * scale (nearest sample), mirror and I420 to RGBA. Buffers hold the Y plane, then U, then V.
 */
public final class YuvUtil {
    private YuvUtil() {}

    private interface Source {
        /** Source x (s[0]) and y (s[1]) for target pixel (x, y) of a plane of size w x h. */
        void at(int x, int y, int w, int h, int[] s);
    }

    /** Fills each plane of dst (dw x dh) from src (w x h) through the mapping. */
    private static void map(byte[] src, int w, int h, byte[] dst, int dw, int dh, Source source) {
        int srcOff = 0, dstOff = 0;
        int[] s = new int[2];
        for (int p = 0; p < 3; p++) {
            int sw = p == 0 ? w : w / 2, sh = p == 0 ? h : h / 2, tw = p == 0 ? dw : dw / 2, th = p == 0 ? dh : dh / 2;
            int div = p == 0 ? 1 : 2;
            for (int y = 0; y < th; y++) {
                for (int x = 0; x < tw; x++) {
                    source.at(x * div, y * div, sw * div, sh * div, s);
                    int sx = Math.min(s[0] / div, sw - 1), sy = Math.min(s[1] / div, sh - 1);
                    dst[dstOff + y * tw + x] = src[srcOff + sy * sw + sx];
                }
            }
            srcOff += sw * sh;
            dstOff += tw * th;
        }
    }

    public static void yuvRotateI420(byte[] src, int width, int height, byte[] dst, final int degree) {
        boolean swap = degree == 90 || degree == 270;
        map(src, width, height, dst, swap ? height : width, swap ? width : height, (x, y, w, h, s) -> {
            if (degree == 90) { s[0] = y; s[1] = h - 1 - x; }
            else if (degree == 180) { s[0] = w - 1 - x; s[1] = h - 1 - y; }
            else if (degree == 270) { s[0] = w - 1 - y; s[1] = x; }
            else { s[0] = x; s[1] = y; }
        });
    }

    public static void yuvCropI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight, final int left, final int top) {
        map(src, width, height, dst, dstWidth, dstHeight, (x, y, w, h, s) -> { s[0] = x + left; s[1] = y + top; });
    }

    public static void yuvScaleI420(byte[] src, final int width, final int height, byte[] dst, final int dstWidth, final int dstHeight, int mode) {
        map(src, width, height, dst, dstWidth, dstHeight, (x, y, w, h, s) -> { s[0] = x * width / dstWidth; s[1] = y * height / dstHeight; });
    }

    public static void yuvMirrorI420(byte[] src, int width, int height, byte[] dst) {
        map(src, width, height, dst, width, height, (x, y, w, h, s) -> { s[0] = w - 1 - x; s[1] = y; });
    }

    public static void yuvI420ToRGBAIPhone(byte[] src, int width, int height, int ignored, byte[] dst) {
        int uOff = width * height, vOff = uOff + uOff / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (src[y * width + x] & 0xff) - 16;
                int ci = (y / 2) * (width / 2) + x / 2;
                int d = (src[uOff + ci] & 0xff) - 128, e = (src[vOff + ci] & 0xff) - 128;
                int o = (y * width + x) * 4;
                dst[o] = clamp((298 * c + 409 * e + 128) >> 8);
                dst[o + 1] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                dst[o + 2] = clamp((298 * c + 516 * d + 128) >> 8);
                dst[o + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(int v) { return (byte) Math.max(0, Math.min(255, v)); }
}
