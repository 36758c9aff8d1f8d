package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served): a plain map that keeps its centre, zoom and overlays
 * and draws them as a list of coordinates (no tiles).
 */
public class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
