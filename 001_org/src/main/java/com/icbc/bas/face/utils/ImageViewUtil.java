package com.icbc.bas.face.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片铺满整个 ImageView
 */
public class ImageViewUtil {

    public static void matchAll(Context context, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
