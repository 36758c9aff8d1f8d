package cc.velledex.android.basicuse.network;

import android.content.Context;

/**
 * 不提示错误的请求回调，错误交给{@link #onFailure(String, int)}。
 *
 * @param <T> 返回结果的类型
 */
public abstract class SilenceCallback<T> extends MsgCallback<T> {

    public SilenceCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(T t) {
        onSilentSuccess(t);
    }

    public void onSilentSuccess(T t) {
    }

    @Override
    public void onError(String msg, int code) {
        onFailure(msg, code);
    }

    public void onFailure(String msg, int code) {
    }
}
