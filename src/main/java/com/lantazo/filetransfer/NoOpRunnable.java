/*
 * Runnable tied to a fragment whose run method has an empty body, so posting it does nothing.
 */
package com.lantazo.filetransfer;

class NoOpRunnable implements Runnable {
    
    NoOpRunnable(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

    }

    final FileInfoShowFragment fragment;

}
