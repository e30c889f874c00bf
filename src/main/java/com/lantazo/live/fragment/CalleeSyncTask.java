/*
 * Forwards a call status change to the fragment and keeps LiveStreamingHelper's record of the
 * current callee. Action 1 first records utId as the callee; any other action passes only when
 * utId matches that record. For example, after action 1 for utId 42, a later update for 42 is
 * handled and one for 43 is dropped.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class CalleeSyncTask implements Runnable {
    final LiveViewerFragment fragment;
    final int action;
    final long utId;
    final long publisherId;
    final String name;
    final String imageUrl;
    final int viewerType;
    final long giftId;
    final int level;

    CalleeSyncTask(LiveViewerFragment fragment, int action, long utId, long publisherId,
                   String name, String imageUrl, int viewerType, long giftId, int level) {
        this.fragment = fragment;
        this.action = action;
        this.utId = utId;
        this.publisherId = publisherId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.viewerType = viewerType;
        this.giftId = giftId;
        this.level = level;
    }

    @Override
    public void run() {
        if (action == 1) {
            LiveStreamingHelper.getInstance().setLiveCalleeUtID(utId);
            fragment.handleCallStatus(publisherId, utId, action, name, imageUrl, viewerType, giftId, level);
        } else if (utId == LiveStreamingHelper.getInstance().getLiveCalleeUtID()) {
            fragment.handleCallStatus(publisherId, utId, action, name, imageUrl, viewerType, giftId, level);
        }
    }
}
