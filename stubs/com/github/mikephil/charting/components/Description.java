/*
 * Stand-in for the MPAndroidChart 3 API (com.github.mikephil.charting), which no registry here serves.
 * Only what the app calls; the chart views keep what they are given and draw nothing but a plain view.
 */
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Null until set; MPAndroidChart starts with a default label text.
     */
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
