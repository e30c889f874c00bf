// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
package com.owncloud.android.lib.common.operations;

public interface OnRemoteOperationListener {
    void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result);
}
