// Stand-in for com.github.mikephil.charting.data.CombinedData of MPAndroidChart (the chart library
// is not served). Only line data is held, the only kind the app combines.
package com.github.mikephil.charting.data;

public class CombinedData {

    private LineData lineData;

    public CombinedData() {
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    /**
     * Largest x of all entries; -Float.MAX_VALUE while there is none.
     */
    public float getXMax() {
        return lineData == null ? -Float.MAX_VALUE : lineData.getXMax();
    }
}
