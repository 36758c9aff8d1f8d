package org.welvelio.android.sahar.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用Glide显示网络图片
 */
public class ImageLoader {

    /** 不改变控件的缩放方式，加载中和失败时显示placeholder */
    public void displayImageNoScaleType(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontTransform().into(imageView);
    }
}
