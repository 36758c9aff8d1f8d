/*
 * Supplies no-op defaults for the share and media dependency methods, so subclasses override only
 * what they support. Every boolean method returns false, meaning nothing was shared, handled or
 * started, and the void methods do nothing. An unmodified subclass passed to AppbrandProvider
 * therefore behaves the same as having no provider at all.
 */
package com.bytedance.pangolin.game.luckycat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdp.bdpplatform.share.ShareInfo;
import com.bytedance.bdp.bdpplatform.depend.MediaDepend;
import com.bytedance.bdp.bdpplatform.depend.ShareDepend;
import com.bytedance.bdp.service.media.image.model.ImageRequest;

import bdp.share.api.model.ShareContent;
import bdp.share.api.model.ShareDialogInfo;

import java.util.List;

public abstract class AbstractGameProvider implements ShareDepend, MediaDepend {

    public AbstractGameProvider() {
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareContent param, ShareInfo shareInfo) {
        return false;
    }

    @NonNull
    @Override
    public boolean handleActivityShareResult(int shareType, int resultCode, Intent data) {
        // Returning false tells the caller that the share activity result was not consumed here.
        return false;
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, ShareDialogInfo shareDialogInfo) {
    }
    @Override
    public void loadImage(@NonNull Context context, ImageRequest imageRequest) {
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable List<String> urls, int index) {
        // Default reports that no preview was started; urls may be null.
        return false;
    }


}
