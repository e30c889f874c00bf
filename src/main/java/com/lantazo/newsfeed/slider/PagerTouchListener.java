/*
 * Pauses the owner's auto-slider while a finger is on the pager and restores it on release,
 * storing the touch start and drag offset on the owner. It only watches events: returning false
 * leaves scrolling to the RecyclerView.
 */
package com.lantazo.newsfeed.slider;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class PagerTouchListener implements RecyclerView.OnItemTouchListener {
    final FeedPagerView owner;
    private boolean wasSliding;

    PagerTouchListener(FeedPagerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {


        switch (e.getAction()) {

            case MotionEvent.ACTION_MOVE:
                owner.touchDeltaX = e.getRawX() - owner.touchStartX;
                break;
            case MotionEvent.ACTION_DOWN:
                owner.touchStartX = e.getRawX();
                // Read before pausing, because pausing unregisters the timer and would make
                // isTimerStarted false.
                wasSliding = owner.slider.isTimerStarted();
                owner.slider.startAutoSliding(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (wasSliding && owner.adapter.getItemCount() > 1) {
                    // Resumes only if auto-sliding was running when the finger went down and
                    // there is more than one item.
                    owner.slider.startAutoSliding(true);

                }
                break;
        }
        return false;
    }

    /**
     * RecyclerView calls this only for events the listener intercepted, and this listener never
     * intercepts, so an empty body is enough.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
