// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: the chart legend; it only holds whether it is enabled and is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
