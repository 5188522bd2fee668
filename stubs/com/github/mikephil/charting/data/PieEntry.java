// Stand-in for MPAndroidChart's PieEntry, written for this project: one slice's value (labels are not
// drawn here).
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    /**
     * The label is dropped; PieEntry keeps it.
     */
    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
