/*
 * Turns PieChartData into canvas drawing and maps touches back to slice indices. onDraw and
 * sliceAt both walk the slices with the same sweep formula, a non-negative value over the total
 * times 360, and both use radius(). Because of this, a touched angle lands in the slice that was
 * drawn there. selectedIndex is the only touch state. It is reset whenever new data arrives or
 * selection is turned off, and it drives both the enlarged slice and the selected-only label.
 */
package com.lantazo.filetransfer.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Draws a {@link PieChartData} as a pie (or a ring, with the centre circle on). Slices start at
 * the top and go clockwise. With value selection enabled, touching a slice selects it: it is drawn
 * a little larger and, when labels are shown only for the selected slice, labelled.
 */
public class PieChartView extends View {

    private PieChartData data = new PieChartData();
    private float circleFillRatio = 1f;
    private boolean valueSelectionEnabled;
    /**
     * -1 means no slice is selected. It stays a valid index into the current list because
     * setPieChartData resets it.
     */
    private int selectedIndex = -1;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerText1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        slicePaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
        centerText1Paint.setColor(Color.DKGRAY);
        centerText1Paint.setTextAlign(Paint.Align.CENTER);
        centerText1Paint.setTextSize(14 * density);
        centerText2Paint.setColor(Color.GRAY);
        centerText2Paint.setTextAlign(Paint.Align.CENTER);
        centerText2Paint.setTextSize(12 * density);
    }

    public void setPieChartData(PieChartData data) {
        this.data = data == null ? new PieChartData() : data;
        // The old index could point at a different slice of the new list, or past its end.
        selectedIndex = -1;
        invalidate();
    }

    public PieChartData getPieChartData() {
        return data;
    }

    /**
     * Share of the view's smaller side that the pie's diameter takes, from 0 to 1.
     */
    public void setCircleFillRatio(float ratio) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        circleFillRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public void setValueSelectionEnabled(boolean enabled) {
        valueSelectionEnabled = enabled;
        if (!enabled) {
            selectedIndex = -1;
        }
        invalidate();
    }

    public boolean isValueSelectionEnabled() {
        return valueSelectionEnabled;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Takes half the smaller side, scales it by the fill ratio, then subtracts the 6dp that a
     * selected slice grows by. On a 200x100 view at density 2 with ratio 1 this gives 50 - 12 = 38
     * px. The result is never negative, so a tiny view gives 0 and onDraw draws nothing.
     */
    private float radius() {
        float density = getResources().getDisplayMetrics().density;
        // room for the selected slice to grow
        return Math.max(0, Math.min(getWidth(), getHeight()) / 2f * circleFillRatio - 6 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieSlice> slices = data.getSlices();
        float total = data.getTotalValue();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        if (radius <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Canvas angles grow clockwise from the 3 o'clock position, so -90 degrees is the top.
        float start = -90f;
        // The total > 0 check prevents the division below from dividing by zero when there are no
        // slices or every value is zero or negative.
        for (int i = 0; i < slices.size() && total > 0; i++) {
            PieSlice slice = slices.get(i);
            float sweep = Math.max(0, slice.getValue()) / total * 360f;
            float r = i == selectedIndex ? radius + 6 * density : radius;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            slicePaint.setColor(slice.getColor());
            // The spacing is split between both ends of the arc. For example, a sweep of 90 with
            // spacing 2 draws 88 degrees starting at start+1. A slice no wider than the spacing is
            // drawn whole rather than with a sweep of zero or less.
            float spacing = sweep > data.getSlicesSpacing() ? data.getSlicesSpacing() : 0;
            canvas.drawArc(oval, start + spacing / 2f, sweep - spacing, true, slicePaint);
            start += sweep;
        }
        float innerRadius = 0;
        if (data.hasCenterCircle()) {
            // Painting the inner 60% over the slices makes a ring. sliceAt uses the same 0.6
            // factor to ignore touches in the hole.
            innerRadius = radius * 0.6f;
            canvas.drawCircle(cx, cy, innerRadius, centerPaint);
            float lineGap = 4 * density;
            // With two texts, the lines sit above and below the centre. A lone first text is moved
            // down a third of its size so it looks vertically centred. A second text on its own is
            // not drawn.
            if (data.getCenterText1() != null && data.getCenterText2() != null) {
                canvas.drawText(data.getCenterText1(), cx, cy - lineGap, centerText1Paint);
                canvas.drawText(data.getCenterText2(), cx, cy + centerText2Paint.getTextSize() + lineGap, centerText2Paint);
            } else if (data.getCenterText1() != null) {
                canvas.drawText(data.getCenterText1(), cx, cy + centerText1Paint.getTextSize() / 3f, centerText1Paint);
            }
        }
        if (!data.hasLabels() && !data.hasLabelsOnlyForSelected()) {
            return;
        }
        // This second pass runs after the centre circle so the labels are drawn on top of it. It
        // repeats the first loop's sweep walk.
        start = -90f;
        for (int i = 0; i < slices.size() && total > 0; i++) {
            float value = Math.max(0, slices.get(i).getValue());
            float sweep = value / total * 360f;
            boolean labelled = data.hasLabels() || i == selectedIndex;
            // Slices under 12 degrees, which is about 3.3% of the total, get no label.
            if (labelled && sweep >= 12f) {
                double middle = Math.toRadians(start + sweep / 2f);
                // Outside labels sit one text height beyond the rim. Inside labels sit midway
                // across the ring, or at half the radius when there is no centre circle, because
                // innerRadius is then 0.
                float labelRadius = data.hasLabelsOutside() ? radius + labelPaint.getTextSize()
                        : (radius + innerRadius) / 2f;
                float lx = (float) (cx + labelRadius * Math.cos(middle));
                float ly = (float) (cy + labelRadius * Math.sin(middle)) + labelPaint.getTextSize() / 3f;
                labelPaint.setColor(data.hasLabelsOutside() ? slices.get(i).getColor() : Color.WHITE);
                // The percentage is rounded per slice, so the labels need not add up to 100; three
                // equal slices each show 33%.
                canvas.drawText(Math.round(value / total * 100f) + "%", lx, ly, labelPaint);
            }
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!valueSelectionEnabled) {
            return super.onTouchEvent(event);
        }
        // The selection changes on the down event. A touch outside the ring gives -1, which clears
        // it. Returning true keeps the move and up events coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int index = sliceAt(event.getX(), event.getY());
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Calling performClick on up lets click listeners and accessibility services see the
            // tap.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Index of the slice under the point, or -1 outside the ring.
     */
    int sliceAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = radius();
        if (distance > radius || (data.hasCenterCircle() && distance < radius * 0.6f)) {
            return -1;
        }
        float total = data.getTotalValue();
        if (total <= 0) {
            return -1;
        }
        // angle measured clockwise from the top
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90f;
        if (angle < 0) {
            angle += 360f;
        }
        float start = 0;
        List<PieSlice> slices = data.getSlices();
        for (int i = 0; i < slices.size(); i++) {
            float sweep = Math.max(0, slices.get(i).getValue()) / total * 360f;
            // A zero-value slice has zero sweep, so a touch can never select it.
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }
}
