package com.lantazo.live;

/**
 * Runs when the SDK reports that the publisher's unregistration finished (event 76) while the end
 * screen is on top: the voice SDK is brought back for the signed-in user.
 */
class LiveEndFinishRunnable implements Runnable{

    final LiveEndActivity activity;

    LiveEndFinishRunnable(LiveEndActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.initiateVoiceSdkIfNeeded();
    }
}
