package com.lantazo.live;

import com.lantazo.live.model.LiveScheduleDateDto;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

/**
 * Adds a newly created schedule (its UTC time under "tm") to the list, unless that time is already
 * listed.
 */
class LiveScheduleResultRunnable implements Runnable{

    final LiveScheduleListActivity activity;
    final JSONObject response;

    LiveScheduleResultRunnable(LiveScheduleListActivity activity, JSONObject response)
    {
        this.activity = activity;
        this.response = response;
    }

    public void run()
    {
        long utcTime = response.optLong(RequestKeys.tm);
        if(utcTime > 0 && !activity.scheduleItemsByTime.containsKey(utcTime))
        {
            LiveScheduleDateDto schedule = new LiveScheduleDateDto();
            schedule.setUtcTime(utcTime);
            activity.scheduleItemsByTime.put(utcTime, schedule);
            activity.scheduleItems.add(schedule);
        }
        activity.refreshAdapter();
    }
}
