// Stand-in for com.github.mikephil.charting.charts.CombinedChart of MPAndroidChart (the chart
// library is not served). A View that keeps its data and settings and draws a plain line chart:
// grid, x axis labels, left and right y axis labels, each line data set as a polyline with circles
// and values, the legend and (while enabled) the description. No touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lays out and paints everything in one onDraw pass: it derives axis ranges and label steps from
 * the line data and axis settings, wraps legend entries into rows, shrinks the content rectangle
 * for axis labels and the legend, then paints background, grid, axes, labels, lines, legend and
 * description in that order. Only the line part of the combined data is drawn, unlike the library,
 * which also draws bar, scatter, candle and bubble data.
 */
public class CombinedChart extends View {

    /**
     * Every axis aims at about six label steps; the library's setting for the label count is
     * absent from this stub's axes.
     */
    private static final int LABEL_COUNT = 6;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private CombinedData data;
    /**
     * Starts true here, while the library's charts default to no grid background.
     */
    private boolean drawGridBackground = true;
    private boolean drawBarShadow = false;
    private boolean highlightFullBarEnabled = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp;

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Kept for bar data, which this chart does not hold.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Kept for bar data, which this chart does not hold.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (data == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(12 * dp);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", width / 2f, height / 2f, paint);
            return;
        }
        LineData lineData = data.getLineData();
        List<LineDataSet> sets = lineData == null ? new ArrayList<LineDataSet>() : lineData.getDataSets();
        boolean hasEntries = lineData != null && lineData.getEntryCount() > 0;
        float dataXMin = hasEntries ? lineData.getXMin() : 0f;
        float dataXMax = hasEntries ? lineData.getXMax() : 0f;
        float dataYMin = hasEntries ? lineData.getYMin() : 0f;
        float dataYMax = hasEntries ? lineData.getYMax() : 0f;

        float[] xRange = range(xAxis, dataXMin, dataXMax, false);
        float[] leftRange = range(axisLeft, dataYMin, dataYMax, true);
        float[] rightRange = range(axisRight, dataYMin, dataYMax, true);
        float xInterval = interval(xAxis, xRange);
        float leftInterval = interval(axisLeft, leftRange);
        float rightInterval = interval(axisRight, rightRange);

        // 轴标签
        paint.setTextSize(10 * dp);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float labelHeight = fm.descent - fm.ascent;
        List<Float> leftValues = steps(leftRange, leftInterval);
        List<Float> rightValues = steps(rightRange, rightInterval);
        List<Float> xValues = steps(xRange, xInterval);
        float leftLabelWidth = 0f;
        for (float v : leftValues) {
            leftLabelWidth = Math.max(leftLabelWidth, paint.measureText(label(axisLeft, v, leftInterval)));
        }
        float rightLabelWidth = 0f;
        for (float v : rightValues) {
            rightLabelWidth = Math.max(rightLabelWidth, paint.measureText(label(axisRight, v, rightInterval)));
        }

        // 图例
        paint.setTextSize(11 * dp);
        Paint.FontMetrics lfm = paint.getFontMetrics();
        float legendLineHeight = lfm.descent - lfm.ascent + 3 * dp;
        float formSize = 8 * dp;
        List<List<LineDataSet>> legendLines = new ArrayList<List<LineDataSet>>();
        List<Float> legendWidths = new ArrayList<Float>();
        if (legend.isEnabled()) {
            List<LineDataSet> line = new ArrayList<LineDataSet>();
            float lineWidth = 0f;
            for (LineDataSet set : sets) {
                if (set.getLabel() == null) {
                    continue;
                }
                float w = formSize + 4 * dp + paint.measureText(set.getLabel());
                float add = line.isEmpty() ? w : 6 * dp + w;
                boolean newLine = legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                        || (legend.isWordWrapEnabled() && lineWidth + add > width - 10 * dp);
                if (!line.isEmpty() && newLine) {
                    legendLines.add(line);
                    legendWidths.add(lineWidth);
                    line = new ArrayList<LineDataSet>();
                    lineWidth = 0f;
                    add = w;
                }
                line.add(set);
                lineWidth += add;
            }
            if (!line.isEmpty()) {
                legendLines.add(line);
                legendWidths.add(lineWidth);
            }
        }
        float legendHeight = legendLines.size() * legendLineHeight;

        // 内容区域
        float left = (axisLeft.isEnabled() ? leftLabelWidth + 10 * dp : 15 * dp);
        float right = width - (axisRight.isEnabled() ? rightLabelWidth + 10 * dp : 15 * dp);
        float top = 15 * dp;
        float bottom = height - 15 * dp;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top = labelHeight + 10 * dp;
            } else {
                bottom = height - labelHeight - 10 * dp;
            }
        }
        if (!legendLines.isEmpty() && !legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight + 5 * dp;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= legendHeight + 5 * dp;
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // 网格线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1 * dp);
        paint.setColor(Color.rgb(200, 200, 200));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : xValues) {
                float px = mapX(v, xRange, left, right);
                canvas.drawLine(px, top, px, bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float v : leftValues) {
                float py = mapY(v, leftRange, top, bottom);
                canvas.drawLine(left, py, right, py, paint);
            }
        }
        if (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled()) {
            for (float v : rightValues) {
                float py = mapY(v, rightRange, top, bottom);
                canvas.drawLine(left, py, right, py, paint);
            }
        }

        // 轴线
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }

        // 轴标签
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(10 * dp);
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? top - 5 * dp - fm.descent : bottom + 5 * dp - fm.ascent;
            for (float v : xValues) {
                canvas.drawText(label(xAxis, v, xInterval), mapX(v, xRange, left, right), baseline, paint);
            }
        }
        float centerOffset = -(fm.ascent + fm.descent) / 2f;
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : leftValues) {
                canvas.drawText(label(axisLeft, v, leftInterval), left - 5 * dp, mapY(v, leftRange, top, bottom) + centerOffset, paint);
            }
        }
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            for (float v : rightValues) {
                canvas.drawText(label(axisRight, v, rightInterval), right + 5 * dp, mapY(v, rightRange, top, bottom) + centerOffset, paint);
            }
        }

        // 折线、圆点和数值（数据按左轴绘制）
        float range = hasEntries ? Math.abs(dataYMax - dataYMin) : 0f;
        if (range == 0f && hasEntries) {
            range = Math.max(Math.abs(dataYMax), Math.abs(dataYMin));
        }
        int digits = range >= 100 ? 0 : (range >= 10 ? 1 : 2);
        for (LineDataSet set : sets) {
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                float px = mapX(entries.get(i).getX(), xRange, left, right);
                float py = mapY(entries.get(i).getY(), leftRange, top, bottom);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    // Points are always joined by straight segments; the library's cubic and
                    // stepped line modes are not drawn.
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1 * dp);
            paint.setColor(set.getColor());
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            canvas.drawPath(path, paint);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(9 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            // Circles and values are drawn for every entry inside the content area, with no cap on
            // the number of visible entries, whereas the library hides values above its maximum
            // visible count and honours each set's draw-circle and draw-value flags.
            for (Entry e : entries) {
                float px = mapX(e.getX(), xRange, left, right);
                float py = mapY(e.getY(), leftRange, top, bottom);
                if (px < left || px > right || py < top || py > bottom) {
                    continue;
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, 4 * dp, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px, py, 2 * dp, paint);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(String.format(Locale.US, "%." + digits + "f", e.getY()), px, py - 6 * dp, paint);
            }
        }

        // 图例
        if (!legendLines.isEmpty()) {
            paint.setTextSize(11 * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            float y;
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                y = 5 * dp;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                y = height - 5 * dp - legendHeight;
            } else {
                y = (height - legendHeight) / 2f;
            }
            for (int i = 0; i < legendLines.size(); i++) {
                float x;
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    x = 5 * dp;
                } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    x = width - 5 * dp - legendWidths.get(i);
                } else {
                    x = (width - legendWidths.get(i)) / 2f;
                }
                float center = y + legendLineHeight / 2f;
                for (LineDataSet set : legendLines.get(i)) {
                    paint.setColor(set.getColor());
                    canvas.drawRect(x, center - formSize / 2f, x + formSize, center + formSize / 2f, paint);
                    x += formSize + 4 * dp;
                    paint.setColor(Color.BLACK);
                    canvas.drawText(set.getLabel(), x, center - (lfm.ascent + lfm.descent) / 2f, paint);
                    x += paint.measureText(set.getLabel()) + 6 * dp;
                }
                y += legendLineHeight;
            }
        }

        // 描述
        if (description.isEnabled()) {
            paint.setTextSize(8 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.BLACK);
            canvas.drawText(description.getText(), right - 5 * dp, bottom - 5 * dp, paint);
        }
    }

    /**
     * Axis bounds: the custom minimum/maximum where set, otherwise the data bounds (with 10% room
     * above and below for a y axis).
     */
    private float[] range(AxisBase axis, float dataMin, float dataMax, boolean yAxis) {
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax;
        if (max - min <= 0f) {
            if (!axis.isAxisMaxCustom() || axis.isAxisMinCustom()) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        if (yAxis) {
            float space = (max - min) * 0.1f;
            if (!axis.isAxisMinCustom()) {
                min -= space;
            }
            if (!axis.isAxisMaxCustom()) {
                max += space;
            }
        }
        return new float[]{min, max};
    }

    /**
     * Label step rounded to one significant digit, at least the granularity when it is enabled.
     */
    private float interval(AxisBase axis, float[] range) {
        double raw = (range[1] - range[0]) / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = Math.round(raw / magnitude) * magnitude;
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = 10 * magnitude;
        }
        return (float) interval;
    }

    private List<Float> steps(float[] range, float interval) {
        List<Float> values = new ArrayList<Float>();
        double first = Math.ceil(range[0] / interval) * interval;
        for (int i = 0; first + i * interval <= range[1] + interval * 1e-4 && i < 100; i++) {
            double v = first + i * interval;
            if (Math.abs(v) < interval * 1e-4) {
                v = 0;
            }
            values.add((float) v);
        }
        return values;
    }

    private String label(AxisBase axis, float value, float interval) {
        ValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        int digits = interval >= 1f ? 0 : (int) Math.ceil(-Math.log10(interval));
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    private float mapX(float x, float[] range, float left, float right) {
        return left + (x - range[0]) / (range[1] - range[0]) * (right - left);
    }

    private float mapY(float y, float[] range, float top, float bottom) {
        return bottom - (y - range[0]) / (range[1] - range[0]) * (bottom - top);
    }
}
