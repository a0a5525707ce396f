/*
 * Stand-in for the MPAndroidChart 3 API (com.github.mikephil.charting), which no registry here serves.
 * Only what the app calls; the chart views keep what they are given and draw nothing but a plain view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class HorizontalBarChart extends Chart<BarData> {
    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Styling: nothing is drawn. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** Styling: nothing is drawn. */
    public void setFitBars(boolean enabled) {
    }
}
