package app.sort;

/**
 * 比较工具：null 视为最小值。
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static int compare(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
