/*
 * Callbacks for a content ad that is shown or that fails to show with a code and message.
 */
package com.zj.zjsdk.api.v2.contentad;

import androidx.annotation.NonNull;

public interface ZJContentAdInteractionListener {

    void onContentAdShow();

    void onContentAdShowError(int code, @NonNull String extra);
}
