package cc.velledex.android.basicuse.util;

/**
 * 防止重复点击，见{@link cc.velledex.android.basicuse.util.FastClickGuard}。
 */
public class LoginChecker extends cc.velledex.android.basicuse.util.FastClickGuard {
    private static final LoginChecker INSTANCE = new LoginChecker();

    public static LoginChecker getInstance() {
        return INSTANCE;
    }
}
