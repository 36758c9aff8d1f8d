package cn.cloudwalk;

import android.content.Context;

/**
 * Stand-in for the CloudWalk licence reader. No licence can be had here, so it always refuses:
 * cwGetLicense gives no licence.
 */
public class AuthSDK {

    private static final AuthSDK INSTANCE = new AuthSDK();

    public static AuthSDK getInstance() {
        return INSTANCE;
    }

    public String cwGetLicense(Context context) {
        return null;
    }
}
