// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Renames a remote file or folder within its folder.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.IOException;

public class RenameFileRemoteOperation extends RemoteOperation {

    private final String oldName;
    private final String oldRemotePath;
    private final String newName;
    private final boolean isFolder;

    public RenameFileRemoteOperation(String oldName, String oldRemotePath, String newName, boolean isFolder) {
        this.oldName = oldName;
        this.oldRemotePath = oldRemotePath;
        this.newName = newName;
        this.isFolder = isFolder;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        if (!FileTransfers.isValidName(newName)) {
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.INVALID_CHARACTER_IN_NAME);
        }
        if (newName.equals(oldName)) {
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
        }
        try {
            File source = client.resolve(oldRemotePath);
            if (!source.exists() || source.isDirectory() != isFolder) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FILE_NOT_FOUND);
            }
            File target = new File(source.getParentFile(), newName);
            if (target.exists()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.INVALID_OVERWRITE);
            }
            // Where the library sends a WebDAV MOVE, this stub renames the resolved local file in
            // place, and a false return from renameTo becomes an IOException result.
            if (!source.renameTo(target)) {
                throw new IOException("Could not rename " + oldRemotePath);
            }
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }
}
