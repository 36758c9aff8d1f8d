package cc.velledex.android.basicuse.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用Glide加载网络图片。几个名字是同一个方法。
 */
public class ImageLoader {

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    /** 头像：圆形裁剪 */
    public static void loadAvatar(Context context, ImageView view, String url) {
        Glide.with(context).load(url).circleCrop().into(view);
    }

    /** 居中缩放到控件大小 */
    public static void loadFit(Context context, ImageView view, String url) {
        Glide.with(context).load(url).fitCenter().into(view);
    }
}
