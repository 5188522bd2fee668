// Stand-in for MPAndroidChart's Legend, written for this project: the chart here draws no legend,
// so it is always off.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
