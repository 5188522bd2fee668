// Stand-in for MPAndroidChart's PieData, written for this project: holds the chart's one data set.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** The chart here draws no values on the slices. */
    public void setDrawValues(boolean enabled) {
    }
}
