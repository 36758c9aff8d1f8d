package com.tt.miniapp.page;

import android.content.Context;
import android.widget.FrameLayout;

/** 页面窗口里的单个页面 */
public class AppbrandSinglePage extends FrameLayout {
    public AppbrandSinglePage(Context context) {
        super(context);
    }
}
