package com.bytedance.bdp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tt.miniapp.maplocate.LocatorService;
import com.tt.miniapp.maplocate.Poi;

/**
 * Stand-in for the map view (a map renderer is not rebuilt): a plain panel showing the centre's
 * coordinates. Locating moves the centre to the locator's fix; every move is reported to the
 * move listener. Addresses come from the locator's places.
 */
public class MapImpl {
    public interface OnMapMoveListener {
        void onMapMoved(LatLng center);
    }

    public interface AddressCallback {
        void onAddress(String name, String address);
    }

    private final TextView view;
    private final LocatorService locator;
    private LatLng center;
    private OnMapMoveListener moveListener;

    public MapImpl(Context context, LocatorService locator) {
        this.locator = locator;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public View getView() { return view; }

    public void setOnMapMoveListener(OnMapMoveListener listener) { moveListener = listener; }

    public void moveTo(LatLng target) {
        center = target;
        view.setText("\u2316 " + target);
        if (moveListener != null) moveListener.onMapMoved(target);
    }

    /** The first fix moves the map there. */
    public void startLocating() {
        LatLng fix = locator.getLocation();
        if (center == null && fix != null) moveTo(fix);
    }

    public void stopLocating() {}

    /** The nearest place within 200 m names the spot; elsewhere its coordinates do. */
    public void queryAddress(LatLng at, AddressCallback callback) {
        Poi nearest = locator.nearest(at, 200);
        if (nearest != null) callback.onAddress(nearest.name, nearest.address);
        else callback.onAddress(at.toString(), at.toString());
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { moveListener = null; }
}
