package cc.velledex.android.basicuse.network;

import android.content.Context;
import android.widget.Toast;

import cc.velledex.android.basicuse.network.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：成功（code为0，或者结果没有code）时调用{@link #onSuccess}；
 * 服务器返回错误或请求失败时提示错误信息（{@link #onError}）。最后都调用{@link #onFinish}。
 *
 * @param <T> 返回结果的类型
 */
public abstract class MsgCallback<T> implements Callback<T> {
    protected Context context;

    public MsgCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            T body = response.body();
            if (!response.isSuccessful() || body == null) {
                onError("服务器错误(" + response.code() + ")", response.code());
            } else if (body instanceof BaseBean && ((BaseBean) body).getCode() != 0) {
                onError(((BaseBean) body).getMsg(), ((BaseBean) body).getCode());
            } else {
                onSuccess(body);
            }
        } finally {
            onFinish(call);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onFailure(call, t, -1);
        } finally {
            onFinish(call);
        }
    }

    /** 请求没有发出或没有收到结果 */
    public void onFailure(Call<T> call, Throwable t, int code) {
        if (!call.isCanceled()) {
            onError("网络连接失败，请稍后重试", code);
        }
    }

    /** 出错时提示错误信息 */
    public void onError(String msg, int code) {
        if (context != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 请求结束（成功或失败） */
    public void onFinish(Call<T> call) {
    }
}
