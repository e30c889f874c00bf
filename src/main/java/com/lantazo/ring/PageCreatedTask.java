/*
 * Marks the new page as default and saves it before opening the congratulation screen, so the
 * saved copy already carries the default flag.
 */
package com.lantazo.ring;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.profile.UserProfile;

class PageCreatedTask implements Runnable {
    final CreateChannelActivity activity;
    final UserProfile page;

    PageCreatedTask(CreateChannelActivity activity, UserProfile profile) {
        this.activity = activity;
        this.page = profile;
    }

    public void run() {
        this.page.setDefaultPage(true);
        UserHelper.savePageProfile(this.page);
        LiveCongratulationActivity.startActivity(this.activity, this.page, this.activity.channelType);
    }
}
