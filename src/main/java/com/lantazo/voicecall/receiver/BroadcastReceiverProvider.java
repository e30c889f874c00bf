/*
 * Shares one set of broadcast receivers among any number of listeners and turns platform and
 * in-app broadcasts into integer events for them. The first addReceiverListener registers the
 * phone-state, ring-call, headset/SCO and media-player receivers; removing the last listener
 * unregisters them all and also puts the audio mode back to normal. Each receiver's onReceive maps
 * its intent to a code and calls notifyListeners, which hands that code to every listener while
 * holding the set's lock. The listener set is static, while the receivers are fields of the single
 * instance from getInstance.
 */
package com.lantazo.voicecall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.voicecall.audio.AudioRouteManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BroadcastReceiverProvider {

    private String logTag = "BroadCastReceiverProviderNew";

    /**
     * Used as a set: each callback is its own key, so adding one twice keeps a single entry,
     * notified once per event. Its size also serves as the count that decides when receivers are
     * registered.
     */
    private static Map<ReceiverCallback, ReceiverCallback> receiverListeners;

    private static BroadcastReceiverProvider instance = null;

    /**
     * Each receiver field is set when its receiver is created and reset to null when unregistered;
     * the null checks in registerReceivers keep a receiver from being registered twice.
     */
    private RingCallReceiver ringCallReceiver;

    private HeadsetScoReceiver headsetReceiver;

    private PhoneStateReceiver phoneStateReceiver;

    private MediaPlayerReceiver mediaPlayerReceiver;

    static {
        receiverListeners = new ConcurrentHashMap<BroadcastReceiverProvider.ReceiverCallback, BroadcastReceiverProvider.ReceiverCallback>();
    }

    /**
     * Same lazy double-checked creation as the other singletons here.
     */
    public static BroadcastReceiverProvider getInstance() {
        if (instance == null) {
            synchronized (BroadcastReceiverProvider.class) {
                if (instance == null) {
                    instance = new BroadcastReceiverProvider();
                }
            }
        }

        return instance;
    }

    public interface ReceiverCallback {

        public void receiverCallBack(int event);
    }

    /**
     * Registration happens while the set is still empty, before the put, so the first listener
     * switches all receivers on and later ones just join. Holding the lock stops a concurrent
     * remove from unregistering between the size check and the put.
     */
    public void addReceiverListener(ReceiverCallback callback) {
        try {
            synchronized (receiverListeners) {
                if (receiverListeners.size() == 0) {
                    registerReceivers();
                }

                receiverListeners.put(callback, callback);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Receivers are unregistered whenever the set ends up empty, even if this callback was never
     * added; unregisterReceivers skips fields that are already null.
     */
    public void removeReceiverListener(ReceiverCallback callback) {
        try {
            synchronized (receiverListeners) {
                if (receiverListeners.containsKey(callback)) {
                    receiverListeners.remove(callback);
                }
                if (receiverListeners.size() == 0) {
                    unregisterReceivers();
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Passes only event to each listener, under the same lock as add and remove. The lock is
     * reentrant and the map tolerates changes during iteration, so a callback may add or remove
     * listeners from here. A callback that throws ends the loop, and the listeners after it miss
     * that event.
     */
    private void notifyListeners(int event, int func_mode) {

        try {
            synchronized (receiverListeners) {
                for (ReceiverCallback receiverCallback : receiverListeners.keySet()) {
                    receiverCallback.receiverCallBack(event);
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Each receiver is built and registered only if its field is null. Phone-state and headset
     * intents come from the system and use plain registration; the app's own actions go through
     * registerNotExported. One exception skips the registrations after it.
     */
    private void registerReceivers() {

        try {
            if (phoneStateReceiver == null) {
                phoneStateReceiver = new PhoneStateReceiver();
                IntentFilter phoneStateIntentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

                App.getContext().registerReceiver(phoneStateReceiver, phoneStateIntentFilter);
            }

            if (ringCallReceiver == null) {
                ringCallReceiver = new RingCallReceiver();
                IntentFilter ringCallIntentFilter = new IntentFilter();
                ringCallIntentFilter.addAction("com.lantazo.voicecall.receiver.EXTRA_RING_CALL");
                ringCallIntentFilter.addAction("com.lantazo.voicecall.receiver.EXTRA_RING_CALL_CONNECTED");
                ringCallIntentFilter.addAction("com.lantazo.voicecall.receiver.EXTRA_RING_CALL_END");

                registerNotExported(ringCallReceiver, ringCallIntentFilter);
            }

            if (headsetReceiver == null) {
                headsetReceiver = new HeadsetScoReceiver();
                IntentFilter headsetIntentFilter = new IntentFilter();
                headsetIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
                headsetIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

                App.getContext().registerReceiver(headsetReceiver, headsetIntentFilter);
            }

            if (mediaPlayerReceiver == null) {
                mediaPlayerReceiver = new MediaPlayerReceiver();
                IntentFilter myInIntentFilter = new IntentFilter();
                myInIntentFilter.addAction("com.lantazo.ring.AudioPlayer.EXTRA_AUDIO_PLAYER");
                myInIntentFilter.addAction("com.lantazo.mediaplayer.EXTRA_VIDEO_PLAYER");
                myInIntentFilter.addAction("com.lantazo.mediaplayer.EXTRA_COMMENTS_VIDEO_PLAYER");

                registerNotExported(mediaPlayerReceiver, myInIntentFilter);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    private void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a receiver registered at runtime carries a flag saying whether other apps
        // may reach it; RECEIVER_NOT_EXPORTED limits it to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            App.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            App.getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Each receiver has its own try, so a failure on one still lets the rest unregister. The field
     * is nulled in the catch as well, so the next registerReceivers builds a fresh receiver.
     */
    private void unregisterReceivers() {

        try {
            if (phoneStateReceiver != null) {
                App.getContext().unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }

        } catch (Exception e) {
            phoneStateReceiver = null;
            DebugLog.printStackTrace(logTag, e);
        }

        try {
            if (ringCallReceiver != null) {
                App.getContext().unregisterReceiver(ringCallReceiver);
                ringCallReceiver = null;
            }

        } catch (Exception e) {
            ringCallReceiver = null;
            DebugLog.printStackTrace(logTag, e);
        }

        try {
            if (headsetReceiver != null) {
                AudioManager audioManager = AudioRouteManager.getInstance().getAudioManager(App.getContext());
                // Before the headset receiver is dropped, the audio mode goes back to normal and a
                // live Bluetooth link has SCO stopped, because nothing will be left to react to
                // SCO changes.
                audioManager.setMode(AudioManager.MODE_NORMAL);

                if (AudioRouteManager.getInstance().isBluetoothHeadsetOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }

                App.getContext().unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            headsetReceiver = null;
        }

        try {
            if (mediaPlayerReceiver != null) {
                App.getContext().unregisterReceiver(mediaPlayerReceiver);
                mediaPlayerReceiver = null;
            }

        } catch (Exception e) {
            mediaPlayerReceiver = null;
            DebugLog.printStackTrace(logTag, e);
        }

    }

    private class MediaPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each app-defined player action maps to its own event code: 423, 424 or 425; any
            // other action is ignored.
            if (intent.getAction().equals("com.lantazo.ring.AudioPlayer.EXTRA_AUDIO_PLAYER")) {
                notifyListeners(423, 1);
            } else if (intent.getAction().equals("com.lantazo.mediaplayer.EXTRA_VIDEO_PLAYER")) {
                notifyListeners(424, 2);
            } else if (intent.getAction().equals("com.lantazo.mediaplayer.EXTRA_COMMENTS_VIDEO_PLAYER")) {
                notifyListeners(425, 3);
            }
        }
    }

    private class HeadsetScoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    // The plug intent's state extra is passed on as the event itself: 0 for
                    // unplugged, 1 for plugged, or -1 when the extra is missing.
                    int headsetState = intent.getIntExtra("state", -1);

                    notifyListeners(headsetState, 9);
                } else if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED) {

                    AudioManager audioManager = AudioRouteManager.getInstance().getAudioManager(App.getContext());

                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();

                    notifyListeners(101, 101);
                } else if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    // Only a disconnect that follows a connected state turns SCO off and reports
                    // 102; a disconnect after any other previous state sends nothing.
                    if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED) {

                        AudioManager audioManager = AudioRouteManager.getInstance().getAudioManager(App.getContext());

                        audioManager.setBluetoothScoOn(false);
                        audioManager.stopBluetoothSco();

                        notifyListeners(102, 102);
                    }
                }
            } catch (Exception ex) {
                DebugLog.printStackTrace(logTag, ex);
            }
        }

    }

    private class PhoneStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The three telephony states map to 11 for ringing, 22 for idle and 33 for off-hook.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                notifyListeners(11, 4);
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                notifyListeners(22, 5);
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                notifyListeners(33, 6);
            }
        }
    }

    private class RingCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ring-call start, end and connected map to events 420, 421 and 422.
            if (intent.getAction().equals("com.lantazo.voicecall.receiver.EXTRA_RING_CALL")) {
                notifyListeners(420, 7);
            } else if (intent.getAction().equals("com.lantazo.voicecall.receiver.EXTRA_RING_CALL_END")) {
                notifyListeners(421, 8);
            } else if (intent.getAction().equals("com.lantazo.voicecall.receiver.EXTRA_RING_CALL_CONNECTED")) {
                notifyListeners(422, 9);
            }

        }
    }
}
