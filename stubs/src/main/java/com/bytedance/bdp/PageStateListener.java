package com.bytedance.bdp;

/** Stand-in for the runtime's page state listener. */
public interface PageStateListener {
    void onPageStateChanged();
}
