/*
 * Shows one dot per ViewPager page in a centred horizontal row, tied to one pager at a time.
 * setViewPager detaches the page listener and data observer from any previous pager and its
 * adapter, attaches them to the new one, rebuilds the dots with createIndicators and passes the
 * current page to the page listener. createIndicators sets each dot's background, scale and alpha
 * by whether it is the current page. createAnimatorIn and createAnimatorOut build 150 ms sets that
 * move scale and alpha between the unselected values and full size.
 */
package com.lantazo.live.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.R;

/**
 * A row of dots under a ViewPager, one per page. The dot of the selected page grows to full size
 * and opacity while the previous one shrinks back; the dots are rebuilt when the page count
 * changes.
 */
public class CircleIndicator extends LinearLayout {

    private static final long ANIMATION_DURATION = 150;
    /**
     * Unselected dots draw at 60% of their size and half opacity; the selected dot draws at 1 for
     * both.
     */
    private static final float UNSELECTED_SCALE = 0.6f;
    private static final float UNSELECTED_ALPHA = 0.5f;

    ViewPager viewPager;
    /**
     * -1 means no page is recorded yet; setViewPager resets it before each rebuild.
     */
    int lastPosition = -1;

    Animator animatorOut;
    Animator animatorIn;
    Animator immediateAnimatorOut;
    Animator immediateAnimatorIn;

    /**
     * Background drawables of the selected dot and of the others.
     */
    int selectedBackgroundResId = R.drawable.live_indicator_selected;
    int unselectedBackgroundResId = R.drawable.live_indicator_unselected;

    /**
     * Pixel sizes fixed once in the constructor from 6 dp and 4 dp.
     */
    private final int indicatorSize;
    private final int indicatorMargin;

    private final ViewPager.OnPageChangeListener pageChangeListener = new CircleIndicatorPageListener(this);
    private final CircleIndicatorDataObserver dataSetObserver = new CircleIndicatorDataObserver(this);

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        indicatorSize = dpToPx(6);
        indicatorMargin = dpToPx(4);
    }

    private int dpToPx(float dp) {
        // applyDimension multiplies by the display density: at density 2.0, 6 dp becomes 12 px,
        // and the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Follows the given pager: one dot per page, the current page selected.
     */
    public void setViewPager(ViewPager pager) {
        // The old pager's listener and observer are removed first so that a replaced pager no
        // longer drives this row.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            if (viewPager.getAdapter() != null) {
                // Any exception from unregistering is swallowed, for example for an observer that
                // was never registered.
                try {
                    viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
                } catch (Exception ignored) {
                }
            }
        }
        viewPager = pager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            lastPosition = -1;
            createIndicators();
            // Removing before adding keeps a single registration when the same pager is set again.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
            // Applies the current page's selection at once, without waiting for a page change.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Grows a dot to full size and opacity.
     */
    Animator createAnimatorIn(Context context) {
        AnimatorSet set = new AnimatorSet();
        // The animators have no target here; a caller must set one on the returned set before
        // starting it.
        set.playTogether(ObjectAnimator.ofFloat(null, View.SCALE_X, UNSELECTED_SCALE, 1f),
                ObjectAnimator.ofFloat(null, View.SCALE_Y, UNSELECTED_SCALE, 1f),
                ObjectAnimator.ofFloat(null, View.ALPHA, UNSELECTED_ALPHA, 1f));
        set.setDuration(ANIMATION_DURATION);
        return set;
    }

    /**
     * Shrinks a dot back to the unselected size and opacity.
     */
    Animator createAnimatorOut(Context context) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(null, View.SCALE_X, 1f, UNSELECTED_SCALE),
                ObjectAnimator.ofFloat(null, View.SCALE_Y, 1f, UNSELECTED_SCALE),
                ObjectAnimator.ofFloat(null, View.ALPHA, 1f, UNSELECTED_ALPHA));
        set.setDuration(ANIMATION_DURATION);
        return set;
    }

    /**
     * Rebuilds one dot per page; the current page's dot starts selected.
     */
    void createIndicators() {
        // Old dots go first, so a changed page count never leaves extra dots; a missing adapter or
        // zero pages leaves the row empty.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(indicatorSize, indicatorSize);
            // Margins on both sides put neighbouring dots two margins apart, 8 dp with the 4 dp
            // margin.
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            addView(dot, params);
            boolean selected = i == currentItem;
            dot.setBackgroundResource(selected ? selectedBackgroundResId : unselectedBackgroundResId);
            // With three pages and current item 1, dot 1 starts at scale and alpha 1, while dots 0
            // and 2 start at 0.6 and 0.5.
            float scale = selected ? 1f : UNSELECTED_SCALE;
            dot.setScaleX(scale);
            dot.setScaleY(scale);
            dot.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        }
    }
}
