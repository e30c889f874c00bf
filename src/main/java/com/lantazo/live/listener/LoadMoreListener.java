/*
 * Callback with a single onLoadMore method that takes no arguments.
 */
package com.lantazo.live.listener;

public interface LoadMoreListener {
    void onLoadMore();
}
