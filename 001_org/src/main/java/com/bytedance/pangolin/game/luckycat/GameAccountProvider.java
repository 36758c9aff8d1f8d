/*
 * Bridges the platform's account dependency to the luckycat login service and the shared user-info
 * store. Login requests and their activity results go to the AbsLoginService passed to the
 * constructor, always as micro-game logins. getUserInfo copies the current user from
 * EPUserInfoManager into the platform's model. Without a login service, both login methods return
 * false.
 */
package com.bytedance.pangolin.game.luckycat;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.bytedance.bdp.bdpplatform.depend.AccountDepend;
import com.bytedance.bdp.service.account.user.model.BdpUserInfo;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

public class GameAccountProvider implements AccountDepend {

    private AbsLoginService loginService;

    public GameAccountProvider(AbsLoginService loginService){
        this.loginService = loginService;
    }

    @Override
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> startParams) {
        if (loginService != null) {
            // Always requests the MICROGAME login type, and returns the service's result as-is.
            return loginService.login(activity, PangrowthLoginType.MICROGAME, startParams);
        }
        return false;
    }

    @Override
    public BdpUserInfo getUserInfo() {

        BdpUserInfo info = new BdpUserInfo();
        UserInfo user = EPUserInfoManager.getInstance().getUserInfo();
        // With no stored user, an empty BdpUserInfo with default field values is returned, never
        // null.
        if (user == null){
            return info;
        }
        // Nine fields are copied one by one, so a field added to either model has to be added here
        // as well.
        info.avatarUrl = user.avatarUrl;
        info.nickName = user.nickName;
      info.gender = user.gender;
      info.language = user.language;
      info.country = user.country;
      info.isLogin = user.isLogin;
      info.userId = user.userId;
      info.sessionId = user.sessionId;
      info.did = user.did;

      return info;
    }

    @Override
    public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data) {
        if (loginService != null) {
            return loginService.handleMicroGameActivityLoginResult(requestCode, resultCode, data);
        }
        return false;
    }



}
