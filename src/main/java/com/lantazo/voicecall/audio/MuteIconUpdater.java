/*
 * Picks the mute icon on the UI thread from the manager's liveAudioMute as read at run time, not
 * at construction, so the value set last before the post executes decides it: true shows the
 * selected-mute drawable, false the plain one.
 */
package com.lantazo.voicecall.audio;

import android.app.Activity;
import android.widget.ImageView;

import com.lantazo.ring.R;
import com.lantazo.utils.ActivityUiHelper;

class MuteIconUpdater implements Runnable {
    final AudioRouteManager manager;
    final Activity activity;
    final ImageView icon;

    MuteIconUpdater(AudioRouteManager manager, Activity activity, ImageView icon) {
        this.manager = manager;
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void run() {
        if (manager.liveAudioMute) {
            ActivityUiHelper.getInstance(activity).updateUI(icon, R.drawable.mute_mike_selected);
        } else {
            ActivityUiHelper.getInstance(activity).updateUI(icon, R.drawable.mike_mute);
        }
    }
}
