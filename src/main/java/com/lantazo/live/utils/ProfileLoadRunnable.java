package com.lantazo.live.utils;

import android.view.View;

/**
 * Fills a LiveUserDetailsDialog with loaded profile data: it hides the progress view, then sets
 * the name, picture, stats and follow button.
 */
class ProfileLoadRunnable implements Runnable {
    final LiveUserDetailsDialog panel;

    ProfileLoadRunnable(LiveUserDetailsDialog liveUserDetailsDialog) {
        this.panel = liveUserDetailsDialog;
    }

    @Override
    public void run() {
        panel.shortProfileProgress.setVisibility(View.GONE);
        // Concatenating with "" turns a null name into the text "null".
        panel.nameText.setText(panel.displayName + "");
        // Spaces are replaced with %20 before loading; a null userInfo or image URL throws here.
        LiveUtils.loadRoundCornerRectangleImage(panel.userInfo.getProfileImgUrl().replaceAll(" ", "%20"), panel.pictureView);
        panel.updateStats();
        panel.updateFollowButton();
    }
}
