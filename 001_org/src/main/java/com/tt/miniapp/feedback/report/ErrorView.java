/*
 * Shows a white error panel with an icon, a message and a tappable retry phrase, inflated from a
 * layout when constructed. setErrorCode picks one of two icon and message pairs and looks up the
 * child views lazily. It builds the styled retry text once and reuses it on later calls.
 */
package com.tt.miniapp.feedback.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tt.miniapp.R;

public class ErrorView extends FrameLayout {

    private ImageView iconView;
    private TextView messageView;
    private String errorMessage;
    private SpannableString retrySpan;
    RetrySpanClickListener retryListener;

    public interface RetrySpanClickListener {
        void onRetryClick();
    }

    /**
     * Any nonzero code selects the load-failure pair and only zero selects the network-exception
     * pair, so codes 1 and -1 look the same.
     */
    public void setErrorCode(int errorCode) {
        if (iconView == null) {
            iconView = findViewById(R.id.microapp_m_iv_icon);
        }
        if (messageView == null) {
            messageView = findViewById(R.id.microapp_m_tv_text);
            // A ClickableSpan only receives taps when its TextView has a link movement method, so
            // without this the retry phrase would not respond.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (errorCode != 0) {
            iconView.setImageResource(R.drawable.microapp_m_load_fail);
            errorMessage = getResources().getString(R.string.microapp_m_load_fail);
        } else {
            iconView.setImageResource(R.drawable.microapp_m_net_exception);
            errorMessage = getResources().getString(R.string.microapp_m_net_exception);
        }
        // Built once because its text and styles do not depend on the error code; the size span
        // copies the message view's text size at that first call.
        if (retrySpan == null) {
            retrySpan = new SpannableString(getResources().getString(R.string.microapp_m_click_to_retry));
            ClickableSpan retryClickSpan = new RetryClickSpan(this);
            retrySpan.setSpan(new AbsoluteSizeSpan((int)messageView.getTextSize()), 0, retrySpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            retrySpan.setSpan(retryClickSpan, 0, retrySpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            retrySpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, retrySpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The single space separates the message from the retry phrase.
        messageView.setText(new SpannableStringBuilder(errorMessage).append(" ").append(retrySpan));
    }

    public ErrorView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.microapp_m_error_view, this);
        setBackgroundColor(Color.WHITE);
        // The view starts in the load-failure state because 1 is nonzero, and this call also
        // caches the child views for later calls.
        setErrorCode(1);
    }

    public void setOnRetrySpanClickListener(RetrySpanClickListener retryListener) {
        this.retryListener = retryListener;
    }


}
