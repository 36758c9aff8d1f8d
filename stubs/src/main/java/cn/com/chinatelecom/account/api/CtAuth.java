package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the China Telecom one-tap login SDK (not served): only its statics that the code
 * uses, a main-thread handler and the context given to init (none until then).
 */
public class CtAuth {

    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
