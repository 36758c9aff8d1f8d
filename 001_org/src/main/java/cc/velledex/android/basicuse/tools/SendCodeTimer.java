package cc.velledex.android.basicuse.tools;

/**
 * 60秒倒计时，见{@link cc.velledex.android.basicuse.util.CountDownHelper}。
 */
public abstract class SendCodeTimer extends cc.velledex.android.basicuse.util.CountDownHelper {

    public SendCodeTimer(CharSequence defaultText) {
        super(defaultText);
    }
}
