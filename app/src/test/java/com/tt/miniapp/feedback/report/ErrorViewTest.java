package com.tt.miniapp.feedback.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.view.loading.NewLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorViewTest {

    @Test
    public void showsTheErrorAndRetryTapReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorView errorView = new ErrorView(activity);
        TextView message = errorView.findViewById(R.id.microapp_m_tv_text);
        assertEquals("加载失败 点击重试", message.getText().toString());

        errorView.setErrorCode(0);
        assertEquals("网络异常 点击重试", message.getText().toString());
        assertEquals(R.drawable.microapp_m_net_exception,
                shadowOf(((ImageView) errorView.findViewById(R.id.microapp_m_iv_icon)).getDrawable()).getCreatedFromResId());

        int[] retries = {0};
        errorView.setOnRetrySpanClickListener(() -> retries[0]++);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] spans = text.getSpans(text.length() - 1, text.length(), ClickableSpan.class);
        spans[0].onClick(message);
        assertEquals(1, retries[0]);
    }

    @Test
    public void loadingViewAnimatesOnlyBetweenStartAndStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView loadingView = new LoadingView(activity);
        NewLoadingView dots = loadingView.findViewById(R.id.microapp_m_nlv_loading);

        loadingView.startAnimation();
        assertTrue(dots.isLoading());
        loadingView.stopAnimation();
        assertFalse(dots.isLoading());
    }
}
