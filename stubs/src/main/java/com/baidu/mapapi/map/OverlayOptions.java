package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served): a plain map that keeps its centre, zoom and overlays
 * and draws them as a list of coordinates (no tiles).
 */
public abstract class OverlayOptions {

    abstract String describe();
}
