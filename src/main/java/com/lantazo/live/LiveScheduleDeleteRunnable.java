package com.lantazo.live;

/**
 * Removes the deleted schedule (matched by its UTC time) from the list and the time index.
 */
class LiveScheduleDeleteRunnable implements Runnable{

    final LiveScheduleListActivity activity;
    final long utcTime;

    LiveScheduleDeleteRunnable(LiveScheduleListActivity activity, long utcTime)
    {
        this.activity = activity;
        this.utcTime = utcTime;
    }

    public void run()
    {
        activity.scheduleItemsByTime.remove(utcTime);
        if(activity.adapter != null)
        {
            // The adapter shares scheduleItems, so this also removes the row from that list.
            activity.adapter.updateUIAfterDeleteSchedule(utcTime);
        }
        else
        {
            for(int i = 0; i < activity.scheduleItems.size(); i++)
            {
                if(activity.scheduleItems.get(i).getUtcTime() == utcTime)
                {
                    activity.scheduleItems.remove(i);
                    break;
                }
            }
        }
        activity.updateNoDataView();
    }
}
