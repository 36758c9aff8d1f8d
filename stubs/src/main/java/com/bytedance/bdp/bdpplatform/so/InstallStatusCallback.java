package com.bytedance.bdp.bdpplatform.so;

/**
 * Stand-in for the mini-game platform's native-library install callback.
 */
public interface InstallStatusCallback {
    void onSuccess();
}
