package com.tt.miniapp.feedback.report;

import android.text.style.ClickableSpan;
import android.view.View;

/** “点击重试”：交给错误页的重试监听 */
class RetryClickSpan extends ClickableSpan {
    private final ErrorView errorView;

    RetryClickSpan(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View widget) {
        if (errorView.retryListener != null) {
            errorView.retryListener.onRetryClick();
        }
    }
}
