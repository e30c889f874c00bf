/*
 * Turns one page of UTC times into schedule rows, keeping scheduleItems and the
 * scheduleItemsByTime index in step so each time appears once.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveScheduleDateDto;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Ends a page load: the page's times (null for a failed reply) are added, the progress dialog
 * closes and the list shows what has arrived.
 */
class LiveScheduleUpdateRunnable implements Runnable{

    final LiveScheduleListActivity activity;
    final JSONArray scheduleList;

    LiveScheduleUpdateRunnable(LiveScheduleListActivity activity, JSONArray scheduleList)
    {
        this.activity = activity;
        this.scheduleList = scheduleList;
    }

    public void run()
    {
        if(scheduleList != null)
        {
            // A parse error ends the loop early; times added before it stay, and the dialog still
            // closes below.
            try
            {
                for(int i = 0; i < scheduleList.length(); i++)
                {
                    long currentItem = (long) scheduleList.get(i);
                    LiveScheduleDateDto liveScheduleUtcTime = new LiveScheduleDateDto();
                    liveScheduleUtcTime.setUtcTime(currentItem);
                    // Times already listed are skipped: a page [100, 200] arriving after 200 is
                    // listed adds only 100.
                    if(!activity.scheduleItemsByTime.containsKey(currentItem))
                    {
                        activity.scheduleItemsByTime.put(currentItem, liveScheduleUtcTime);
                        activity.scheduleItems.add(liveScheduleUtcTime);
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Runs for every reply, null or not, so a failed page also closes the dialog and redraws
        // the list.
        activity.dismissProgressDialog();
        activity.refreshAdapter();
    }
}
