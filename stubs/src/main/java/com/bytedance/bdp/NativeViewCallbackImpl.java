package com.bytedance.bdp;

/** Stand-in for the runtime's native view reply that hands the result text to the JS side. */
public abstract class NativeViewCallbackImpl implements NativeViewCallback {
    public abstract void onResult(String result);
}
