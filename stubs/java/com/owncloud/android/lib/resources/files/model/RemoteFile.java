// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// A file or folder on the server. Folder paths end with "/" and have the mime type "DIR".
package com.owncloud.android.lib.resources.files.model;

import java.io.Serializable;

public class RemoteFile implements Serializable {

    private String remotePath;
    private String mimeType;
    private long length;
    private long size;
    private long modifiedTimestamp;

    public RemoteFile() {
    }

    public RemoteFile(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Bytes of a file; 0 for a folder. */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /** Bytes of a file, or of everything in a folder. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Milliseconds since the epoch. */
    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }
}
