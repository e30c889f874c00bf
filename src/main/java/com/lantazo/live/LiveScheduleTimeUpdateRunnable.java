package com.lantazo.live;

import com.lantazo.live.model.LiveScheduleDateDto;

/**
 * Moves an edited schedule from its old UTC time to the new one, in the list and in the time
 * index.
 */
class LiveScheduleTimeUpdateRunnable implements Runnable{

    final LiveScheduleListActivity activity;
    final long oldTime;
    final long newTime;

    LiveScheduleTimeUpdateRunnable(LiveScheduleListActivity activity, long oldTime, long newTime)
    {
        this.activity = activity;
        this.oldTime = oldTime;
        this.newTime = newTime;
    }

    public void run()
    {
        LiveScheduleDateDto schedule = activity.scheduleItemsByTime.remove(oldTime);
        if(activity.adapter != null)
        {
            activity.adapter.updateUI(oldTime, newTime);
        }
        else if(schedule != null)
        {
            schedule.setUtcTime(newTime);
        }
        if(schedule != null)
        {
            activity.scheduleItemsByTime.put(newTime, schedule);
        }
    }
}
