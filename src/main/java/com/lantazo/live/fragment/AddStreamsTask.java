/*
 * Applies a successful action 2008 list reply on the UI thread. If a reset is pending, the list is
 * first cut back to the header. Streams with new ids are appended, the whole list is re-sorted by
 * weight, and the adapter is refreshed. A null or empty list still re-sorts and refreshes.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingUserDTO;

import java.util.ArrayList;

class AddStreamsTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;
    final ArrayList<LiveStreamingUserDTO> streams;

    AddStreamsTask(CelebrityDiscoveryFragment fragment, ArrayList<LiveStreamingUserDTO> streams) {
        this.fragment = fragment;
        this.streams = streams;
    }

    @Override
    public void run() {
        if (fragment.resetPending) {
            fragment.items.clear();
            fragment.streamIds.clear();
            fragment.items.add(fragment.headerItem);
            fragment.resetPending = false;
        }
        if (streams != null && streams.size() > 0) {
            for (final LiveStreamingUserDTO item : streams) {
                // streamIds is the duplicate check, so a stream that is already listed keeps its
                // earlier row.
                if (!fragment.streamIds.contains(item.getStreamId())) {
                    fragment.streamIds.add(item.getStreamId());
                    fragment.items.add(item);
                }
            }
        }

        fragment.sortStreams(fragment.items);
        fragment.refreshAdapter();
        fragment.stopRefreshing();
    }
}
