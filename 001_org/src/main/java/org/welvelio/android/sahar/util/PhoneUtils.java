package org.welvelio.android.sahar.util;

import android.app.Activity;

/**
 * 拨号（见 basicuse 的 PhoneUtils）。
 */
public class PhoneUtils extends cc.velledex.android.basicuse.util.PhoneUtils {

    public void callPhone(Activity activity, String phone) {
        call(activity, phone);
    }
}
