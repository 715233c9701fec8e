// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: one bar at position x, with a single value or a stack of values (kept by reference; its
// y is then their sum).
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;
    private final float[] yVals;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
        this.yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        this.x = x;
        this.y = 0f;
        this.yVals = vals;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        if (yVals == null) {
            return y;
        }
        float sum = 0f;
        for (float v : yVals) {
            sum += v;
        }
        return sum;
    }

    /** The stacked values, or null for a single-value entry. */
    public float[] getYVals() {
        return yVals;
    }
}
