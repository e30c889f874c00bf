/*
 * Runnable that stores a level-up (1) or star-up (2) popup message in LiveStreamingHelper and
 * updates the fragment's star/level dialog with it.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class StarLevelPopupUpdater implements Runnable {

    final LivePublisherFragment fragment;
    final int level;
    final String message;

    StarLevelPopupUpdater(LivePublisherFragment fragment, int level, String message) {
        this.fragment = fragment;
        this.level = level;
        this.message = message;
    }

    @Override
    public void run() {
        /**
         1 = Levelup
         2 = StarUp
         */
        if (level == 1) { //Levelup
            LiveStreamingHelper.getInstance().setLevel_popup_msg(message);
        } else if (level == 2) { //StarUp
            LiveStreamingHelper.getInstance().setStar_popup_msg(message);
        }
        // The dialog is updated for any level value, even when neither store branch ran.
        fragment.updateStarLevelDialog(message);
    }
}
