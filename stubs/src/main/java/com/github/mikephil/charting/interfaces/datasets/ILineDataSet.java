package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay, JitPack only, not served): a line chart that draws
 * its data sets as polylines scaled to the view, with the settings the program uses.
 */
public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();

    float getLineWidth();
}
