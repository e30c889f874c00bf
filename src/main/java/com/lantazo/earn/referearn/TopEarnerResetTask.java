/*
 * Runnable that resets the top-earner fragment's sequence tracker; it is posted to the UI thread
 * when a 542 reply reports failure.
 */
package com.lantazo.earn.referearn;

class TopEarnerResetTask implements Runnable {

    final TopEarnerFragment fragment;

    TopEarnerResetTask(TopEarnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sequenceManager.resetSequencesWithPacketId();
    }
}
