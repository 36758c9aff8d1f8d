package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served): a plain map that keeps its centre, zoom and overlays
 * and draws them as a list of coordinates (no tiles).
 */
public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    MapStatus status;
    MyLocationData myLocation;
    boolean myLocationEnabled;
    final List<OverlayOptions> overlays = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.refresh();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.refresh();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.refresh();
    }

    public void showInfoWindow(InfoWindow window) {
        view.refresh();
    }

    /** The stand-in has nothing to load: the callback runs once the view is laid out. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }
}
