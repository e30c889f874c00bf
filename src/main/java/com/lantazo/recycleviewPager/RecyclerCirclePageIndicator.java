/*
 * Measures and draws its own circles rather than holding child views. onMeasure and onDraw both
 * read the item count from the attached pager's adapter and use the current page stored here. The
 * pager's page-change callback moves the filled circle, and an adapter observer remeasures when
 * the count may have changed. Radius, stroke width and fill colour can be changed at any time; the
 * first two force a new layout because they change the view's size.
 */
package com.lantazo.recycleviewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of circles under a RecyclerViewPager, one per item; the current item's circle is filled.
 */
public class RecyclerCirclePageIndicator extends View implements RecyclerViewPager.OnPageChangedListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private RecyclerViewPager pager;
    private int currentPage = 0;

    /**
     * Only the callbacks that can change the item count are handled. Each one remeasures, since
     * the width depends on the count.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public RecyclerCirclePageIndicator(Context context) {
        this(context, null);
    }

    public RecyclerCirclePageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCirclePageIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        // With a transparent fill, onDraw skips this paint while its alpha is 0, so by default
        // each circle is only a 1 dp grey outline.
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Follows the pager's page changes and its adapter's item count. The adapter must be set on
     * the pager before this is called.
     */
    public void setViewPager(RecyclerViewPager viewPager) {
        // Attaching the same pager again returns early, so the listener and observer are never
        // registered twice.
        if (pager == viewPager) {
            return;
        }
        if (pager != null) {
            pager.removeOnPageChangedListener(this);
            if (pager.getAdapter() != null) {
                pager.getAdapter().unregisterAdapterDataObserver(dataObserver);
            }
        }
        pager = viewPager;
        if (pager != null) {
            pager.addOnPageChangedListener(this);
            if (pager.getAdapter() != null) {
                pager.getAdapter().registerAdapterDataObserver(dataObserver);
            }
            // Copies the pager's settled position, so the fill is right before any further page
            // change.
            currentPage = pager.getCurrentPosition();
        }
        // Also runs for null, so detaching shrinks the view to its padding and draws nothing.
        refresh();
    }

    public void setFillColor(int fillColor) {
        // Colour does not change the view's size, so a redraw is enough.
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        refresh();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refresh();
    }

    private void setCurrentItem(int item) {
        currentPage = item;
        invalidate();
    }

    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        setCurrentItem(newPosition);
    }

    private int getCount() {
        if (pager == null || pager.getAdapter() == null) {
            return 0;
        }
        return pager.getAdapter().getItemCount();
    }

    private void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 items, radius 6, stroke 2 and no padding, the width is 36 + 12 + 2 + 1 = 51 and
        // the height is 12 + 2 + 1 = 15. With no items the width formula goes negative (-6 + 2 + 1
        // = -3), which is why it is clamped to 0 below.
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        // Each circle takes its diameter plus one radius of gap; the last has no gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + stroke + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + stroke + 1);
        setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float stroke = strokePaint.getStrokeWidth();
        // Centre-to-centre distance: one diameter plus one radius of gap.
        float step = 3 * radius;
        float totalWidth = count * 2 * radius + (count - 1) * radius;
        // Centres the row in the content area. In the same 3-item example at width 51, startX =
        // (51 - 48) / 2 + 6 = 7.5, so the centres are 7.5, 25.5 and 43.5.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2.0f + radius;
        // Half the stroke width is added so the outline's top edge sits below the top padding.
        float cy = getPaddingTop() + radius + stroke / 2.0f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * step;
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius, pagePaint);
            }
            if (stroke > 0) {
                // The outline is drawn at the radius minus half its width, so its outer edge lies
                // on the radius.
                canvas.drawCircle(cx, cy, radius - stroke / 2.0f, strokePaint);
            }
        }
        // Clamped so a position left over after items were removed still fills a real circle; for
        // example, page 5 with 3 items fills the last one. The fill is drawn last, over that
        // page's outline.
        int page = Math.min(Math.max(currentPage, 0), count - 1);
        canvas.drawCircle(startX + page * step, cy, radius, fillPaint);
    }
}
