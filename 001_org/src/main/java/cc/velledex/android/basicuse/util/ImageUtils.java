package cc.velledex.android.basicuse.util;

/**
 * 图片，见{@link cc.velledex.android.basicuse.utils.ImageUtils}。
 */
public class ImageUtils extends cc.velledex.android.basicuse.utils.ImageUtils {
}
