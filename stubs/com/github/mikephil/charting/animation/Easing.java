// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: the easing names BarChart.animateY accepts; the stand-in does not animate.
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutQuad
}
