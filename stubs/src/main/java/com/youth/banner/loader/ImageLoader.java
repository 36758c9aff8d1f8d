package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the youth banner 1.4 image loader (com.youth.banner, not served): shows one slide's
 * image, given its path or URL.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
