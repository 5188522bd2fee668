// Stand-in for MPAndroidChart's Description, written for this project: the chart here draws no
// description text, so it is always off.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
