// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Helpers the file operations share: copying with progress and describing a local file as a
// RemoteFile.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.resources.files.model.RemoteFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Set;

final class FileTransfers {

    private FileTransfers() {
    }

    /**
     * Copies between two local files, where the ownCloud library moves data to and from the server
     * over WebDAV. The bytes go to a ".part" file first, and that file replaces the target only
     * once the copy is complete.
     */
    static void copy(File from, File to, Set<OnDatatransferProgressListener> listeners) throws IOException {
        long total = from.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        File partial = new File(to.getPath() + ".part");
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(partial);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    for (OnDatatransferProgressListener listener : listeners) {
                        listener.onTransferProgress(read, done, total, to.getAbsolutePath());
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (to.exists() && !to.delete()) {
            partial.delete();
            throw new IOException("Could not replace " + to);
        }
        if (!partial.renameTo(to)) {
            partial.delete();
            throw new IOException("Could not write " + to);
        }
    }

    static RemoteFile describe(OwnCloudClient client, File file) throws IOException {
        RemoteFile remoteFile = new RemoteFile(client.toRemotePath(file));
        if (file.isDirectory()) {
            remoteFile.setMimeType("DIR");
            remoteFile.setLength(0);
            remoteFile.setSize(sizeOf(file));
        } else {
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            remoteFile.setMimeType(mimeType == null ? "application/octet-stream" : mimeType);
            remoteFile.setLength(file.length());
            remoteFile.setSize(file.length());
        }
        remoteFile.setModifiedTimestamp(file.lastModified());
        return remoteFile;
    }

    static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    static boolean isValidName(String name) {
        return name != null && name.trim().length() > 0 && !name.contains("/") && !name.contains("\\")
                && !name.equals(".") && !name.equals("..");
    }
}
