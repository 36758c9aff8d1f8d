package cc.velledex.android.basicuse.util;

/**
 * dp转px，见{@link cc.velledex.android.basicuse.util.DensityUtils}。
 */
public class SizeUtil extends cc.velledex.android.basicuse.util.DensityUtils {
}
