package com.tt.miniapp.maplocate;

import com.bytedance.bdp.LatLng;

/** Stand-in for a place of the locator: name, address, position and distance in metres (-1: none). */
public class Poi {
    public String name;
    public String address;
    public LatLng location;
    public long distance = -1;

    public Poi(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    @Override public String toString() { return name + " (" + address + ")"; }
}
