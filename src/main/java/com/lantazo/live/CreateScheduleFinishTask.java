package com.lantazo.live;

/**
 * Posted to close the schedule screen after a delay.
 */
class CreateScheduleFinishTask implements Runnable{

    final CreateLiveScheduleActivity activity;

    CreateScheduleFinishTask(CreateLiveScheduleActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.finish();
    }
}
