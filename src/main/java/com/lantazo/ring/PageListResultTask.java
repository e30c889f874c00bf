/*
 * Applies a page list result to the activity. Code 1215 saves the list when one is present and
 * shows the page profile; any other code passes an empty string and the page id to showMessage.
 */
package com.lantazo.ring;

import com.lantazo.app.manager.UserHelper;

import java.util.ArrayList;

class PageListResultTask implements Runnable {
    final CreateChannelActivity activity;
    final int resultCode;
    final ArrayList pageList;
    final String pageId;

    PageListResultTask(CreateChannelActivity activity, int resultCode, ArrayList pageList, String pageId) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.pageList = pageList;
        this.pageId = pageId;
    }

    public void run() {
        if (this.resultCode == 1215) {
            // A null list skips saving, but the stored profile from UserHelper is still shown.
            if (this.pageList != null) {
                UserHelper.savePageList(this.pageList);
            }
            this.activity.showPageProfile(this.pageId, UserHelper.getPageProfile());
        } else {
            this.activity.showMessage("", this.pageId);
        }
    }
}
