/*
 * Static entry points that set up, reinitialize and clean up the voice SDK, then run a device
 * capability check guarded by an app setting. All four methods catch any Exception and only log it
 * through DebugLog, so callers never see a failure and get no result back.
 */
package com.lantazo.voicecall.signal;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.image.AppSettings;
import com.lantazo.log.DebugLog;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.VoiceChat;

public class CallSignalHandler {

    static String TAG = CallSignalHandler.class.getSimpleName();


    /**
     * Reuses the existing VoiceChat instance without calling initVoiceChat; an id of 0 or below is
     * only logged.
     */
    public static void initiateVoiceSdk(long userTableId) {
        try {
            if (userTableId > 0) {
                VoiceChat.getInstance().ReinitializeVoiceChat(userTableId);

                checkCapabilities();
            } else {
                DebugLog.errorLog(TAG, "Not found any user ID");
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    public static void initiateVoiceSdk() {
        try {
            // Goes ahead only when the stored user id is above 0 and no call is engaged; the id is
            // read again for each use below.
            if (UserHelper.getUserTableId() > 0 && !CallProperty.getInstance().isCallEngaged()) {
                VoiceChat.initVoiceChat(UserHelper.getUserTableId(), com.lantazo.voicecall.VoiceCallEventHandler.getInstance());
                VoiceChat.getInstance().ReinitializeVoiceChat(UserHelper.getUserTableId());

                checkCapabilities();
            } else {
                DebugLog.errorLog(TAG, "Not found any user ID: " + UserHelper.getUserTableId() + " Call: " + CallProperty.getInstance().isCallEngaged());
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    public static void cleanUpVoiceSdk() {
        try {
            VoiceChat.CleanUp();
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    public static void checkCapabilities() {
        try {
            // The check runs only while this settings flag is unset, and nothing here sets it.
            if (!AppSettings.isVideoCapablitiesCalled()) {
                VoiceChat.getInstance().CheckDeviceCapability(-100, 1280, 720, 352, 288);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

}
