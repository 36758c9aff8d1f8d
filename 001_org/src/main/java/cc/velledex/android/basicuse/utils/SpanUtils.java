package cc.velledex.android.basicuse.utils;

/**
 * 带颜色或图片的文字，见{@link cc.velledex.android.basicuse.util.SpanUtils}。
 */
public class SpanUtils extends cc.velledex.android.basicuse.util.SpanUtils {
}
