package cc.velledex.android.basicuse.util;

/**
 * 比较"1.2.10"这样的版本号。
 */
public class VersionUtils {

    /** newVersion比current新时返回true */
    public static boolean isNewer(String newVersion, String current) {
        String[] a = newVersion == null ? new String[0] : newVersion.trim().split("\\.");
        String[] b = current == null ? new String[0] : current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public static boolean needUpdate(String newVersion, String current) {
        return isNewer(newVersion, current);
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
