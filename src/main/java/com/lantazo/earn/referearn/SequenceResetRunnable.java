/*
 * Calls resetSequencesWithPacketId on the owning fragment's packet sequencer when run.
 */
package com.lantazo.earn.referearn;

class SequenceResetRunnable implements Runnable{
    final RecentPurchasedFragment owner;

    SequenceResetRunnable(RecentPurchasedFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.packetSequencer.resetSequencesWithPacketId();
    }
}
