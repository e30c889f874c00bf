// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Stores a local file at a remote path; the remote folder must exist. The stored file takes the
// given modification time (seconds since the epoch).
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class UploadFileRemoteOperation extends RemoteOperation {

    private final String localPath;
    private final String remotePath;
    private final String mimeType;
    private final String lastModifiedTimestamp;
    private final Set<OnDatatransferProgressListener> dataTransferListeners = new LinkedHashSet<>();

    public UploadFileRemoteOperation(String localPath, String remotePath, String mimeType, String lastModifiedTimestamp) {
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.mimeType = mimeType;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void addDataTransferProgressListener(OnDatatransferProgressListener listener) {
        synchronized (dataTransferListeners) {
            dataTransferListeners.add(listener);
        }
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        File local = new File(localPath);
        if (!local.isFile()) {
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.LOCAL_FILE_NOT_FOUND);
        }
        try {
            File target = client.resolve(remotePath);
            if (target.isDirectory()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.INVALID_OVERWRITE);
            }
            if (target.getParentFile() == null || !target.getParentFile().isDirectory()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.CONFLICT);
            }
            Set<OnDatatransferProgressListener> listeners;
            synchronized (dataTransferListeners) {
                listeners = new LinkedHashSet<>(dataTransferListeners);
            }
            // Where the library sends an HTTP PUT with the time in a header, this stub copies the
            // file into the resolved folder and sets its time itself as seconds times 1000, so 90
            // gives 90000 ms.
            FileTransfers.copy(local, target, listeners);
            try {
                target.setLastModified(Long.parseLong(lastModifiedTimestamp.trim()) * 1000L);
            } catch (RuntimeException ignored) {
                // a missing or malformed timestamp leaves the time of the upload
            }
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }
}
