package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Baidu map SDK (not served): a plain map that keeps its centre, zoom and overlays
 * and draws them as a list of coordinates (no tiles).
 */
public class MapView extends TextView {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    void refresh() {
        StringBuilder s = new StringBuilder("地图");
        if (map.status != null && map.status.target != null) {
            s.append("\n中心 ").append(map.status.target);
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            s.append("\n我的位置 ").append(map.myLocation.latitude).append(',').append(map.myLocation.longitude);
        }
        for (OverlayOptions o : map.overlays) {
            s.append('\n').append(o.describe());
        }
        setText(s);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
