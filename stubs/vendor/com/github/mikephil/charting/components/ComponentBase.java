// Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart (the chart
// library is not served): the enabled flag shared by the chart parts.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
