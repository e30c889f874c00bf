// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
// A share of a remote file. A public link's content is fetched at getShareLink() + "/download".
package com.owncloud.android.lib.resources.shares;

import java.io.Serializable;

public class OCShare implements Serializable {

    public static final int READ_PERMISSION_FLAG = 1;

    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
