/*
 * Attaches a PagerSnapHelper only while the layout manager is a horizontal, non-grid
 * LinearLayoutManager, and tracks which item is current. setLayoutManager decides whether to snap.
 * Each return to the idle scroll state works out the current item and tells the listeners if it
 * has changed. Listeners receive the old and new positions, and the first old position is 0.
 */
package com.lantazo.recycleviewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages like a ViewPager while its layout is a horizontal list: a fling or
 * drag settles on one item. With any other layout (a grid, a vertical list) it scrolls freely.
 * Page changes are reported once scrolling has stopped.
 */
public class RecyclerViewPager extends RecyclerView {

    private PagerSnapHelper snapHelper;
    /**
     * True while snapHelper is attached, so setLayoutManager attaches or detaches it only when the
     * kind of layout changes.
     */
    private boolean snapping;
    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    private int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // GridLayoutManager extends LinearLayoutManager, so it has to be excluded explicitly. The
        // orientation is read only here; changing it on the manager later does not change
        // snapping.
        boolean pages = layout instanceof LinearLayoutManager
                && !(layout instanceof GridLayoutManager)
                && ((LinearLayoutManager) layout).getOrientation() == HORIZONTAL;
        if (pages && !snapping) {
            if (snapHelper == null) {
                // The same helper is reused when switching back to a paging layout.
                snapHelper = new PagerSnapHelper();
            }
            snapHelper.attachToRecyclerView(this);
            snapping = true;
        } else if (!pages && snapping) {
            snapHelper.attachToRecyclerView(null);
            snapping = false;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checking only at idle means a drag or fling reports a single change after it settles,
        // not one for each item passed.
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentPosition();
        }
    }

    /**
     * The item the pager has settled on (the snapped item, or the first fully visible one).
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        // Null and repeated listeners are ignored, so each listener is called at most once per
        // change.
        if (listener != null && !pageChangedListeners.contains(listener)) {
            pageChangedListeners.add(listener);
        }
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.remove(listener);
    }

    private void updateCurrentPosition() {
        LayoutManager layout = getLayoutManager();
        int position = NO_POSITION;
        if (snapping && layout != null) {
            // While snapping, the item the helper would settle on wins. Otherwise, or if the
            // helper finds none, the first fully visible item is used, then the first partly
            // visible one when no item fits whole.
            View snapView = snapHelper.findSnapView(layout);
            if (snapView != null) {
                position = getChildAdapterPosition(snapView);
            }
        }
        if (position == NO_POSITION && layout instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layout;
            position = linear.findFirstCompletelyVisibleItemPosition();
            if (position == NO_POSITION) {
                position = linear.findFirstVisibleItemPosition();
            }
        }
        // Nothing is reported when no item is found or the position is unchanged.
        if (position != NO_POSITION && position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            // Iterates over a copy, so a listener can add or remove listeners during the call
            // without breaking the loop.
            for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
