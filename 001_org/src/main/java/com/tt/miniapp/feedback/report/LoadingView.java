/*
 * Wraps a three-point loading indicator on a white background, inflated from a layout. Every point
 * gets the same resting gray and the same two-color animation. startAnimation and stopAnimation
 * forward straight to the indicator.
 */
package com.tt.miniapp.feedback.report;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tt.miniapp.R;
import com.tt.miniapp.view.loading.NewLoadingView;

public class LoadingView extends FrameLayout {
    private NewLoadingView loadingView;


    public LoadingView(@NonNull Context context) {
        super(context);

        inflate(context, R.layout.microapp_loading_view, this);
        setBackgroundColor(Color.WHITE);

        loadingView = findViewById(R.id.microapp_m_nlv_loading);

        loadingView.setSizeRatio(1.0);

        // Each point rests at the lighter gray and animates between it and the darker gray; each
        // point gets its own array, though all hold the same colors.
        int normalColor = Color.parseColor("#E6E6E6");
        int animationColor = Color.parseColor("#CACACA");
        loadingView.setLoadingPoint1OrgColor(normalColor);
        loadingView.setLoadingPoint2OrgColor(normalColor);
        loadingView.setLoadingPoint3OrgColor(normalColor);
        loadingView.setLoadingPoint1AnimColor(new int[]{normalColor, animationColor});
        loadingView.setLoadingPoint2AnimColor(new int[]{normalColor, animationColor});
        loadingView.setLoadingPoint3AnimColor(new int[]{normalColor, animationColor});
    }

    public void startAnimation() {
        loadingView.startLoading();
    }

    public void stopAnimation() {
        loadingView.stopLoading();
    }
}
