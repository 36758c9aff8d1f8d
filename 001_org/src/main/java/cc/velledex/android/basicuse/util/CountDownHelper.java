package cc.velledex.android.basicuse.util;

import android.os.CountDownTimer;

/**
 * 60秒倒计时（如验证码按钮）：每秒回调{@link #onTick}，结束时用开始前的文字回调{@link #onFinish}。
 */
public abstract class CountDownHelper {
    private static final long TOTAL_SECONDS = 60;
    private final CharSequence defaultText;
    private final CountDownTimer timer;

    /**
     * @param defaultText 倒计时结束后恢复的文字
     */
    public CountDownHelper(CharSequence defaultText) {
        this.defaultText = defaultText == null ? null : defaultText.toString();
        this.timer = new CountDownTimer(TOTAL_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownHelper.this.onTick((millisUntilFinished + 999) / 1000, TOTAL_SECONDS);
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.onFinish(CountDownHelper.this.defaultText);
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public abstract void onTick(long secondsLeft, long totalSeconds);

    public abstract void onFinish(CharSequence defaultText);
}
