package com.bytedance.bdp.bdpplatform.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.bdp.service.media.image.model.ImageRequest;

import java.util.List;

/**
 * Stand-in for a mini-game platform hook that the host implements: images.
 */
public interface MediaDepend {
    void loadImage(Context context, ImageRequest request);

    boolean startImagePreviewActivity(Activity activity, List<String> urls, int index);
}
