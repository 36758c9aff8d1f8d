package com.soldarel;

/**
 * 广告反馈结果回调：用户选定的反馈项标题。
 */
public interface FeedbackCallback {
    void onFeedback(String title);
}
