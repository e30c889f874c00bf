/*
 * Fills the fragment's views once liveUser is loaded. It hides the progress bar, sets the name and
 * loads the profile image, then refreshes the counts and the follow button.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import com.lantazo.live.utils.LiveUtils;

class RefreshViewsRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;

    RefreshViewsRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void run() {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.nameText.setText("" + this.fragment.userName);
        // Spaces in the URL become %20 before loading; a null URL loads an empty string.
        LiveUtils.loadRoundCornerRectangleImage(this.fragment.liveUser.getProfileImgUrl() != null ? this.fragment.liveUser.getProfileImgUrl().replaceAll(" ", "%20") : "", this.fragment.profileImageView);
        this.fragment.updateCountViews();
        this.fragment.updateFollowButton();
    }
}
