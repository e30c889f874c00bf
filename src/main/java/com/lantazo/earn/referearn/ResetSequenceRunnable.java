/*
 * When run, resets the owner fragment's sequenceManager tracking, so it can be posted onto a
 * thread such as the UI thread.
 */
package com.lantazo.earn.referearn;

class ResetSequenceRunnable implements Runnable {
    final RecentPaymentFragment owner;

    ResetSequenceRunnable(RecentPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sequenceManager.resetSequencesWithPacketId();
    }
}
