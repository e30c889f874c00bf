// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
package com.owncloud.android.lib.common;

public class OwnCloudCredentialsFactory {

    public static OwnCloudCredentials newBasicCredentials(String username, String password) {
        return new OwnCloudCredentials();
    }
}
