// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Deletes a remote file, or a folder with everything in it.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.IOException;

public class RemoveFileRemoteOperation extends RemoteOperation {

    private final String remotePath;

    public RemoveFileRemoteOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            // Where the library sends a WebDAV DELETE, this stub deletes the resolved local file
            // or folder tree itself.
            File file = client.resolve(remotePath);
            if (file.equals(client.getRootFolder().getCanonicalFile())) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FORBIDDEN);
            }
            if (!file.exists()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FILE_NOT_FOUND);
            }
            if (!FileTransfers.deleteRecursively(file)) {
                throw new IOException("Could not delete " + remotePath);
            }
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }
}
