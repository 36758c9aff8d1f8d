/*
 * Sends each Retrofit call that returns a BaseResponse through one callback, which sorts the
 * outcome into success, session expiry, business error, HTTP error or transport failure and passes
 * a display message to the caller's ApiCallback. init stores the application context that the
 * toasts, the preference reads and the login redirect all use. Session expiry clears the saved
 * login data and starts LoginActivity in a new, cleared task, at most once every three seconds.
 * Transport failures share a single eight-second toast throttle across all requests, while the
 * other error paths show their toasts without a throttle.
 */
package com.zenrifen.chuangye.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenrifen.chuangye.LoginStateChecker;
import com.zenrifen.chuangye.UserInfoStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 请求统一处理：回调分发、错误提示与登录失效处理
 */
public abstract class ApiManager {

    /**
     * Null until init runs; showToast and makeThrottledToast skip their toasts while it is null.
     */
    private static Context appContext;

    // 全局防重复登录失效处理的时间戳
    private static volatile long lastLoginExpiredTime = 0;

    // Toast 全局节流：8 秒内无论提示内容是否相同都只弹一次，避免用户连环点击时堆叠
    private static long lastThrottledToastTime = 0;

    public static void init(Context context) {
        // Keeps the application context rather than the passed one, so the field does not hold on
        // to any screen.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 将微信绑定门禁等提示转成用户可读文案。
     */
    private static String sanitizeMessage(String raw) {
        if (raw == null || raw.isEmpty()) {
            return raw;
        }
        // Replaces the message only when it contains the WeChat binding prompt and
        // LoginStateChecker.isCustomRom is true; null, empty and all other text is returned
        // unchanged.
        if (raw.contains("请先绑定微信") && appContext != null && LoginStateChecker.isCustomRom(appContext)) {
            return "卓易通里打不开微信，提现要换到能打开微信的手机。其他功能可以正常使用。";
        }
        return raw;
    }

    /**
     * 统一入口：发起异步请求并处理回调。
     * - 业务错误只弹 Toast（积分/余额不足不弹），不判定为登录失效
     * - 仅 HTTP 401 或业务码 code=401 才判定为登录过期并跳转登录页
     *
     * @param call     Retrofit 接口返回的 Call 对象
     * @param callback 成功/失败回调（可为 null）
     */
    public static <T> void enqueueCall(Call<BaseResponse<T>> call, ApiCallback<? super T> callback) {
        call.enqueue(new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                // Read once per response so that every log line shows only whether a token exists
                // and its length.
                String tokenForLog = getTokenForLog();

                // 判定 HTTP 请求是否成功（2xx）且 body 不为空
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<T> body = response.body();

                    String debugInfo = "HTTP=" + response.code()
                            + " | bizCode=" + body.getCode()
                            + " | isSuccess=" + body.isSuccess()
                            + " | isTokenExpired=" + body.isTokenExpired()
                            + " | url=" + call.request().url().encodedPath()
                            + " | token=" + tokenForLog;

                    // 判定业务是否成功
                    if (body.isSuccess()) {
                        if (callback != null) {
                            // Data and cursor are forwarded as parsed and may be null.
                            callback.onSuccess(body.getData(), body.getCursor());
                        }
                    }
                    // 业务码 401 判定为登录失效
                    else if (body.isTokenExpired()) {
                        // bizCode=401 触发登录失效
                        Log.e("Chuangye_ApiManager", "🔴 业务码判定Token失效！"
                                + "bizCode=" + body.getCode() + " | msg=" + body.getMessage()
                                + " | url=" + call.request().url().encodedPath()
                                + " | token=" + tokenForLog);
                        // Runs before the callback, so local login state is already cleared when
                        // onFailure("登录已失效") arrives.
                        handleLoginExpired();
                        if (callback != null) {
                            callback.onFailure("登录已失效");
                        }
                    }
                    // 其他所有业务错误：只弹 Toast，不判定为登录失效
                    else {
                        // A null backend message becomes "未知错误" before sanitizing.
                        String msg = sanitizeMessage(body.getMessage() != null ? body.getMessage() : "未知错误");
                        Log.w("Chuangye_ApiManager", "业务错误 | bizCode=" + body.getCode()
                                + " | msg=" + msg + " | url=" + call.request().url().encodedPath()
                                + " | token=" + tokenForLog);

                        // 积分/余额不足不在此弹 Toast，交由调用方通过 callback.onFailure 处理
                        boolean isInsufficientPoints = body.isInsufficientFunds() || isPointsError(msg);
                        // Suppressed when the business code is 600002 or the text names a points
                        // shortage; for example, code "600002" with "余额不足" shows no toast, but the
                        // callback still receives the message.
                        if (!isInsufficientPoints) {
                            Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }

                } else {
                    // HTTP 非 2xx 或 body 为空
                    String msg = "服务器异常: " + response.code();
                    // A failure in string() or fromJson lands in the catch with msg still set to
                    // the "服务器异常: <code>" default.
                    try {
                        if (response.errorBody() != null) {
                            String errorBodyStr = response.errorBody().string();
                            Log.e("Chuangye_ApiManager", "🔴 HTTP错误 | HTTP=" + response.code()
                                    + " | errorBody=" + errorBodyStr
                                    + " | url=" + call.request().url().encodedPath()
                                    + " | token=" + tokenForLog);
                            // Parsed with the raw class because only code and message are used
                            // here.
                            BaseResponse<?> errorBody = new Gson().fromJson(errorBodyStr, BaseResponse.class);

                            // 优先使用后端返回的 message
                            String backendMsg = errorBody != null ? errorBody.getMessage() : null;
                            // A 500 response whose body has no message keeps "服务器异常: 500".
                            msg = backendMsg != null
                                    ? backendMsg : msg;

                            // HTTP 401 或业务码 401 → 立即判定为登录失效并强制跳转
                            if (response.code() == 401 || (errorBody != null && errorBody.isTokenExpired())) {
                                Log.e("Chuangye_ApiManager", "🔴 触发登录失效处理！HTTP=" + response.code()
                                        + " | bizCode=" + (errorBody != null ? errorBody.getCode() : "null")
                                        + " | msg=" + (errorBody != null ? errorBody.getMessage() : "null"));
                                handleLoginExpired();
                                msg = "登录已失效";
                            }
                        } else {
                            Log.e("Chuangye_ApiManager", "🔴 HTTP错误(无errorBody) | HTTP=" + response.code()
                                    + " | url=" + call.request().url().encodedPath()
                                    + " | token=" + tokenForLog);
                        }

                        // Unlike the business-error branch, this one shows a toast only when there
                        // is no callback to take the message.
                        if (callback != null) {
                            // 由调用方决定如何处理失败
                            callback.onFailure(msg);
                        } else {
                            showToast(msg);
                        }
                    } catch (Exception e) {
                        Log.e("Chuangye_ApiManager", "解析errorBody异常", e);
                        e.printStackTrace();
                        // The parse-failure path both shows a toast and calls back.
                        showToast(msg);
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
                // 取消请求不算错误
                if (call.isCanceled()) return;

                // 把网络层底层异常转成用户能看懂的中文提示
                String raw = t.getMessage() != null ? t.getMessage() : "网络连接失败";
                // Matching ignores case, and branch order decides overlaps: "Socket timed out"
                // hits the timeout branch before the socket one.
                String lower = raw.toLowerCase();
                String friendlyMsg;
                if (lower.contains("timeout") || lower.contains("timed out") || lower.contains("failed to connect")) {
                    friendlyMsg = "网络超时，请再试一次";
                } else if (lower.contains("unable to resolve host") || lower.contains("no address associated")
                        || lower.contains("unknownhost")) {
                    friendlyMsg = "网络解析失败，请换个网络或关掉代理后再试";
                } else if (lower.contains("abort") || lower.contains("broken pipe") || lower.contains("econnaborted")) {
                    friendlyMsg = "网络中断了，请再试一次";
                } else if (lower.contains("reset") || lower.contains("stream") || lower.contains("socket")
                        || lower.contains("closed")) {
                    friendlyMsg = "网络刚切回来，等一下再试";
                } else {
                    // Text that matches no branch is passed on as the raw exception message after
                    // sanitizing.
                    friendlyMsg = sanitizeMessage(raw);
                }
                Log.e("Chuangye_ApiManager", "网络请求失败 | url=" + call.request().url().encodedPath()
                        + " | error=" + t.getMessage(), t);
                // 网络错误 Toast 也做 8 秒节流，避免弱网/切网瞬间一连串点击堆叠；
                // 仍然照常调用 callback.onFailure 把友好文案交回业务层继续处理
                makeThrottledToast(friendlyMsg);
                // The callback gets the friendly text even when the throttle dropped the toast.
                if (callback != null) {
                    callback.onFailure(friendlyMsg);
                }
            }
        });
    }

    /**
     * 判断错误消息是否为积分/余额不足
     */
    private static boolean isPointsError(String msg) {
        // Matches only the two points phrases, so "余额不足" alone returns false.
        if (msg == null) return false;
        // 只匹配积分/余额不足，不匹配活动进度不足
        return msg.contains("积分不足") || msg.contains("积分余额不足");
    }

    /**
     * 显示 Toast 提示
     */
    private static void showToast(String message) {
        if (appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Toast 提示最小间隔（毫秒）：8 秒内任何 message 只弹一次，避免用户连环点击时重复堆叠
    private static final long TOAST_MIN_INTERVAL_MS = 8000L;

    /**
     * 节流版 Toast：距离上次弹窗时间 >= TOAST_MIN_INTERVAL_MS 才允许再次弹出。
     */
    private static void makeThrottledToast(String message) {
        // Empty messages would produce a blank toast, so they return without touching the throttle
        // timestamp.
        if (appContext == null || message == null || message.isEmpty()) {
            return;
        }

        long now = System.currentTimeMillis();

        // 全局节流：任何 message 在 8 秒内只弹一次，避免弱网/切网瞬间多个请求连续 onFailure 都弹出 Toast
        synchronized (ApiManager.class) {
            // With a toast at t=0, one at t=5000 is dropped and one at t=8000 is shown.
            if (now - lastThrottledToastTime < TOAST_MIN_INTERVAL_MS) {
                return;
            }
            // Updated inside the lock so that two failures arriving together cannot both pass the
            // check.
            lastThrottledToastTime = now;
        }

        // Shown outside the lock; only the timestamp update needs it.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取当前 Token 的日志描述（只含长度，不含内容）
     */
    private static String getTokenForLog() {
        // Reports presence and length only, never the token text itself.
        if (appContext == null) return "null";
        SharedPreferences prefs = appContext.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        if (token.isEmpty()) return "(empty)";
        return "***(len=" + token.length() + ")";
    }

    /**
     * 登录失效处理（HTTP 401 或业务码 401）
     * 清除本地登录状态并跳转登录页
     */
    private static void handleLoginExpired() {
        // 防重复：3 秒内只处理一次登录失效
        long now = System.currentTimeMillis();
        // An expiry at t=0 is handled, a repeat at t=2000 is ignored, and one at t=3000 is handled
        // again.
        if (now - lastLoginExpiredTime < 3000) return;
        lastLoginExpiredTime = now;

        // 1. 清除本地登录数据（Token、UserId、登录状态）
        if (appContext != null) {
            // Uses the same "FishPondData" preferences that getTokenForLog reads, so later logs
            // show "(empty)".
            SharedPreferences prefs = appContext.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
            prefs.edit()
                    .remove("token")
                    .remove("userId")
                    .putBoolean("isLogin", false)
                    .apply();

            try {
                // Any Throwable from clearing user info is swallowed so the toast and redirect
                // still run.
                UserInfoStore.clearUserInfo();
            } catch (Throwable ignored) {

            }
        }

        // 2. 弹窗提示用户
        Log.e("Chuangye_ApiManager", "🔴 handleLoginExpired() 清空本地登录态并跳转登录页");
        Toast.makeText(appContext, "登录失效，请重新登录", Toast.LENGTH_LONG).show();

        // 3. 跳转登录页
        Intent intent = new Intent();
        intent.setClassName(appContext.getPackageName(), "com.zenrifen.chuangye.LoginActivity");
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // removes the existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }
}
