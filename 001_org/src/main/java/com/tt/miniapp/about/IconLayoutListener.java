package com.tt.miniapp.about;

import android.view.ViewTreeObserver;

import com.tt.miniapp.view.RoundedViewHelper;
import com.tt.miniapphost.entity.IconStyleConfig;

/** 图标有了实际尺寸后按宿主的圆角比例设置圆角，只执行一次 */
class IconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MicroAppSubjectInfoActivity activity;

    IconLayoutListener(MicroAppSubjectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.iconView.getMeasuredHeight() == 0) {
            return;
        }
        activity.iconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RoundedViewHelper.setCornerRadius(activity.iconView,
                (int) (IconStyleConfig.getInstance().getIconRadiusRatio() * activity.iconView.getMeasuredHeight()));
    }
}
