package cc.velledex.android.basicuse.core;

/**
 * 加载网络图片，见{@link cc.velledex.android.basicuse.image.ImageLoader}。
 */
public class ImageLoader extends cc.velledex.android.basicuse.image.ImageLoader {
}
