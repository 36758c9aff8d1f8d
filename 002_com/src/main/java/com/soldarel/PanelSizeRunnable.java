package com.soldarel;

import android.view.ViewGroup;

import com.zj.adpro.utils.feedback.PtgFeedbackActivity;

/**
 * 反馈列表排版后按对话框尺寸设置面板：宽度取对话框宽，高度不超过对话框高。
 */
public final class PanelSizeRunnable implements Runnable {
    public final PtgFeedbackActivity activity;

    public PanelSizeRunnable(PtgFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isUnavailable() || activity.panel == null) {
            return;
        }
        int[] size = activity.getDialogSize();
        ViewGroup.LayoutParams params = activity.panel.getLayoutParams();
        params.width = size[0];
        params.height = activity.panel.getHeight() > size[1] ? size[1] : ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.panel.setLayoutParams(params);
    }
}
