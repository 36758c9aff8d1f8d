package cc.velledex.android.basicuse.utils;

/**
 * dp转px，见{@link cc.velledex.android.basicuse.util.DensityUtils}。
 */
public class DisplayUtils extends cc.velledex.android.basicuse.util.DensityUtils {
}
