package com.bytedance.bdp;

/** Stand-in for the map's list of search results: the same rows as the list of places. */
public class SearchAdapter extends PoiAdapter {
    public SearchAdapter(OnPoiClickListener listener) { super(listener); }
}
