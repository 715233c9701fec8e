// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: the horizontal axis settings; they are only kept, not drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * This stub has only BOTTOM, which is also the default. MPAndroidChart adds TOP, BOTH_SIDED,
     * TOP_INSIDE and BOTTOM_INSIDE, and defaults to TOP.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    private float textSize = 10f;
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int labelCount = 6;
    private float axisMaximum;
    private boolean centerAxisLabels;
    private boolean avoidFirstLastClipping;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public boolean isCenterAxisLabels() {
        return centerAxisLabels;
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }
}
