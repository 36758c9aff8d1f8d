package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not served): a plain map that keeps its centre, zoom and overlays
 * and draws them as a list of coordinates (no tiles).
 */
public class CircleOptions extends OverlayOptions {

    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    String describe() {
        return "范围 " + center + " 半径" + radius + "米";
    }
}
