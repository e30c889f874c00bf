/*
 * Runnable that, when run, makes the fragment's interruptTextView visible; it holds only the
 * fragment it was built with.
 */
package com.lantazo.live.fragment;

import android.view.View;

class BannerShowTask implements Runnable {

    final LivePublisherFragment fragment;

    BannerShowTask(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.interruptTextView.setVisibility(View.VISIBLE);
    }
}
