package org.welvelio.android.sahar.util;

import android.app.Activity;

import cc.velledex.android.basicuse.util.PhoneUtils;

/**
 * 网页里的拨号：打开拨号界面。
 */
public class PhoneCaller {

    public void call(Activity activity, String phone) {
        PhoneUtils.call(activity, phone);
    }
}
