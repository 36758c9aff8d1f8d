package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

/**
 * Stand-in for the Pangrowth SDK's login hook, implemented by the host app.
 */
public abstract class AbsLoginService {
    public abstract boolean login(Activity activity, PangrowthLoginType type, HashMap<String, Object> params);

    public abstract boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
