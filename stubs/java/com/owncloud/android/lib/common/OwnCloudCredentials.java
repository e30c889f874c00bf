// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Credentials a client presents to the server.
package com.owncloud.android.lib.common;

public class OwnCloudCredentials {
    private final String username;
    private final String password;

    OwnCloudCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
