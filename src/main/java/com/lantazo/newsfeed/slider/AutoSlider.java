/*
 * Moves a pager back and forth on a timer. While sliding is on, each tick reads the first fully
 * visible position, picks the next position in the current direction and asks the pager to scroll
 * there. Registration with TimerRegistry follows the sliding flag, and dispose unregisters
 * whatever the flag was.
 */
package com.lantazo.newsfeed.slider;

import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.utility.IntervalTicker;
import com.lantazo.newsfeed.utility.SlideDirection;
import com.lantazo.newsfeed.utility.TimerRegistry;

public class AutoSlider implements IntervalTicker {
    SliderContract.ScrollablePager pager;
    /**
     * Kept between ticks so the slide keeps going the same way until it reaches an end.
     */
    private SlideDirection direction = SlideDirection.RIGHT;
    private int intervalMs = 10000;
    private boolean sliding = false;


    public AutoSlider(SliderContract.ScrollablePager sliderPager) {
        this.pager = sliderPager;
    }

    @Override
    public void onTick() {
        DebugLog.errorLog("", "onTick Slide ");

        // Ticks that still arrive after sliding was switched off do nothing.
        if (sliding)
            slideToNext();
    }

    @Override
    public long getInterval() {
        return intervalMs;
    }

    private void slideToNext() {

        int nextPosition = computeNextPosition();
        pager.scrollToPosition(nextPosition);
    }

    /**
     * Bounces at the ends. With 3 items, position 2 turns the direction LEFT and returns 1, then 0
     * turns it RIGHT and returns 1 again. A position of -1 keeps the current direction, so RIGHT
     * gives 0.
     */
    private int computeNextPosition() {
        int currentPosition = pager.getFirstCompletelyVisibleItemPosition();

        if (currentPosition == pager.getTotalItemCount() - 1) {
            direction = SlideDirection.LEFT;
        } else if (currentPosition == 0) {
            direction = SlideDirection.RIGHT;
        }

        int nextPosition = currentPosition;
        if (direction == SlideDirection.RIGHT) {
            nextPosition++;
        } else {
            nextPosition--;
        }

        return nextPosition;
    }

    private void setAutoSliding(boolean enable) {
        // Acts only when the value changes, and start is skipped if the registry already has this
        // ticker, so repeated calls never register it twice.
        if (sliding != enable) {
            sliding = enable;

            if (sliding) {
                if (!TimerRegistry.isStarted(this)) {
                    TimerRegistry.start(this);
                }
            } else {
                TimerRegistry.removeObserver(this);
            }
        }
    }

    public boolean isTimerStarted() {
        return TimerRegistry.isStarted(this);
    }

    public void startAutoSliding(boolean enable) {
        setAutoSliding(enable);
    }

    public void dispose() {
        sliding = false;
        TimerRegistry.removeObserver(this);
    }


}
