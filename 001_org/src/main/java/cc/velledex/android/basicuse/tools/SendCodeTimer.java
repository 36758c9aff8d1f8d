package cc.velledex.android.basicuse.tools;

/**
 * 60秒倒计时，见{@link cc.velledex.android.basicuse.util.CountDownHelper}。
 */
public abstract class SendCodeTimer extends cc.velledex.android.basicuse.util.CountDownHelper {

    public SendCodeTimer(CharSequence defaultText) {
        super(defaultText);
    }

    @Override
    public void onTick(long secondsLeft, long totalSeconds) {
        onCountdownTick(secondsLeft, totalSeconds);
    }

    @Override
    public void onFinish(CharSequence defaultText) {
        onCountdownFinish(defaultText);
    }

    /** 每秒: 剩余秒数和总秒数 */
    public abstract void onCountdownTick(long secondsLeft, long totalSeconds);

    /** 结束: 开始前的文字 */
    public abstract void onCountdownFinish(CharSequence defaultText);
}
