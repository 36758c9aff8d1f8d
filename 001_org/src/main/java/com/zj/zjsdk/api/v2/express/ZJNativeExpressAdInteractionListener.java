package com.zj.zjsdk.api.v2.express;

import android.view.View;

import androidx.annotation.NonNull;

public interface ZJNativeExpressAdInteractionListener {

    void onNativeExpressAdShow();

    void onNativeExpressAdClick();

    void onNativeExpressAdClose();

    void onNativeExpressAdRenderFailed(final int code, @NonNull final String extra);

    void onNativeExpressAdRenderSuccess(@NonNull final View view);
}
