/*
 * Stand-in for the MPAndroidChart 3 API (com.github.mikephil.charting), which no registry here serves.
 * Only what the app calls; the chart views keep what they are given and draw nothing but a plain view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;

public abstract class Chart<T> extends View {
    private T data;
    private Description description;
    private final XAxis xAxis = new XAxis();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data: the chart shows nothing. */
    public void clear() {
        setData(null);
    }

    public T getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Gives null until setDescription is called, unlike MPAndroidChart, whose chart starts with a
     * default Description.
     */
    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** Styling: nothing is drawn. */
    public void setMaxVisibleValueCount(int count) {
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }
}
