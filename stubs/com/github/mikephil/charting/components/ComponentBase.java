// Stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), which no package
// registry used here serves.
// Here: what every chart component (axis, legend, description) holds: whether it is enabled.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
