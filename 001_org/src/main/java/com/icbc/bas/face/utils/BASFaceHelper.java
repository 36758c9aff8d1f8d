/*
 * Keeps a process-wide registry that links each live check launch to its callback through a
 * transaction code. Each start path applies the config to the Intent, stamps it with BAS- plus the
 * current milliseconds, and registers the callback under that code. The receiving side looks the
 * callback up with getCallback and drops it with removeCallback; nothing here removes entries.
 */
package com.icbc.bas.face.utils;

import android.app.Activity;
import android.content.Intent;

import cn.cloudwalk.utils.LogUtils;

import com.icbc.bas.face.acitivity.AliveBaseActivity;
import com.icbc.bas.face.base.BASFaceBaseConfig;
import com.icbc.bas.face.defines.ILiveCheckCallback;

import java.util.HashMap;
import java.util.Map;

public class BASFaceHelper {

    public static final String BAS_LIVE_TRAN_CODE = "tranCode";
    /**
     * Keyed by transaction code. Two launches in the same millisecond get the same code, and the
     * later callback replaces the earlier one.
     */
    private Map<String, ILiveCheckCallback> mCallbackMap;

    private BASFaceHelper() {
        mCallbackMap = new HashMap<>();
    }

    private static BASFaceHelper INSTANCE;
    public static BASFaceHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (BASFaceHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BASFaceHelper();
                }
            }
        }
        return INSTANCE;
    }

    public ILiveCheckCallback getCallback(String key) {
        if (mCallbackMap != null) {
            LogUtils.LOGI("callback count: %d", (""+mCallbackMap.size()));
            return mCallbackMap.get(key);
        } else {
            return null;
        }
    }

    public void removeCallback(String key) {
        if (mCallbackMap != null) {
            mCallbackMap.remove(key);
            LogUtils.LOGI("callback count: %d", (""+mCallbackMap.size()));
        }
    }

    /**
     * Prepares an Intent without launching it. A null Intent is replaced by a new one, a null
     * config by a default BASFaceBaseConfig, and the Intent returned by setupConfig is the one
     * stamped and returned.
     */
    public Intent setupStartIntent(Intent srcIntent, BASFaceBaseConfig config, ILiveCheckCallback callback) {
        if (srcIntent == null) {
            srcIntent = new Intent();
        }
        BASFaceBaseConfig baseConfig = config;
        if (baseConfig == null) {
            baseConfig = new BASFaceBaseConfig();
        }
        srcIntent = baseConfig.setupConfig(srcIntent);
        String tranCode = String.format("BAS-%d", System.currentTimeMillis());
        srcIntent.putExtra(BAS_LIVE_TRAN_CODE, tranCode);
        if (callback != null) {
            mCallbackMap.put(tranCode, callback);
        }
        return srcIntent;
    }

    /**
     * Unlike setupStartIntent, this does not create a new Intent when srcIntent is null. The
     * result comes back to the Activity through onActivityResult with requestCode.
     */
    public void startLiveCheckService(Activity activity, Intent srcIntent, BASFaceBaseConfig faceConfig, int requestCode, ILiveCheckCallback callback) {
        BASFaceBaseConfig baseConfig = faceConfig;
        if (faceConfig == null) {
            baseConfig = new BASFaceBaseConfig();
        }
        srcIntent = baseConfig.setupConfig(srcIntent);
        String tranCode = String.format("BAS-%d", System.currentTimeMillis());
        srcIntent.putExtra(BAS_LIVE_TRAN_CODE, tranCode);
        if (callback != null) {
            mCallbackMap.put(tranCode, callback);
        }
        activity.startActivityForResult(srcIntent, requestCode);
    }

    /**
     * Builds an explicit Intent for the given AliveBaseActivity subclass and delegates to the
     * overload above.
     */
    public void startLiveCheckService(Activity activity, Class<? extends AliveBaseActivity> clazz, BASFaceBaseConfig faceConfig, int requestCode, ILiveCheckCallback callback) {
        Intent intent = new Intent(activity, clazz);
        startLiveCheckService(activity, intent, faceConfig, requestCode, callback);
    }
}
