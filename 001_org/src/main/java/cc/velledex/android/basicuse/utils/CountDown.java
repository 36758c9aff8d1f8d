package cc.velledex.android.basicuse.utils;

/**
 * 60秒倒计时，见{@link cc.velledex.android.basicuse.util.CountDownHelper}。
 */
public abstract class CountDown extends cc.velledex.android.basicuse.util.CountDownHelper {

    public CountDown(CharSequence defaultText) {
        super(defaultText);
    }
}
