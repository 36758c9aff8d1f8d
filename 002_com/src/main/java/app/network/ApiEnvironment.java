/*
 * Reads and writes the API environment settings in the private "api_env" preferences of the
 * application context. getBaseUrl returns a locally stored base URL when one is set, and a fixed
 * default otherwise.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ApiEnvironment {
    private static final String PREFS_NAME = "api_env";
    private static final String KEY_USE_TEST = "use_test";
    /** 本机设置：非空时所有请求改发到这个地址（测试与启动器写入桩服务器地址，见 stubs.StubServers） */
    private static final String KEY_BASE_URL = "base_url";

    public static boolean isTestEnv(Context context) {
        return false;
    }

    public static void setTestEnv(Context context, boolean useTest) {
        if (context == null) {
            return;
        }
        // isTestEnv returns false for every context, so RetrofitClient is reset only when useTest
        // is true.
        boolean oldTest = isTestEnv(context);
        getPrefs(context).edit().putBoolean(KEY_USE_TEST, useTest).apply();
        if (oldTest != useTest) {
            RetrofitClient.reset();
        }
    }

    public static String getBaseUrl(Context context) {
        // An absent key and an empty stored value both fall through to the default URL.
        String local = getPrefs(context).getString(KEY_BASE_URL, "");
        if (!local.isEmpty()) {
            return local;
        }
        return "https://api.example/";
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
