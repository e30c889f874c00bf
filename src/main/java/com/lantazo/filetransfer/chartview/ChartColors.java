package com.lantazo.filetransfer.chartview;

import android.graphics.Color;

/**
 * Fixed colour palette for charts; pickColor(i) gives the same colour for the same index, so a
 * slice and its legend entry can share it.
 */
public final class ChartColors {

    public static final int[] COLORS = {
            Color.parseColor("#33B5E5"), Color.parseColor("#AA66CC"), Color.parseColor("#99CC00"),
            Color.parseColor("#FFBB33"), Color.parseColor("#FF4444"), Color.parseColor("#DDDDDD"),
            Color.parseColor("#F47727")
    };

    private ChartColors() {
    }

    public static int pickColor(int index) {
        return COLORS[Math.abs(index) % COLORS.length];
    }
}
