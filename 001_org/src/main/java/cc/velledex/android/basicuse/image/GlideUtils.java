package cc.velledex.android.basicuse.image;

/**
 * 加载网络图片，见{@link cc.velledex.android.basicuse.image.ImageLoader}。
 */
public class GlideUtils extends cc.velledex.android.basicuse.image.ImageLoader {
}
