/*
 * Holds the slice list and the display flags that PieChartView reads on every draw. The setters
 * only store values and never trigger a redraw, so after changing the data a caller has to ask the
 * view to draw again, for example by passing the data to setPieChartData. The two label modes
 * exclude each other: turning one on turns the other off, and turning either one off leaves the
 * other as it was.
 */
package com.lantazo.filetransfer.chartview;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link PieChartView} draws: the slices and how to label them, and the optional centre
 * circle with up to two lines of text.
 */
public class PieChartData {
    private List<PieSlice> slices = new ArrayList<>();
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLabelsOutside;
    private boolean hasCenterCircle;
    /**
     * Gap in degrees that PieChartView trims from each slice's arc. The view drops the gap for any
     * slice whose sweep is no larger than it.
     */
    private int slicesSpacing = 2;
    private String centerText1;
    private String centerText2;

    public PieChartData() {
    }

    public PieChartData(List<PieSlice> slices) {
        setSlices(slices);
    }

    public List<PieSlice> getSlices() {
        return slices;
    }

    public void setSlices(List<PieSlice> slices) {
        // A null list becomes an empty one, so getSlices never returns null and the view's loops
        // need no null check.
        this.slices = slices == null ? new ArrayList<PieSlice>() : slices;
    }

    public float getTotalValue() {
        float total = 0;
        for (PieSlice slice : slices) {
            // Negative values count as zero, which matches the sweep that PieChartView computes.
            // For example, values 3, -2 and 1 total 4, not 2. An empty list totals 0, which the
            // view treats as nothing to draw.
            total += Math.max(0, slice.getValue());
        }
        return total;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        if (hasLabels) {
            hasLabelsOnlyForSelected = false;
        }
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public void setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        if (hasLabelsOnlyForSelected) {
            hasLabels = false;
        }
    }

    public boolean hasLabelsOutside() {
        return hasLabelsOutside;
    }

    public void setHasLabelsOutside(boolean hasLabelsOutside) {
        this.hasLabelsOutside = hasLabelsOutside;
    }

    public boolean hasCenterCircle() {
        return hasCenterCircle;
    }

    public void setHasCenterCircle(boolean hasCenterCircle) {
        this.hasCenterCircle = hasCenterCircle;
    }

    public int getSlicesSpacing() {
        return slicesSpacing;
    }

    public void setSlicesSpacing(int slicesSpacing) {
        this.slicesSpacing = slicesSpacing;
    }

    public String getCenterText1() {
        return centerText1;
    }

    public void setCenterText1(String centerText1) {
        this.centerText1 = centerText1;
    }

    public String getCenterText2() {
        return centerText2;
    }

    public void setCenterText2(String centerText2) {
        this.centerText2 = centerText2;
    }
}
