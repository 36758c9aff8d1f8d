package com.icbc.bas.face.defines;

import com.icbc.bas.face.acitivity.AliveBaseActivity;
import com.icbc.bas.face.base.Result;

/**
 * 活体检测回调, 由 BASFaceHelper 按 tranCode 登记
 */
public interface ILiveCheckCallback {

    /**
     * 活体检测通过后调用. 返回 true 表示调用方稍后通过 result 的 success/fail 结束检测,
     * 返回 false 则界面直接返回成功结果.
     */
    boolean onCaptureSuccess(AliveBaseActivity activity, Result result);
}
