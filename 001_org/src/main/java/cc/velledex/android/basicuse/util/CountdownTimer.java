package cc.velledex.android.basicuse.util;

/**
 * 60秒倒计时，见{@link cc.velledex.android.basicuse.util.CountDownHelper}。
 */
public abstract class CountdownTimer extends cc.velledex.android.basicuse.util.CountDownHelper {

    public CountdownTimer(CharSequence defaultText) {
        super(defaultText);
    }
}
