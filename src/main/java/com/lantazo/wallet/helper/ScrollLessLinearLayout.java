/*
 * Lays out RecyclerView items in a list, but canScrollVertically also requires a private flag with
 * no setter, so vertical scrolling is reported as unavailable.
 */
package com.lantazo.wallet.helper;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollLessLinearLayout extends LinearLayoutManager {

    // Never set, so vertical scrolling stays disabled
    private boolean scrollEnabled;

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    protected ScrollLessLinearLayout() {
        super(null);
    }
}
