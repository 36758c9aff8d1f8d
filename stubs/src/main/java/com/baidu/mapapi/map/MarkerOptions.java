package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not served): a plain map that keeps its centre, zoom and overlays
 * and draws them as a list of coordinates (no tiles).
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** 平贴地图（平面上画，不影响坐标） */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    /** 透明度（平面上画，不影响坐标） */
    public MarkerOptions alpha(float alpha) {
        return this;
    }

    @Override
    String describe() {
        return "标记 " + position;
    }
}
