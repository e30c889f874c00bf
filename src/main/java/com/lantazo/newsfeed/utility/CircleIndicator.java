/*
 * Draws one dot view for each page of an attached ViewPager and keeps the dots in step with it.
 * setViewPager moves the page listener and the data observer from any previous pager and its
 * adapter to the new ones. It then rebuilds the dots with none selected and hands the listener the
 * current page, so the selection shows at once. createIndicators is the only place that builds
 * dots, and it sizes them from the dp values worked out in init.
 */
package com.lantazo.newsfeed.utility;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of the attached ViewPager. The dot of the current page uses the
 * selected background and grows; the others use the unselected background.
 * IndicatorPageListener moves the selection and IndicatorDataObserver rebuilds the dots when the
 * page count changes.
 */
public class CircleIndicator extends LinearLayout {

    ViewPager viewPager;
    int lastPosition = -1;
    /**
     * These defaults are platform drawables: the current page's dot uses the first and every other
     * dot uses the second.
     */
    int selectedBackgroundRes = android.R.drawable.presence_online;
    int unselectedBackgroundRes = android.R.drawable.presence_invisible;
    Animator selectedAnimator;
    Animator unselectedAnimator;
    Animator immediateSelectedAnimator;
    Animator immediateUnselectedAnimator;

    private final IndicatorPageListener pageListener = new IndicatorPageListener(this);
    private final IndicatorDataObserver dataObserver = new IndicatorDataObserver(this);
    private int dotSize;
    private int dotMargin;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are converted once here. At a density of 2, a dot is 12 px wide with 6 px on each
        // side, so each page takes 24 px of the row.
        dotSize = dp(6);
        dotMargin = dp(3);
    }

    private int dp(float value) {
        // The float result is truncated: at density 2.75, dp(6) gives 16.5 and so 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Attaches the pager: the dots follow its pages from now on. The pager should already have
     * its adapter.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager first so it no longer drives this view. Passing null does only
        // this and leaves the dots already built in place.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
            }
        }
        viewPager = pager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // With lastPosition at -1, no index matches in createIndicators, so every dot is built
            // unselected before the listener marks the current page.
            lastPosition = -1;
            createIndicators();
            // Removing the listener first keeps a single registration even when the same pager is
            // attached again.
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.addOnPageChangeListener(pageListener);
            viewPager.getAdapter().registerDataSetObserver(dataObserver);
            pageListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    Animator createSelectedAnimator(Context context) {
        // The target is null, so the animator only scales whichever view it is later given, from
        // 1x to 1.6x in 150 ms. The unselected animator below runs the reverse.
        return ObjectAnimator.ofPropertyValuesHolder(null,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.6f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.6f)).setDuration(150);
    }

    Animator createUnselectedAnimator(Context context) {
        return ObjectAnimator.ofPropertyValuesHolder(null,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.6f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.6f, 1f)).setDuration(150);
    }

    /**
     * Rebuilds one dot per page; the dot at lastPosition starts selected.
     */
    void createIndicators() {
        // Clearing first lets this run again after a page-count change without doubling the dots.
        // A pager with no pages ends with an empty row.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            dot.setBackgroundResource(i == lastPosition ? selectedBackgroundRes : unselectedBackgroundRes);
            addView(dot, params);
        }
    }
}
