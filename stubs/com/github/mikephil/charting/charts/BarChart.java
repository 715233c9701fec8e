// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: a plain bar chart view. It keeps its data and draws one column per entry (data set by data
// set) across its width, each a stack of segments in its data set's colours (cycled), scaled to
// the largest total. There are no gestures, animation, labels or axes: every other setting is only
// kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    /** Share of a column's width its bar takes. */
    private static final float BAR_FRACTION = 0.6f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();

    private BarData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float maxHighlightDistance;
    private boolean fitBars;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;
    private boolean drawValueAboveBar = true;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    /** Drops the data; the chart then draws nothing. */
    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setMaxHighlightDistance(float distance) {
        maxHighlightDistance = distance;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Columns are always evenly spaced, so grouping changes nothing here. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
    }

    /** No animation: the bars are simply drawn again. */
    public void animateY(int durationMillis, Easing easing) {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData current = data;
        if (current == null) {
            return;
        }
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = bottom - getPaddingTop();

        int columns = 0;
        float largest = 0f;
        for (BarDataSet set : current.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                columns++;
                largest = Math.max(largest, positiveTotal(entry));
            }
        }
        if (columns == 0 || largest <= 0f || width <= 0f || height <= 0f) {
            return;
        }

        float columnWidth = width / columns;
        float barWidth = columnWidth * BAR_FRACTION;
        int column = 0;
        for (BarDataSet set : current.getDataSets()) {
            List<Integer> colors = set.getColors();
            for (BarEntry entry : set.getEntries()) {
                // Columns are laid out in draw order, one data set after another, and the entry's
                // x value is ignored. In MPAndroidChart each bar sits at its entry's x on the x
                // axis, so bars from different data sets can share a position.
                float x0 = left + column * columnWidth + (columnWidth - barWidth) / 2f;
                float base = bottom;
                float[] stack = entry.getYVals();
                int segments = stack == null ? 1 : stack.length;
                for (int k = 0; k < segments; k++) {
                    // Negative values are clamped to zero here, so they draw nothing, unlike
                    // MPAndroidChart, which draws them below the zero line.
                    float value = Math.max(0f, stack == null ? entry.getY() : stack[k]);
                    if (value == 0f) {
                        continue;
                    }
                    // A segment's height is a share of the largest positive total. Axis minimum
                    // and spaceTop are ignored here, whereas MPAndroidChart scales to the y axis
                    // range. For example, with a largest total of 8, a 2 fills a quarter of the
                    // height.
                    float segmentHeight = value / largest * height;
                    barPaint.setColor(colors.get(k % colors.size()));
                    canvas.drawRect(x0, base - segmentHeight, x0 + barWidth, base, barPaint);
                    base -= segmentHeight;
                }
                column++;
            }
        }
    }

    private static float positiveTotal(BarEntry entry) {
        float[] stack = entry.getYVals();
        if (stack == null) {
            return Math.max(0f, entry.getY());
        }
        float total = 0f;
        for (float v : stack) {
            total += Math.max(0f, v);
        }
        return total;
    }
}
