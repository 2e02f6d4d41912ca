// Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (the chart
// library is not served): the text drawn in the lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
