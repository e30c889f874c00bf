// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Copies a remote file to <local folder><remote path>, making the folders on the way.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class DownloadFileRemoteOperation extends RemoteOperation {

    private final String remotePath;
    private final String localFolderPath;
    private final Set<OnDatatransferProgressListener> dataTransferListeners = new LinkedHashSet<>();

    public DownloadFileRemoteOperation(String remotePath, String localFolderPath) {
        this.remotePath = remotePath;
        this.localFolderPath = localFolderPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getLocalPath() {
        return localFolderPath + remotePath;
    }

    public void addDatatransferProgressListener(OnDatatransferProgressListener listener) {
        synchronized (dataTransferListeners) {
            dataTransferListeners.add(listener);
        }
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            // This stub reads the file from the local folder that the client resolves the remote
            // path to, whereas the ownCloud library sends an HTTP GET to the server; progress
            // comes once per 64 KiB buffer copied.
            File source = client.resolve(remotePath);
            if (!source.isFile()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FILE_NOT_FOUND);
            }
            File target = new File(getLocalPath());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Could not make " + parent);
            }
            Set<OnDatatransferProgressListener> listeners;
            synchronized (dataTransferListeners) {
                listeners = new LinkedHashSet<>(dataTransferListeners);
            }
            FileTransfers.copy(source, target, listeners);
            target.setLastModified(source.lastModified());
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }
}
