package com.lantazo.meeting.home;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Does nothing on ticks. When the countdown ends it only hides the fragment's progress bar.
 */
class LoadingTimer extends CountDownTimer {
    final MeetingFragmentHome fragment;

    /**
     * j is the total duration and j2 the tick interval, both in milliseconds.
     */
    LoadingTimer(MeetingFragmentHome meetingFragmentHome, long j, long j2) {
        super(j, j2);
        fragment = meetingFragmentHome;
    }

    @Override
    public void onFinish() {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long j) {
    }
}
