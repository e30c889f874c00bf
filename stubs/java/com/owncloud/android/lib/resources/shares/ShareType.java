// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
package com.owncloud.android.lib.resources.shares;

public enum ShareType {
    PUBLIC_LINK
}
