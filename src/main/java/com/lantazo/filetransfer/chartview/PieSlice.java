package com.lantazo.filetransfer.chartview;

/**
 * One slice of a pie chart: its value (the chart sizes slices by their share of the sum of all
 * values) and its ARGB colour.
 */
public class PieSlice {
    private float value;
    private int color;

    public PieSlice(double value, int color) {
        this.value = (float) value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
