/*
 * Turns a gift event into a LiveInfoMessageDto and passes it to the fragment's prepareGift. The
 * event is accepted when its publisher is either the watched stream or the current callee recorded
 * in LiveStreamingHelper; anything else is dropped. Any exception is logged and swallowed.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;

class GiftNotify implements Runnable {
    final LiveViewerFragment fragment;
    final long publisherUtId;
    final long utId;
    final String fullName;
    final String profileImage;
    final int level;
    final int star;
    final long giftId;
    final String giftName;
    final int giftAmount;
    final int viewerType;
    final boolean donation;

    GiftNotify(LiveViewerFragment fragment, long publisherUtId, long utId, String fullName,
               String profileImage, int level, int star, long giftId, String giftName,
               int giftAmount, int viewerType, boolean donation) {
        this.fragment = fragment;
        this.publisherUtId = publisherUtId;
        this.utId = utId;
        this.fullName = fullName;
        this.profileImage = profileImage;
        this.level = level;
        this.star = star;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftAmount = giftAmount;
        this.viewerType = viewerType;
        this.donation = donation;
    }

    @Override
    public void run() {
        try {
            // A publisher id that matches either stored id is accepted; for example, a gift for
            // the recorded callee passes even though its id differs from the watched utId.
            boolean fromPublisher = publisherUtId == LiveStreamingHelper.getInstance().getUtId()
                    || publisherUtId == LiveStreamingHelper.getInstance().getLiveCalleeUtID();

            if (fromPublisher) {
                LiveInfoMessageDto infoMessage = new LiveInfoMessageDto();
                infoMessage.setUtid(utId);
                infoMessage.setFullName(fullName);
                infoMessage.setProfileImage(profileImage);
                infoMessage.setLevel(level);
                infoMessage.setStar(star);
                infoMessage.setGiftId(giftId);
                infoMessage.setGiftName(giftName);
                infoMessage.setGiftAmount(giftAmount);
                // A viewer type of 0 is stored as 1.
                infoMessage.setViewerType(viewerType == 0 ? 1 : viewerType);
                // This flag is only ever set to true here, based on the page type, while
                // prepareGift separately receives the event's own donation flag.
                if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
                    infoMessage.setDonation(true);
                }
                fragment.prepareGift(infoMessage, utId, publisherUtId, donation);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
