package com.lantazo.live;

/**
 * Posted when the server has added the schedule: shows the confirmation, whose buttons close the
 * schedule screen.
 */
class CreateScheduleFinishTask implements Runnable{

    final CreateLiveScheduleActivity activity;

    CreateScheduleFinishTask(CreateLiveScheduleActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.showAddScheduleDialog(activity.schedule);
    }
}
