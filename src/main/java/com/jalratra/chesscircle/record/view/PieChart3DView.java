package com.jalratra.chesscircle.record.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brivelio.Chart;
import com.brivelio.ChartConfig;
import com.brivelio.view.ChartView;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * The statistics' 3-D pie, drawn by the chart library: one slice per value, coloured in turn.
 */
public class PieChart3DView extends ChartView {

    static final String[] SLICE_COLORS = {"0xFFB31A", "0xFF6B2A", "0x8A8A8A", "0x4A90E2"};
    /** Side of the chart in dp. */
    static final int SIZE_DP = 160;

    public PieChart3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ChartView sizes itself from its chart, so one must be set before the first layout.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        Chart chart = new Chart();
        chart.setWidth(size);
        chart.setHeight(size);
        setChart(chart);
    }

    /**
     * Draws the values as slices; labels name the first slices (fewer labels than values leave the
     * rest unnamed).
     */
    public void setChartData(int[] values, String[] labels) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        StringBuilder config = new StringBuilder();
        config.append("WIDTH=").append(size).append("\nHEIGHT=").append(size)
                .append("\nLEGEND=false\nPIECHART_3D=true\nPIECHART_RADIUS=0.9\nSERIE_1=pie\nSERIE_TYPE_1=PIE\nSERIE_DATA_1=");
        for (int i = 0; i < values.length; i++) {
            config.append(i == 0 ? "" : "|").append(values[i]);
        }
        for (int i = 0; i < values.length; i++) {
            config.append("\nPIE_STYLE_").append(i + 1).append('=').append(SLICE_COLORS[i % SLICE_COLORS.length]);
            config.append("\nPIE_NAME_").append(i + 1).append('=').append(i < labels.length ? labels[i] : "");
        }
        ChartConfig builder = new ChartConfig();
        try {
            builder.load(new ByteArrayInputStream(config.append('\n').toString().getBytes("UTF-8")), true);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Chart chart = builder.build(false, false);
        setChart(chart);
        requestLayout();
        invalidate();
    }
}
