/*
 * Keeps one process-wide holder for the system AudioManager and the call's mute state, and answers
 * audio-routing questions from it. Each query gets the AudioManager through getAudioManager, which
 * caches the first service it looks up. Setting mute stores the flag first and then posts a
 * MuteIconUpdater to the activity's UI thread, which reads the flag back when it runs.
 */
package com.lantazo.voicecall.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

public class AudioRouteManager {

    private static AudioRouteManager instance;
    private AudioManager audioManager;
    private String logTag = "AudioServiceManager";
    private boolean speakerOn = false;
    private String callVolumeKey = "CALL_VOLUME";
    private boolean routeFlag = false;

    boolean liveAudioMute = false;

    private boolean liveSoundOff = false;

    private boolean flag = false;

    public static boolean audioActive = false;

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static AudioRouteManager getInstance() {

        if (instance == null) {
            synchronized (AudioRouteManager.class) {
                if (instance == null) {
                    instance = new AudioRouteManager();

                }
            }
        }

        return instance;
    }

    private AudioRouteManager() {

    }

    /**
     * The service from the first call is kept, so later contexts passed here are not used to look
     * it up again.
     */
    public AudioManager getAudioManager(Context context) {

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        return audioManager;
    }

    public boolean isBluetoothHeadsetOn() {
        try {
            // Either an SCO voice link or an A2DP media link counts as a Bluetooth headset; any
            // exception from the audio service reads as no headset.
            return getAudioManager(App.getContext()).isBluetoothScoOn() || getAudioManager(App.getContext()).isBluetoothA2dpOn();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isHeadsetPluggedIn() {
        AudioManager audioManager = getInstance().getAudioManager(App.getContext());
        return audioManager.isWiredHeadsetOn();

    }

    public void setLiveAudioMute(Activity context, final ImageView imageView, boolean mute) {
        try {
            if (mute) {
                liveAudioMute = true;
            } else {
                liveAudioMute = false;
            }

            // Without a view or an activity the icon update is skipped, but the flag set above
            // still holds.
            if (imageView != null && context != null) {
                context.runOnUiThread(new MuteIconUpdater(this, context, imageView));
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    public void setLiveSoundOff(boolean soundOff) {
        this.liveSoundOff = soundOff;
    }

    public boolean isLiveAudioMute() {
        return liveAudioMute;
    }

    public void setAudioMode(int audioMode, Context context) {
        // setMode runs only when the requested mode differs from the current one, so asking for
        // the same mode again does nothing.
        if (audioMode != getAudioManager(context).getMode()) {
            getAudioManager(context).setMode(audioMode);
        }
    }
}
