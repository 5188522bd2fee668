// Stand-in for MPAndroidChart's Highlight, written for this project: the chart here highlights
// nothing; the type only gives highlightValues its parameter.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
