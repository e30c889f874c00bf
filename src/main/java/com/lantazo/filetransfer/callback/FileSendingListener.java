/*
 * Declares a single callback with no arguments and no return value.
 */
package com.lantazo.filetransfer.callback;

public interface FileSendingListener {
    public void onStartedFileSending();
}
