// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Lists a folder: the data holds the folder itself first, then its entries sorted by name.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ReadFolderRemoteOperation extends RemoteOperation {

    private final String remotePath;

    public ReadFolderRemoteOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            // Where the library sends a WebDAV PROPFIND, this stub lists the resolved local folder
            // sorted by name, and hides the .part files that FileTransfers.copy leaves while
            // copying.
            File folder = client.resolve(remotePath);
            if (!folder.isDirectory()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FILE_NOT_FOUND);
            }
            ArrayList<Object> data = new ArrayList<Object>();
            data.add(FileTransfers.describe(client, folder));
            File[] children = folder.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File child : children) {
                    if (child.getName().endsWith(".part")) {
                        continue;
                    }
                    data.add(FileTransfers.describe(client, child));
                }
            }
            RemoteOperationResult result = new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
            result.setData(data);
            return result;
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }
}
