/*
 * Stand-in for the MPAndroidChart 3 API (com.github.mikephil.charting), which no registry here serves.
 * Only what the app calls; the chart views keep what they are given and draw nothing but a plain view.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /**
     * The icon is dropped here; MPAndroidChart keeps it on the entry.
     */
    public BarEntry(float x, float y, Drawable icon) {
        super(x, y);
    }
}
