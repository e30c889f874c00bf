/*
 * Runnable that creates the fragment's gesture handling and then refreshes its views, in that
 * order.
 */
package com.lantazo.live.fragment;

class GestureSetupTask implements Runnable {

    final LivePublisherFragment fragment;

    GestureSetupTask(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.createGesture();
        fragment.updateViews();
    }
}
