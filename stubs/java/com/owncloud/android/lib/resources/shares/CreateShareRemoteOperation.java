// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Shares a remote file. A public link gets a token; the shared content is placed in
// <root folder>.shares/<token>/download beside the account's root folder. For a file: server the
// link is the file: URI of <root folder>.shares/<token>, otherwise <server>/index.php/s/<token>;
// in both the content is at link + "/download". Only public links are served here.
package com.owncloud.android.lib.resources.shares;

import android.net.Uri;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;

public class CreateShareRemoteOperation extends RemoteOperation {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String remoteFilePath;
    private final ShareType shareType;

    /**
     * Only remoteFilePath and shareType are kept; shareWith, publicUpload, password and
     * permissions are ignored here, while the library sends them all to the server's share API.
     */
    public CreateShareRemoteOperation(String remoteFilePath, ShareType shareType, String shareWith,
                                      boolean publicUpload, String password, int permissions) {
        this.remoteFilePath = remoteFilePath;
        this.shareType = shareType;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        // Other share types fail with FORBIDDEN, whereas the library passes them on to the server.
        if (shareType != ShareType.PUBLIC_LINK) {
            return new RemoteOperationResult(RemoteOperationResult.ResultCode.FORBIDDEN);
        }
        try {
            File source = client.resolve(remoteFilePath);
            if (!source.exists()) {
                return new RemoteOperationResult(RemoteOperationResult.ResultCode.FILE_NOT_FOUND);
            }
            File root = client.getRootFolder().getCanonicalFile();
            // The token is 15 letters and digits drawn locally from SecureRandom, where the
            // library uses the token the server returns.
            String token = newToken();
            File shareFolder = new File(new File(root.getParentFile(), root.getName() + ".shares"), token);
            if (!shareFolder.mkdirs()) {
                throw new IOException("Could not make " + shareFolder);
            }
            if (source.isFile()) {
                copy(source, new File(shareFolder, "download"));
            }

            OCShare share = new OCShare();
            Uri base = client.getBaseUri();
            if ("file".equals(base.getScheme())) {
                share.setShareLink(Uri.fromFile(shareFolder).toString());
            } else {
                String server = base.toString();
                if (server.endsWith("/")) {
                    server = server.substring(0, server.length() - 1);
                }
                share.setShareLink(server + "/index.php/s/" + token);
            }

            ArrayList<Object> data = new ArrayList<Object>();
            data.add(share);
            RemoteOperationResult result = new RemoteOperationResult(RemoteOperationResult.ResultCode.OK);
            result.setData(data);
            return result;
        } catch (IOException e) {
            return new RemoteOperationResult(e);
        }
    }

    private static String newToken() {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            token.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return token.toString();
    }

    private static void copy(File from, File to) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
