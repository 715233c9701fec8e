// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: a labelled list of bar entries with the colours their segments are drawn in (cycled);
// the other settings are only kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private static final int DEFAULT_COLOR = Color.rgb(66, 133, 244);

    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    private boolean drawValues = true;
    private float valueTextSize = 10f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(DEFAULT_COLOR);
    }

    /** The entries, in the order given; read by BarChart to draw them. */
    public List<BarEntry> getEntries() {
        return entries;
    }

    /** Never empty: an empty list set here leaves the default colour. */
    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>();
        if (colors != null) {
            this.colors.addAll(colors);
        }
        if (this.colors.isEmpty()) {
            this.colors.add(DEFAULT_COLOR);
        }
    }

    public void setColors(int[] colors) {
        List<Integer> list = new ArrayList<>();
        if (colors != null) {
            for (int c : colors) {
                list.add(c);
            }
        }
        setColors(list);
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
