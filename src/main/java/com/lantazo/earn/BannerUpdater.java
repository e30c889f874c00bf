/*
 * Applies the fragment's latest invite data on the UI thread by loading the banner image and
 * passing the share message to the app grid adapter.
 */
package com.lantazo.earn;

import android.text.TextUtils;

import com.lantazo.k.cover.CoverImageLoader;
import com.lantazo.utils.AppPrefs;

class BannerUpdater implements Runnable {
    final InviteFriendFragment fragment;

    BannerUpdater(InviteFriendFragment inviteFriendFragment) {
        fragment = inviteFriendFragment;
    }

    @Override
    public void run() {
        // The bannerUrl field starts as "", so nothing loads until a response sets it. The stored
        // value is a path appended to the image server base URL.
        if (!TextUtils.isEmpty(fragment.bannerUrl)) {
            CoverImageLoader.loadRatioImage(AppPrefs.getImageServerBaseUrl() + fragment.bannerUrl, fragment.bannerImage);
        }

        // The adapter is null until setupAppList has run.
        if (fragment.appAdapter != null) {
            fragment.appAdapter.setShareMsg(fragment.shareMsg);
        }
    }
}
