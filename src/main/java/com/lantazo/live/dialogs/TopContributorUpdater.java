/*
 * Runs on the UI thread, posted by onTopContributorListUpdate, to merge a list of top contributors
 * into the dialog's viewers list and viewerMap. Each ViewerDTO is converted to a
 * StreamingViewerDTO tagged with the publisher id. Only ids missing from viewerMap are appended.
 * The list is then ordered by contribution, highest first, before onLoadComplete updates the
 * display.
 */
package com.lantazo.live.dialogs;

import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

class TopContributorUpdater implements Runnable {
    final TopViewersAndContributorDialog owner;
    final ArrayList viewers;
    final long publisherId;

    TopContributorUpdater(TopViewersAndContributorDialog owner, ArrayList viewers, long publisherId) {
        this.owner = owner;
        this.viewers = viewers;
        this.publisherId = publisherId;
    }

    @Override
    public void run() {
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

                // Because the map is checked first, a contributor already shown is neither
                // duplicated nor refreshed with newer totals.
                if (!owner.viewerMap.containsKey(viewer.getViewerId())) {
                    LiveUtils.findViewerPosition(viewer);
                    owner.viewers.add(viewer);
                    owner.viewerMap.put(viewer.getViewerId(), viewer);
                }
            }

            // The sort runs over all accumulated rows, keeping the full list in contribution order
            // after each merge.
            owner.sortByContribution(owner.viewers);
        }

        // Always called, including when the incoming list is empty, so loading is cleared and the
        // empty-state text can appear.
        owner.onLoadComplete();
    }
}
