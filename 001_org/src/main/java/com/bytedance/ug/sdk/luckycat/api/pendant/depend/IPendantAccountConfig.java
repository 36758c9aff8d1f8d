/*
 * Declares what the pendant needs from the host account: the user id, the login state, and an
 * asynchronous login.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import android.app.Activity;

public interface IPendantAccountConfig {

    String getUserId();

    boolean isLogin();

    void login(Activity activity, String source, ILoginCallback callback);

    /**
     * Reports the login outcome: success, or failure with an error code.
     */
    interface ILoginCallback {
        void onSuccess();

        void onFailed(int error);
    }
}
