/*
 * Runnable that applies one admin or moderation action to the current stream, chosen by
 * actionType, and does nothing when utId is not the current stream's utId. Block, mute and their
 * reversals call VoiceSdkHelper.liveViewerBlock and then update the static LiveUtils.blockedIds
 * and mutedIds sets, which LiveChatMessageSender checks for incoming chat. Other types open an
 * invite dialog, end the call or the broadcast, or post admin accept and reject notices to chat.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;

class ViewerAdminActionHandler implements Runnable {

    final LivePublisherFragment fragment;
    final long utId, adminId, viewerId;
    final int actionType, blockLevel;
    final String adminName, adminImage, viewerName, viewerImage;

    ViewerAdminActionHandler(LivePublisherFragment fragment, long utId,
                             int actionType, long adminId, String adminName,
                             String adminImage, long viewerId, String viewerName,
                             String viewerImage, int blockLevel) {
        this.fragment = fragment;
        this.utId = utId;
        this.actionType = actionType;
        this.adminId = adminId;
        this.adminName = adminName;
        this.adminImage = adminImage;
        this.viewerId = viewerId;
        this.viewerName = viewerName;
        this.viewerImage = viewerImage;
        this.blockLevel = blockLevel;
    }

    @Override
    public void run() {
        if (utId == LiveStreamingHelper.getInstance().getUtId()) {
            switch (actionType) {
                case 1:
                    // Any invite dialog already showing is dismissed before a new one opens, so
                    // only the latest invite stays on screen.
                    if (fragment.inviteDialog != null && fragment.inviteDialog.isShowing()) {
                        fragment.inviteDialog.dismiss();
                    }
                    fragment.invitePublisherDialog(utId, adminId, actionType, adminName,
                            adminImage, viewerId, viewerName, viewerImage);
                    break;
                case 2:
                    // Block state goes to VoiceSdkHelper and is mirrored in the static id sets.
                    VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), viewerId,
                            viewerName, viewerImage, 0,
                            blockLevel, adminId, adminName);
                    // A block adds the viewer to both sets, so a blocked viewer is also treated as
                    // muted.
                    LiveUtils.blockedIds.add(viewerId);
                    LiveUtils.mutedIds.add(viewerId);
                    break;
                case 3:
                    // Mute passes 2 as the fifth argument, where block passes 0 and both reversals
                    // pass 1. Mute adds the viewer only to mutedIds.
                    VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), viewerId,
                            viewerName, viewerImage, 2,
                            blockLevel, adminId, adminName);
                    LiveUtils.mutedIds.add(viewerId);
                    break;
                // Types 5 and 12 act the same: the end is marked as made by an admin (isRotated), then
                // broadcasting ends.
                case 5:
                    fragment.isRotated = true;
                    fragment.quiitBroadcasting();
                    break;
                case 4:
                    // Type 4 only ends the live call, through endLiveCallFromPublisher(3).
                    fragment.endLiveCallFromPublisher(3);
                    break;
                case 7:
                    // Accepting an admin sends the add request with 1 and posts the accept notice
                    // to chat with zero star and level and viewer type 1. It then puts a viewer
                    // entry holding only the id into viewerMap, replacing any existing entry for
                    // that id.
                    LiveServerRequests.sendAdminAddRemoveRequest(viewerId, 1);
                    String messageBr = fragment.getResources().getString(R.string.admin_accept_msg);
                    fragment.chatController.sendNewViewerJoinedChat(viewerName, viewerId, 0, 0, messageBr, 1);
                    StreamingViewerDTO streamViewer = new StreamingViewerDTO();
                    streamViewer.setViewerId(viewerId);
                    LiveUtils.viewerMap.put(viewerId, streamViewer);
                    break;
                case 8:
                    // A rejection only posts the reject notice; no request is sent and viewerMap
                    // is left unchanged.
                    String messageRr = fragment.getResources().getString(R.string.admin_reject_msg);
                    fragment.chatController.sendNewViewerJoinedChat(viewerName, viewerId, 0, 0, messageRr, 1);
                    break;
                case 10:
                    // Type 10 removes the viewer from both sets, undoing type 2. Type 11 below
                    // removes the viewer only from mutedIds, undoing type 3.
                    VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), viewerId,
                            viewerName, viewerImage, 1,
                            blockLevel, adminId, adminName);
                    LiveUtils.blockedIds.remove(viewerId);
                    LiveUtils.mutedIds.remove(viewerId);
                    break;
                case 11:
                    VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), viewerId,
                            viewerName, viewerImage, 1,
                            blockLevel, adminId, adminName);
                    LiveUtils.mutedIds.remove(viewerId);
                    break;
                case 12:
                    fragment.isRotated = true;
                    fragment.quiitBroadcasting();
                    break;
                default:
                    break;
            }
        }
    }
}
