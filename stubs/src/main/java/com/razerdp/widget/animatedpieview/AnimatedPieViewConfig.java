package com.razerdp.widget.animatedpieview;

import android.view.animation.Interpolator;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AnimatedPieView's configuration (com.github.razerdp, not served): the slices, the
 * start angle, the ring width (stroke mode) and the radius ratio are drawn; the animation, text and
 * touch settings are kept only.
 */
public class AnimatedPieViewConfig {

    final List<IPieInfo> data = new ArrayList<>();
    float startAngle = -90f;
    boolean strokeMode = true;
    int strokeWidth = 80;
    float pieRadiusRatio = 0.9f;
    float splitAngle;

    public AnimatedPieViewConfig addData(IPieInfo info) {
        data.add(info);
        return this;
    }

    public AnimatedPieViewConfig addData(IPieInfo info, boolean autoDesc) {
        return addData(info);
    }

    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AnimatedPieViewConfig strokeMode(boolean strokeMode) {
        this.strokeMode = strokeMode;
        return this;
    }

    public AnimatedPieViewConfig strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public AnimatedPieViewConfig pieRadiusRatio(float ratio) {
        this.pieRadiusRatio = ratio;
        return this;
    }

    public AnimatedPieViewConfig splitAngle(float splitAngle) {
        this.splitAngle = splitAngle;
        return this;
    }

    public AnimatedPieViewConfig drawText(boolean drawText) {
        return this;
    }

    public AnimatedPieViewConfig canTouch(boolean canTouch) {
        return this;
    }

    public AnimatedPieViewConfig duration(long duration) {
        return this;
    }

    public AnimatedPieViewConfig textSize(float textSize) {
        return this;
    }

    public AnimatedPieViewConfig textMargin(int textMargin) {
        return this;
    }

    public AnimatedPieViewConfig guideLineWidth(int width) {
        return this;
    }

    public AnimatedPieViewConfig guidePointRadius(int radius) {
        return this;
    }

    public AnimatedPieViewConfig guideLineMarginStart(int margin) {
        return this;
    }

    public AnimatedPieViewConfig animatePie(boolean animate) {
        return this;
    }

    public AnimatedPieViewConfig animOnTouch(boolean animate) {
        return this;
    }

    public AnimatedPieViewConfig interpolator(Interpolator interpolator) {
        return this;
    }

    public AnimatedPieViewConfig focusAlpha(int alpha) {
        return this;
    }

    public AnimatedPieViewConfig autoSize(boolean autoSize) {
        return this;
    }
}
