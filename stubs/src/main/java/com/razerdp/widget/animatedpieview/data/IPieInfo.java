package com.razerdp.widget.animatedpieview.data;

/**
 * Stand-in for AnimatedPieView's slice data (com.github.razerdp, not served).
 */
public interface IPieInfo {

    double getValue();

    int getColor();

    String getDesc();
}
