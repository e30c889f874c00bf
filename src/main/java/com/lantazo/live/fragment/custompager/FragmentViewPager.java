package com.lantazo.live.fragment.custompager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager of fragments that can stop swiping and that tells its pages when they become visible
 * or invisible: the page selected by a swipe and the current page when the host resumes get
 * onFragmentVisible, the page left behind and the current page when the host pauses get
 * onFragmentInvisible (pages that implement FragmentVisibilityListener).
 */
public class FragmentViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private int visiblePosition = -1;
    /** The host became visible before the current page's fragment existed (the pager fills its pages at its first layout). */
    private boolean visibleBeforeFirstPage;

    public FragmentViewPager(Context context) {
        super(context);
        init();
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != visiblePosition) {
                    notifyInvisible(visiblePosition);
                    visiblePosition = position;
                    notifyVisible(position);
                }
            }
        });
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * The host became visible: the current page is told it is visible.
     */
    public void notifyPagerVisible() {
        visiblePosition = getCurrentItem();
        visibleBeforeFirstPage = getFragment(visiblePosition) == null;
        notifyVisible(visiblePosition);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (visibleBeforeFirstPage && getFragment(getCurrentItem()) != null) {
            visibleBeforeFirstPage = false;
            // told after this layout pass, as a page selected by a swipe is
            post(() -> notifyVisible(getCurrentItem()));
        }
    }

    /**
     * The host is going away: the current page is told it is no longer visible.
     */
    public void notifyPagerInvisible() {
        visibleBeforeFirstPage = false;
        notifyInvisible(getCurrentItem());
    }

    private void notifyVisible(int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) fragment).onFragmentVisible();
        }
    }

    private void notifyInvisible(int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) fragment).onFragmentInvisible();
        }
    }

    private Fragment getFragment(int position) {
        if (position < 0 || getAdapter() == null) {
            return null;
        }
        if (getAdapter() instanceof ManagedFragmentPagerAdapter) {
            return ((ManagedFragmentPagerAdapter) getAdapter()).getFragment(position);
        }
        if (getAdapter() instanceof FragmentLookupAdapter) {
            return ((FragmentLookupAdapter) getAdapter()).getFragment(position);
        }
        return null;
    }
}
