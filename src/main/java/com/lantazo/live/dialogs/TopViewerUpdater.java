/*
 * Runs on the UI thread, posted by onTopViewerListUpdate, to merge a page of top viewers into the
 * dialog's viewers list and viewerMap. Each ViewerDTO is copied into a StreamingViewerDTO carrying
 * the publisher id, and appended only when its viewer id is new. Unlike the contributor updaters,
 * it sorts with StreamingViewerDTO's own natural ordering rather than ContributionComparator. The
 * whole merge runs inside a try block.
 */
package com.lantazo.live.dialogs;

import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;
import java.util.Collections;

class TopViewerUpdater implements Runnable {
    final TopViewersAndContributorDialog owner;
    final ArrayList viewers;
    final long publisherId;

    TopViewerUpdater(TopViewersAndContributorDialog owner, ArrayList viewers, long publisherId) {
        this.owner = owner;
        this.viewers = viewers;
        this.publisherId = publisherId;
    }

    @Override
    public void run() {
        try {
            if (viewers.size() > 0) {
                for (int i = 0; i < viewers.size(); i++) {
                    StreamingViewerDTO viewer = new StreamingViewerDTO();
                    ViewerDTO viewerDTO = (ViewerDTO) viewers.get(i);
                    viewer.setPublisherId(publisherId);
                    viewer.setViewerId(viewerDTO.getViewerId());
                    viewer.setViewerFullName(viewerDTO.getViewerFullName());
                    viewer.setProfileImageURL(viewerDTO.getProfileImageURL());
                    viewer.setRank(viewerDTO.getRank());
                    viewer.setTotalContribution(viewerDTO.getContribution());
                    viewer.setTotalStar(viewerDTO.getStar());
                    viewer.setTotalLevel(viewerDTO.getLevel());
                    // A status of 0 is shown as type 1
                    int type = viewerDTO.getViewerStatus() != 0 ? viewerDTO.getViewerStatus() : 1;
                    viewer.setViewerType(type);

                    // Here the map entry is written before the list append; either order leaves
                    // viewers and viewerMap holding the same new viewer.
                    if (!owner.viewerMap.containsKey(viewer.getViewerId())) {
                        LiveUtils.findViewerPosition(viewer);
                        owner.viewerMap.put(viewer.getViewerId(), viewer);
                        owner.viewers.add(viewer);
                    }
                }

                // Natural ordering is used here, so top viewers are not necessarily ranked by
                // contribution.
                Collections.sort(owner.viewers);
            }

            // An exception earlier in the try block is logged under the dialog's TAG and skips
            // this call, so the spinners stay visible and loading is not reset.
            owner.onLoadComplete();
        } catch (Exception e) {
            DebugLog.printStackTrace(TopViewersAndContributorDialog.TAG, e);
        }
    }
}
