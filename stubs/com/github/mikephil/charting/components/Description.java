// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: the chart's description text settings; they are only kept, not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private float textSize = 8f;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
