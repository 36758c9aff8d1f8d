package com.bytedance.bdp.bdpplatform.depend;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.bdp.bdpplatform.share.ShareInfo;

import bdp.share.api.model.ShareContent;
import bdp.share.api.model.ShareDialogInfo;

/**
 * Stand-in for a mini-game platform hook that the host implements: sharing.
 */
public interface ShareDepend {
    boolean share(Activity activity, ShareContent content, ShareInfo shareInfo);

    boolean handleActivityShareResult(int shareType, int resultCode, Intent data);

    void showShareDialog(Activity activity, ShareDialogInfo info);
}
