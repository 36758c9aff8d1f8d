/*
 * Adapts the pendant account interface onto LuckyCatInnerService, which is looked up once in the
 * constructor and reused by every method. The user id, the login state and the login request are
 * all forwarded to that service.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class PendantAccountConfig implements IPendantAccountConfig {
    /**
     * Taken from ServiceManager at construction, so an instance built before the service is
     * registered holds whatever the lookup returned at that moment.
     */
    private final LuckyCatInnerService accountService;

    public PendantAccountConfig() {
        accountService = ServiceManager.getInstance().getService(LuckyCatInnerService.class);
    }

    @Override
    public String getUserId() {
        // Whatever type getUid returns is turned into text, so a numeric uid of 42 becomes "42".
        return String.valueOf(accountService.getUid());
    }

    @Override
    public boolean isLogin() {
        return accountService.isLogin();
    }

    @Override
    public void login(final Activity activity, final String source, final ILoginCallback callback) {
        // The source argument is not passed on; both string arguments to the inner login are
        // empty.
        accountService.login(activity, "", "", new com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback() {
            @Override
            public void loginFailed(int code, String message) {
                // A null callback is allowed; the result is then neither logged nor reported.
                if (callback != null) {
                    Logger.d("LuckyCatLogin", "login fail");
                    // Only the error code reaches the pendant callback; the message is dropped.
                    callback.onFailed(code);
                }
            }

            @Override
            public void loginSuccess() {
                if (callback != null) {
                    Logger.d("LuckyCatLogin", "login success");
                    callback.onSuccess();
                }
            }
        });
    }
}
