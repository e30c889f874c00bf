package com.lantazo.live;

import com.lantazo.live.model.LiveStreamingUserDTO;

import java.util.ArrayList;

/**
 * Adds one part of a stream list reply to the grid, keeping stream ids unique.
 */
class LiveStreamersUpdateRunnable implements Runnable{

    final LiveStreamersGridActivity activity;
    final ArrayList<LiveStreamingUserDTO> streams;

    LiveStreamersUpdateRunnable(LiveStreamersGridActivity activity, ArrayList<LiveStreamingUserDTO> streams)
    {
        this.activity = activity;
        this.streams = streams;
    }

    public void run()
    {
        // Data arrived, so the no-data timeout must not fire afterwards.
        activity.handler.removeCallbacks(activity.timeoutTask);
        // The first part after a refresh replaces the old rows.
        if(activity.isRefreshing)
        {
            activity.cacheMap.clear();
            activity.streamers.clear();
            activity.isRefreshing = false;
        }
        if(streams != null)
        {
            for(LiveStreamingUserDTO streamer : streams)
            {
                if(!activity.cacheMap.containsKey(streamer.getStreamId()))
                {
                    activity.streamers.add(streamer);
                    activity.cacheMap.put(streamer.getStreamId(), streamer.getStreamId());
                }
            }
        }
        activity.notifyLiveStreamerAdapter();
    }
}
