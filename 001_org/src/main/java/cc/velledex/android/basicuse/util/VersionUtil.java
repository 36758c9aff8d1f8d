package cc.velledex.android.basicuse.util;

/**
 * 比较版本号，见{@link VersionUtils}。
 */
public class VersionUtil extends VersionUtils {
}
