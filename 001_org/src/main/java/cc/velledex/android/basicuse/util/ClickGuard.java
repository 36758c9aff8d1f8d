package cc.velledex.android.basicuse.util;

/**
 * 防止重复点击，见{@link cc.velledex.android.basicuse.util.FastClickGuard}。
 */
public class ClickGuard extends cc.velledex.android.basicuse.util.FastClickGuard {
    private static final ClickGuard INSTANCE = new ClickGuard();

    public static ClickGuard getInstance() {
        return INSTANCE;
    }
}
