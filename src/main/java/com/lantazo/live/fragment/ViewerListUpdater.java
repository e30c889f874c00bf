/*
 * Runnable that copies a list of ViewerDTO entries into StreamingViewerDTO objects tied to
 * publisherId. It adds only viewers not yet present to the shared LiveUtils.viewerMap.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

class ViewerListUpdater implements Runnable {

    final LivePublisherFragment fragment;
    /**
     * Held as a raw ArrayList, so each element is cast back to ViewerDTO when read.
     */
    final ArrayList viewers;
    final long publisherId;

    ViewerListUpdater(LivePublisherFragment fragment, ArrayList<ViewerDTO> viewers,
                      long publisherId) {
        this.fragment = fragment;
        this.viewers = viewers;
        this.publisherId = publisherId;
    }

    @Override
    public void run() {
        if (viewers.size() > 0) {
            for (int i = 0; i < viewers.size(); i++) {
                ViewerDTO streamViewerDTO = (ViewerDTO) viewers.get(i);
                StreamingViewerDTO viewer = new StreamingViewerDTO();
                viewer.setPublisherId(publisherId);
                viewer.setViewerId(streamViewerDTO.getViewerId());
                viewer.setViewerFullName(streamViewerDTO.getViewerFullName());
                viewer.setProfileImageURL(streamViewerDTO.getProfileImageURL());
                viewer.setRank(streamViewerDTO.getRank());
                viewer.setTotalContribution(streamViewerDTO.getContribution());
                viewer.setTotalStar(streamViewerDTO.getStar());
                viewer.setTotalLevel(streamViewerDTO.getLevel());
                // A viewer status of 0 is stored as viewer type 1.
                viewer.setViewerType(streamViewerDTO.getViewerStatus() == 0 ? 1 : streamViewerDTO.getViewerStatus());
                // Viewers already in viewerMap are skipped and keep their old entry. New viewers
                // get findViewerPosition before they are put in the map.
                if (!LiveUtils.viewerMap.containsKey(viewer.getViewerId())) {
                    LiveUtils.findViewerPosition(viewer);
                    LiveUtils.viewerMap.put(viewer.getViewerId(), viewer);
                }
            }
        }
    }
}
