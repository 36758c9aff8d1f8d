package org.welvelio.android.sahar.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载网络图片（见 basicuse 的 ImageLoader），加上按原图比例显示、带占位图的加载。
 */
public class ImageLoader extends cc.velledex.android.basicuse.image.ImageLoader {

    /** 不裁剪地显示图片，加载中和失败时显示占位图 */
    public void displayImageNoScaleType(Context context, String url, ImageView view, int placeholderRes) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
