/*
 * The three pager operations AutoSlider needs: read the position, count items, scroll.
 */
package com.lantazo.newsfeed.slider;

public interface SliderContract {
    interface ScrollablePager {
        int getFirstCompletelyVisibleItemPosition();

        int getTotalItemCount();

        boolean scrollToPosition(int index);
    }
}
