// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Makes a remote folder; with createFullPath the missing folders above it too.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.IOException;

public class CreateFolderRemoteOperation extends RemoteOperation {

    private final String remotePath;
    private final boolean createFullPath;

    public CreateFolderRemoteOperation(String remotePath, boolean createFullPath) {
        this.remotePath = remotePath;
        this.createFullPath = createFullPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            // The folder is made on this machine's disk, inside the client's root folder; unlike
            // the library, no request goes to any server.
            File folder = client.resolve(remotePath);
            if (!FileTransfers.isValidName(folder.getName())) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.INVALID_CHARACTER_IN_NAME);
            }
            if (folder.exists()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS);
            }
            File parent = folder.getParentFile();
            if (!createFullPath && (parent == null || !parent.isDirectory())) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.CONFLICT);
            }
            if (!(createFullPath ? folder.mkdirs() : folder.mkdir())) {
                throw new IOException("Could not make " + remotePath);
            }
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }
}
