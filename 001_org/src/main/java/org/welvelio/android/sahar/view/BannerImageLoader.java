package org.welvelio.android.sahar.view;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载: 本地图片资源id直接显示, 其他(地址)交给图片加载库。
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path != null) {
            cc.velledex.android.basicuse.image.ImageLoader.load(context, imageView, path.toString());
        }
    }
}
