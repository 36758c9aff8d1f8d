package com.zenrifen.chuangye.net;

/**
 * API 请求结果回调
 * 用于 enqueueCall 的异步回调结果
 */
public interface ApiCallback<T> {
    // 成功回调：data 为接口返回的具体数据对象
    void onSuccess(T data, BaseResponse.Cursor cursor);
    // 失败回调：msg 为错误提示（网络错误 / 业务错误等）
    void onFailure(String msg);
}
