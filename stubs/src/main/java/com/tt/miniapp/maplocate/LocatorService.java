package com.tt.miniapp.maplocate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdp.LatLng;
import com.tt.miniapphost.HostEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host's locator and place search (location and map services are not rebuilt).
 * The fix and the known places come from a setting, prefs bdp_locator: "location" ("lat,lng") and
 * "places" ([{"name","address","lat","lng"}]). Answers arrive on the main thread, unless cancelled.
 */
public class LocatorService {
    /** Marks a screen that uses the locator. */
    public interface LocatorListener {
    }

    public interface PoiQueryCallback {
        void onPoiList(List<Poi> pois, boolean hasMore);
    }

    public static final class PoiQueryTask {
        volatile boolean cancelled;

        public void cancel() { cancelled = true; }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LocatorListener> listeners = new CopyOnWriteArrayList<>();

    private SharedPreferences prefs() {
        return HostEnvironment.get().getContext().getSharedPreferences("bdp_locator", Context.MODE_PRIVATE);
    }

    public void addListener(LocatorListener listener) { listeners.add(listener); }

    public void removeListener(LocatorListener listener) { listeners.remove(listener); }

    /** The current fix, or null without one. */
    public LatLng getLocation() {
        String[] parts = prefs().getString("location", "").split(",");
        if (parts.length != 2) return null;
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    List<Poi> places() {
        List<Poi> out = new ArrayList<>();
        JSONArray arr;
        try {
            arr = new JSONArray(prefs().getString("places", "[]"));
        } catch (org.json.JSONException e) {
            return out;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null) out.add(new Poi(o.optString("name"), o.optString("address"), new LatLng(o.optDouble("lat"), o.optDouble("lng"))));
        }
        return out;
    }

    public Poi nearest(LatLng at, int radius) {
        List<Poi> near = within(at, radius);
        return near.isEmpty() ? null : near.get(0);
    }

    private List<Poi> within(LatLng at, int radius) {
        List<Poi> out = new ArrayList<>();
        for (Poi p : places()) {
            p.distance = at.distanceTo(p.location);
            if (p.distance <= radius) out.add(p);
        }
        Collections.sort(out, (a, b) -> Long.compare(a.distance, b.distance));
        return out;
    }

    /** Places within radius metres of the centre, nearest first, one page. */
    public PoiQueryTask queryPoiList(LatLng center, int pageSize, int pageIndex, int radius, PoiQueryCallback callback) {
        return deliver(within(center, radius), pageSize, pageIndex, callback);
    }

    /** Places whose name or address holds the keyword; with a centre, nearest first. */
    public PoiQueryTask searchPoi(String region, String keyword, LatLng center, int pageSize, int pageIndex, PoiQueryCallback callback) {
        List<Poi> found = new ArrayList<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            for (Poi p : center == null ? places() : within(center, Integer.MAX_VALUE)) {
                if (p.name.contains(keyword.trim()) || p.address.contains(keyword.trim())) found.add(p);
            }
        }
        return deliver(found, pageSize, pageIndex, callback);
    }

    private PoiQueryTask deliver(List<Poi> all, int pageSize, int pageIndex, final PoiQueryCallback callback) {
        final PoiQueryTask task = new PoiQueryTask();
        int from = Math.min(all.size(), pageSize * pageIndex), to = Math.min(all.size(), from + pageSize);
        final List<Poi> page = new ArrayList<>(all.subList(from, to));
        final boolean hasMore = to < all.size();
        main.post(() -> {
            if (!task.cancelled) callback.onPoiList(page, hasMore);
        });
        return task;
    }
}
