package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

/** Stand-in for the short-drama SDK (DJX): a widget that the host puts on screen as a fragment. */
public interface IDJXWidget {
    Fragment getFragment();

    boolean canBackPress();

    void destroy();
}
