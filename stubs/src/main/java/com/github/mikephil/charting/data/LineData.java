package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.PhilJay, JitPack only, not served): a line chart that draws
 * its data sets as polylines scaled to the view, with the settings the program uses.
 */
public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return false;
        }
        dataSets.remove(index);
        return true;
    }

    public void notifyDataChanged() {
    }
}
