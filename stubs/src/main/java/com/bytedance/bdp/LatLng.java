package com.bytedance.bdp;

/** Stand-in for the map's coordinate. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle distance in metres. */
    public long distanceTo(LatLng other) {
        double p1 = Math.toRadians(latitude), p2 = Math.toRadians(other.latitude);
        double dp = p2 - p1, dl = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    @Override public String toString() { return String.format(java.util.Locale.US, "%.6f,%.6f", latitude, longitude); }
}
