// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: turns a chart value into label text; subclasses override getFormattedValue. The stand-in
// chart draws no labels, so it only keeps the formatters it is given.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
