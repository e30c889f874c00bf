/*
 * Finishes adding one photo to the feed gallery: refreshes the title, hides the progress indicator
 * and inserts the photo if an adapter exists.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.ring.profile.ui.album.Photo;

class FeedItemAddRunnable implements Runnable {
    final CustomImageGalleryActivityForFeed feed;
    final Photo item;

    FeedItemAddRunnable(CustomImageGalleryActivityForFeed feed, Photo item) {
        this.feed = feed;
        this.item = item;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.feed.updateTitle();
        this.feed.dismissProgress();
        if (this.feed.adapter != null) {
            // Inserted at index 1, after the first item, not at the head of the list.
            this.feed.adapter.addItemAtPosition(this.item, 1);
        }
    }
}
