package cc.velledex.android.basicuse.util;

/**
 * 防止重复点击：距上次点击不到500毫秒的点击算重复。
 */
public class FastClickGuard {
    private static final long INTERVAL = 500;
    private static final FastClickGuard INSTANCE = new FastClickGuard();
    private long lastClickTime;

    public static FastClickGuard getInstance() {
        return INSTANCE;
    }

    /** 单独计时的一个新实例 */
    public static FastClickGuard create() {
        return new FastClickGuard();
    }

    /** 是重复点击时返回true，否则记下这次点击 */
    public synchronized boolean isFastClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public boolean isBlocked() {
        return isFastClick();
    }
}
