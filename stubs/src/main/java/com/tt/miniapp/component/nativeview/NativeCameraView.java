package com.tt.miniapp.component.nativeview;

import com.bytedance.bdp.NativeViewCallback;

/** Stand-in for the runtime's native camera component interface. */
public interface NativeCameraView {
    void insert(String params, NativeViewCallback callback);

    void update(String params, NativeViewCallback callback);

    void remove(int id, NativeViewCallback callback);

    boolean isRecycled();

    void destroy();

    void stop();

    void resume();
}
