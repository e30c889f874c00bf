/*
 * Runnable that merges a batch of streamers into the list activity. It cancels the no-data
 * timeout, clears the list if a refresh is pending, adds only streams whose id is not yet in
 * cacheMap, and then calls updateAfterLoad.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveStreamingUserDTO;

import java.util.ArrayList;

class ListStreamerMergeTask implements Runnable{

    final LiveStreamersListActivity activity;
    final ArrayList streams;

    ListStreamerMergeTask(LiveStreamersListActivity activity, ArrayList streams)
    {
        this.activity = activity;
        this.streams = streams;
    }

    public void run()
    {
        // Data has arrived, so the pending no-data timeout is dropped.
        activity.handler.removeCallbacks(activity.timeoutTask);
        // The clear happens only for the first batch after a refresh, because the flag is reset
        // here.
        if(activity.isRefreshing)
        {
            activity.cacheMap.clear();
            activity.streamers.clear();
            activity.isRefreshing = false;
        }
        int size = streams.size();
        if(size > 0)
        {
            for(int i = 0; i < size; i++)
            {
                LiveStreamingUserDTO streamer = (LiveStreamingUserDTO)streams.get(i);
                // skip streams that are already listed
                if(!activity.cacheMap.containsKey(streamer.getStreamId()))
                {
                    activity.streamers.add(streamer);
                    // Recording the id right away also drops repeats later in the same batch. For
                    // example, an incoming X, Y, X into an empty list adds X and Y only.
                    activity.cacheMap.put(streamer.getStreamId(), streamer.getStreamId());
                }
            }

        }
        // Called even when nothing was added, so the loading state still ends.
        activity.updateAfterLoad();
    }
}
