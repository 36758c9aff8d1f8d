package cc.velledex.android.basicuse.util;

/**
 * dp转px，见{@link cc.velledex.android.basicuse.util.DensityUtils}。
 */
public class DisplayUtils extends cc.velledex.android.basicuse.util.DensityUtils {
}
