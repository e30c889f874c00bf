/*
 * Runs on the UI thread after a bulk history delete and swaps the adapter's data for the result of
 * groupByDate(null).
 */
package com.lantazo.filetransfer.adapter;

class ClearListRunnable implements Runnable {

    final DeleteAllRunnable owner;

    ClearListRunnable(DeleteAllRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapter.swap(owner.owner.adapter.groupByDate(null));

    }
}
