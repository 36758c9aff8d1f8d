package com.bytedance.bdp.bdpplatform.depend;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.bdp.service.account.user.model.BdpUserInfo;

import java.util.HashMap;

/**
 * Stand-in for a mini-game platform hook that the host implements: the user and login.
 */
public interface AccountDepend {
    boolean openLoginActivity(Activity activity, HashMap<String, Object> startParams);

    BdpUserInfo getUserInfo();

    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data);
}
