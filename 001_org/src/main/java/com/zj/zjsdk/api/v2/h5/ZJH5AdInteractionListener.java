/*
 * Callbacks for an H5 ad's show and close, plus a generic event with a name, an info text and an
 * optional extra map.
 */
package com.zj.zjsdk.api.v2.h5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface ZJH5AdInteractionListener {

    void onH5AdShow();

    void onH5AdClose();

    void onAdEvent(
            @NonNull final String name,
            @NonNull final String info,
            @Nullable final Map<String, Object> ext);
}
