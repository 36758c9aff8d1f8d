package com.tt.miniapp.view.swipeback;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for the runtime's base of pages closed by a swipe; the plain host draws no swipe. */
public class SwipeBackActivity extends FragmentActivity {
    public boolean canSwipeBack() { return true; }
}
