package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's reverse geocoding result (not served).
 */
public class ReverseGeoCodeResult extends SearchResult {
}
