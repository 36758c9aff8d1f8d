package com.tt.miniapp.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.tt.miniapp.base.ui.viewwindow.ViewWindowRoot;

/** 小程序页面窗口的容器，只接收 AppbrandViewWindowBase */
public class AppbrandViewWindowRoot extends ViewWindowRoot.Typed<AppbrandViewWindowBase> {
    public AppbrandViewWindowRoot(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    public void closeViewWindow(AppbrandViewWindowBase window) {
        closeWindow(window);
    }
}
