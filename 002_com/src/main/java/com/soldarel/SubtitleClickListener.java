package com.soldarel;

import android.view.View;

import com.zj.adpro.utils.feedback.PtgFeedbackActivity;

/**
 * 点击反馈子项：提交子项文字并关闭反馈页。
 */
public final class SubtitleClickListener implements View.OnClickListener {
    public final PtgFeedbackActivity activity;
    public final String subtitle;

    public SubtitleClickListener(PtgFeedbackActivity activity, String subtitle) {
        this.activity = activity;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View view) {
        if (activity.isUnavailable()) {
            return;
        }
        FeedbackCallback callback = PtgFeedbackActivity.feedbackCallback;
        if (callback != null) {
            callback.onFeedback(subtitle);
        }
        ToastUtils.show(activity, "提交成功，感谢您的反馈！");
        activity.finish();
    }
}
