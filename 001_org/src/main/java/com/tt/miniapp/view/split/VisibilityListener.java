package com.tt.miniapp.view.split;

/** 底部抽屉可见状态变化的监听 */
public interface VisibilityListener {
    enum VisibilityState {
        Show, Hide
    }

    void onVisibleStateChanged(VisibilityState state);
}
