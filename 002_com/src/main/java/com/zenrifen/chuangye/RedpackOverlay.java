package com.zenrifen.chuangye;

import android.app.Activity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 红包雨浮层：把动画视图放进不抢焦点、不拦触摸的弹窗里显示在窗口上。
 */
public abstract class RedpackOverlay {

    /** 建好并立刻在 activity 窗口的 gravity 位置（偏移 x、y）显示。 */
    public static PopupWindow createPopup(Activity activity, View content, int width, int height,
                                          int gravity, int x, int y, boolean focusable) {
        PopupWindow popup = new PopupWindow(content, width, height, focusable);
        popup.setTouchable(false);
        popup.setClippingEnabled(false);
        popup.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
        return popup;
    }

    /** 红包到账时轻震一下。 */
    public static void showRedpackArrival(Activity activity, View overlay) {
        overlay.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
