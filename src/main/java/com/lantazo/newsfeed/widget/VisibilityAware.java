/*
 * Interface with one callback that receives a visible or hidden flag.
 */
package com.lantazo.newsfeed.widget;

public interface VisibilityAware {
    void visibilityState(boolean visible);
}
