/*
 * Runnable that adds a batch of streamers to the list activity. It cancels the no-data timeout,
 * empties the list first when a refresh is in progress, appends only stream ids not yet in
 * cacheMap, and then updates the view.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveStreamingUserDTO;

import java.util.ArrayList;

class ListStreamerCopyTask implements Runnable{

    final LiveStreamersListActivity activity;
    final ArrayList streams;

    ListStreamerCopyTask(LiveStreamersListActivity activity, ArrayList streams)
    {
        this.activity = activity;
        this.streams = streams;
    }

    public void run()
    {
        // Data has arrived, so the 10-second no-data timeout must not fire.
        activity.handler.removeCallbacks(activity.timeoutTask);
        // A refresh empties the list once, and clearing isRefreshing makes later batches append.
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
                    // For example, with A and B listed, an incoming B and C adds only C, leaving
                    // A, B, C. Each id is recorded as soon as it is added, so repeats within one
                    // batch are dropped as well.
                    activity.cacheMap.put(streamer.getStreamId(), streamer.getStreamId());
                }
            }

        }
        // Runs even for an empty batch, so the view still updates.
        activity.updateAfterLoad();
    }
}
