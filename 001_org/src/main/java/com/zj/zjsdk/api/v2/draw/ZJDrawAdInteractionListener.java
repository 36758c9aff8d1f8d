/*
 * Interaction callbacks for a draw ad; a successful render hands over the rendered View, and a
 * failed one gives a code and message.
 */
package com.zj.zjsdk.api.v2.draw;

import android.view.View;

import androidx.annotation.NonNull;

public interface ZJDrawAdInteractionListener {

    void onDrawAdShow();

    void onDrawAdClick();

    void onDrawAdClose();

    void onDrawAdRenderFailed(final int code, @NonNull final String extra);

    void onDrawAdRenderSuccess(@NonNull final View view);
}
