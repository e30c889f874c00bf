/*
 * Shows the given message as a toast on the publisher's activity; a null or empty string, both
 * covered by TextUtils.isEmpty, shows nothing.
 */
package com.lantazo.live.fragment;

import android.text.TextUtils;

import com.lantazo.image.ToastUtils;

final class MessageRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final String message;

    MessageRunnable(LivePublisherFragment livePublisherFragment, String message) {
        this.fragment = livePublisherFragment;
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.message)) {
            ToastUtils.show(this.fragment.activity, this.message);
        }
    }
}
