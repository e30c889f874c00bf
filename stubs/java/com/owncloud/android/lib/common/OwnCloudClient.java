// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// The "server" of this stand-in is a folder on this machine: for a file: base URI, the folder that
// URI names; for any other URI, <owncloud.stub.root>/<host><path>, where the system property
// owncloud.stub.root defaults to <java.io.tmpdir>/owncloud-stub. Remote paths ("/Images/a.jpg")
// are resolved inside that folder and never outside it.
package com.owncloud.android.lib.common;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class OwnCloudClient {

    private final Uri baseUri;

    public OwnCloudClient(Uri baseUri) {
        this.baseUri = baseUri;
    }

    public Uri getBaseUri() {
        return baseUri;
    }

    /**
     * The folder asks for no sign-in: the credentials are taken and left.
     */
    public void setCredentials(OwnCloudCredentials credentials) {
    }

    /**
     * The folder standing for the account's root on the server; made when missing.
     */
    public File getRootFolder() {
        File root;
        if ("file".equals(baseUri.getScheme())) {
            root = new File(baseUri.getPath());
        } else {
            String base = System.getProperty("owncloud.stub.root",
                    new File(System.getProperty("java.io.tmpdir"), "owncloud-stub").getPath());
            String host = baseUri.getHost() == null ? "server" : baseUri.getHost();
            String path = baseUri.getPath() == null ? "" : baseUri.getPath();
            root = new File(new File(base, host), path);
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * The local file for a remote path.
     *
     * @throws IOException when the path leads outside the root folder
     */
    public File resolve(String remotePath) throws IOException {
        File root = getRootFolder().getCanonicalFile();
        String path = remotePath == null ? "" : remotePath;
        File file = new File(root, path).getCanonicalFile();
        if (!file.getPath().equals(root.getPath()) && !file.getPath().startsWith(root.getPath() + File.separator)) {
            throw new IOException("Remote path outside the account: " + remotePath);
        }
        return file;
    }

    /**
     * The remote path of a local file inside the root folder; folders end with "/".
     */
    public String toRemotePath(File file) throws IOException {
        String root = getRootFolder().getCanonicalPath();
        String path = file.getCanonicalPath().substring(root.length()).replace(File.separatorChar, '/');
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (file.isDirectory() && !path.endsWith("/")) {
            path = path + "/";
        }
        return path;
    }
}
