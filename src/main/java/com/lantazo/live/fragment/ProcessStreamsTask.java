/*
 * Applies a successful 2098 list reply on the UI thread. A pending reset first leaves only the
 * header. Streams with new ids are split into same-country and other-country buffers by an ISO
 * match that ignores case, and mergePendingStreams appends them. Ids already present are skipped,
 * so a stream is never listed twice.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingUserDTO;

import java.util.ArrayList;

class ProcessStreamsTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;
    final ArrayList<LiveStreamingUserDTO> streams;

    ProcessStreamsTask(CelebrityDiscoveryFragment fragment, ArrayList<LiveStreamingUserDTO> streams) {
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
        if (streams.size() > 0) {
            for (final LiveStreamingUserDTO item : streams) {
                if (!fragment.streamIds.contains(item.getStreamId())) {
                    fragment.streamIds.add(item.getStreamId());
                    if (item.getCountryIso().equalsIgnoreCase(fragment.selectedCountryIso)) {
                        fragment.sameCountryStreams.add(item);
                    } else {
                        fragment.otherCountryStreams.add(item);
                    }
                }
            }
        }

        fragment.mergePendingStreams();
        fragment.refreshAdapter();
        fragment.stopRefreshing();
    }
}
