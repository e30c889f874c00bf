// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// An operation runs on the client's folder, in the calling thread (execute(client)) or in a new
// thread whose result reaches the listener through the given handler.
package com.owncloud.android.lib.common.operations;

import android.os.Handler;

import com.owncloud.android.lib.common.OwnCloudClient;

public abstract class RemoteOperation {

    protected abstract RemoteOperationResult run(OwnCloudClient client);

    public RemoteOperationResult execute(OwnCloudClient client) {
        if (client == null) {
            throw new IllegalArgumentException("Trying to execute a remote operation with a null OwnCloudClient");
        }
        try {
            return run(client);
        } catch (RuntimeException e) {
            return new RemoteOperationResult(e);
        }
    }

    public Thread execute(final OwnCloudClient client, final OnRemoteOperationListener listener, final Handler listenerHandler) {
        if (client == null) {
            throw new IllegalArgumentException("Trying to execute a remote operation with a null OwnCloudClient");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Trying to execute a remote operation asynchronously without a listener");
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final RemoteOperationResult result = execute(client);
                if (listenerHandler != null) {
                    listenerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRemoteOperationFinish(RemoteOperation.this, result);
                        }
                    });
                } else {
                    listener.onRemoteOperationFinish(RemoteOperation.this, result);
                }
            }
        });
        thread.start();
        return thread;
    }
}
