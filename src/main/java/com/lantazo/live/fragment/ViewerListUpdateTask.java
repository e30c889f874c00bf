/*
 * Turns each ViewerDTO in the list into a StreamingViewerDTO for the given publisher, adding
 * unknown ids and replacing known ones. It then sorts viewerList and refreshes the adapter. For an
 * old session, a positive count also updates the viewer total.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.live.model2.StartMode;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Merges a viewer list into viewerList and viewerMap, keeping both keyed by viewer id.
 */
class ViewerListUpdateTask implements Runnable {
	private final LiveViewerFragment owner;
	/**
	 * Raw list whose elements are each cast to ViewerDTO, so an element of any other type throws a
	 * ClassCastException.
	 */
	private final ArrayList viewers;
	private final long publisherId;
	private final int viewerCount;

	ViewerListUpdateTask(LiveViewerFragment owner, ArrayList list, long publisherId, int viewerCount) {
		this.owner = owner;
		this.viewers = list;
		this.publisherId = publisherId;
		this.viewerCount = viewerCount;
	}

	@Override
	public void run() {
		for (int i = 0; i < viewers.size(); i++) {
			ViewerDTO dto = (ViewerDTO) viewers.get(i);
			StreamingViewerDTO viewer = new StreamingViewerDTO();
			viewer.setPublisherId(publisherId);
			viewer.setViewerId(dto.getViewerId());
			viewer.setViewerFullName(dto.getViewerFullName());
			viewer.setProfileImageURL(dto.getProfileImageURL());
			viewer.setRank(dto.getRank());
			viewer.setAddedTime(System.currentTimeMillis());
			viewer.setTotalLevel(dto.getLevel());
			viewer.setTotalStar(dto.getStar());
			viewer.setWeight(dto.getWeight());
			// A viewer status of 0 is stored as type 1, as in ViewerAddTask.
			viewer.setViewerType((dto.getViewerStatus()) == 0 ? 1 : dto.getViewerStatus());

			if (!owner.viewerMap.containsKey(viewer.getViewerId())) {
				// findViewerPosition runs on each record before it is added, in both the add path
				// and the replace path.
				LiveUtils.findViewerPosition(viewer);
				owner.viewerList.add(viewer);
				owner.viewerMap.put(viewer.getViewerId(), viewer);
			} else {
				// A known id is replaced only if it is found in viewerList; an id present only
				// in the map is left as is.
				try {
					for (int j = 0; j < owner.viewerList.size(); j++) {
						if (owner.viewerList.get(j).getViewerId() == viewer.getViewerId()) {
							// The loop breaks at the first match, so only one list entry with this
							// id is replaced.
							owner.viewerList.remove(j);
							owner.viewerMap.remove(viewer.getViewerId());
							LiveUtils.findViewerPosition(viewer);
							owner.viewerList.add(viewer);
							owner.viewerMap.put(viewer.getViewerId(), viewer);
							break;
						}
					}
				} catch (Exception e) {
					DebugLog.printStackTrace("LiveViewerFragment", e);
				}
			}
		}

		// Replaced entries are appended at the end, so this sort after all merges puts them back
		// in the list's natural order.
		Collections.sort(owner.viewerList);

		if (owner.sessionType == StartMode.START_WITH_OLD_SESSION) {
			// A count of 0 or less leaves the shown total unchanged.
			if (viewerCount > 0) {
				owner.updateViewerCount(viewerCount, 2);
			}
		}
		owner.notifyViewerAdapter();
	}
}
