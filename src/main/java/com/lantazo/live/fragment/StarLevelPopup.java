/*
 * Stores a popup message as the level message for type 1 or the star message for type 2. It then
 * always updates the star and level dialog with that message, even for other types, which store
 * nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class StarLevelPopup implements Runnable {
    final LiveViewerFragment fragment;
    final int popupType;
    final String message;

    StarLevelPopup(LiveViewerFragment fragment, int popupType, String message) {
        this.fragment = fragment;
        this.popupType = popupType;
        this.message = message;
    }

    @Override
    public void run() {
        if (popupType == 1) {
            LiveStreamingHelper.getInstance().setLevel_popup_msg(message);
        } else if (popupType == 2) {
            LiveStreamingHelper.getInstance().setStar_popup_msg(message);
        }
        fragment.updateStarLevelDialog(message);
    }
}
