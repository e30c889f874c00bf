// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// Credentials a client presents to the server; the stand-in's server (a folder) asks for none, so
// none are kept.
package com.owncloud.android.lib.common;

public class OwnCloudCredentials {

    OwnCloudCredentials() {
    }
}
