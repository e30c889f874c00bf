/*
 * Runnable that turns a gift event into a LiveInfoMessageDto and hands it to the fragment's
 * prepareGift. It acts only when the receiver is the current stream's utId or the live callee's
 * utId; otherwise the event is dropped. The sender's identity, star, level and gift fields are
 * copied as given.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveStreamingHelper;

class GiftReceiver implements Runnable {

    final LivePublisherFragment fragment;
    final long receiverId, senderUtId, giftId;
    final String senderFullName, senderImage, giftName;
    final int level, star, giftAmount, viewerType;
    final boolean isDonation;

    GiftReceiver(LivePublisherFragment fragment, long receiverId, long senderUtId,
                 String senderFullName, String senderImage, int level, int star,
                 long giftId, String giftName, int giftAmount, int viewerType,
                 boolean isDonation) {
        this.fragment = fragment;
        this.receiverId = receiverId;
        this.senderUtId = senderUtId;
        this.senderFullName = senderFullName;
        this.senderImage = senderImage;
        this.level = level;
        this.star = star;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftAmount = giftAmount;
        this.viewerType = viewerType;
        this.isDonation = isDonation;
    }

    @Override
    public void run() {
        if (receiverId == LiveStreamingHelper.getInstance().getUtId()
                || receiverId == LiveStreamingHelper.getInstance().getLiveCalleeUtID()) {
            LiveInfoMessageDto liveInfDto = new LiveInfoMessageDto();
            liveInfDto.setUtid(senderUtId);
            liveInfDto.setFullName(senderFullName);
            liveInfDto.setProfileImage(senderImage);
            liveInfDto.setLevel(level);
            liveInfDto.setStar(star);
            liveInfDto.setGiftId(giftId);
            liveInfDto.setGiftName(giftName);
            liveInfDto.setGiftAmount(giftAmount);
            // A viewerType of 0 is stored as 1; any other value is kept.
            liveInfDto.setViewerType(viewerType == 0 ? 1 : viewerType);
            // The DTO's donation flag follows the helper's page type. This is separate from the
            // isDonation argument, which is passed to prepareGift on its own.
            if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
                liveInfDto.setDonation(true);
            }
            fragment.prepareGift(liveInfDto, senderUtId, receiverId, isDonation);
        }
    }
}
