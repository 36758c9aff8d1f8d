package cc.velledex.android.basicuse.utils;

/**
 * 60秒倒计时，见{@link cc.velledex.android.basicuse.util.CountDownHelper}。
 */
public abstract class CountDownHelper extends cc.velledex.android.basicuse.util.CountDownHelper {

    public CountDownHelper(CharSequence defaultText) {
        super(defaultText);
    }
}
