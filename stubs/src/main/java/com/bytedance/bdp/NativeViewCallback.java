package com.bytedance.bdp;

/** Stand-in for the runtime's native view reply. */
public interface NativeViewCallback {
}
