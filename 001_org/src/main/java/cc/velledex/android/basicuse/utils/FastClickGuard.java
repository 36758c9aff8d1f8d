package cc.velledex.android.basicuse.utils;

/**
 * 防止重复点击，见{@link cc.velledex.android.basicuse.util.FastClickGuard}。
 */
public class FastClickGuard extends cc.velledex.android.basicuse.util.FastClickGuard {
    private static final FastClickGuard INSTANCE = new FastClickGuard();

    public static FastClickGuard getInstance() {
        return INSTANCE;
    }

    public static FastClickGuard create() {
        return new FastClickGuard();
    }
}
