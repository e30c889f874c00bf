package com.lantazo.meeting.home;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Does nothing on ticks. When the countdown ends it only hides the fragment's progress bar.
 */
class LoadingTimer extends CountDownTimer {
    final MeetingFragmentHome fragment;

    /**
     * millisInFuture is the total duration and countDownInterval the tick interval, both in
     * milliseconds.
     */
    LoadingTimer(MeetingFragmentHome meetingFragmentHome, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = meetingFragmentHome;
    }

    @Override
    public void onFinish() {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
