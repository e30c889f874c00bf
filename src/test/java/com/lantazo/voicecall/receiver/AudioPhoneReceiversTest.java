package com.lantazo.voicecall.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.ring.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Store;

/**
 * While a live plays (its sound through the voice SDK), a headset moves the sound off the loudspeaker and back,
 * and answering a phone call leaves the live.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioPhoneReceiversTest extends AppTestSupport {

    @Before
    public void noLiveSessionYet() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void headsetTakesTheSoundAndAnsweredPhoneCallLeavesTheLive() {
        Store.Account me = signIn();
        Store.Stream asha = WatchLiveTest.liveStreamOf("Asha Rahman");
        synchronized (server.store()) {
            me.following.add(asha.publisher.utId);
        }
        LiveViewerActivity viewer = WatchLiveTest.openFromFollowedLives("Asha Rahman");
        waitUntil("the viewer's registration with the stream (voice SDK)", () -> LiveStreamingHelper.getInstance().isViewerRegisterSuccess(), 10000);
        // The stream's details restart the player with the stream's codec; the player, once started, takes the
        // loudspeaker as no headset is in.
        waitUntil("the stream's details (2003 reply)", () -> LiveStreamingHelper.getInstance().isChatEnable(), 10000);
        AudioManager audio = (AudioManager) viewer.getSystemService(Context.AUDIO_SERVICE);
        waitUntil("the player's start on the loudspeaker", audio::isSpeakerphoneOn, 5000);

        audio.setWiredHeadsetOn(true); // the device's headset state, which goes with its broadcast
        App.getContext().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        waitUntil("the headset", () -> !audio.isSpeakerphoneOn(), 5000);
        audio.setWiredHeadsetOn(false);
        App.getContext().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitUntil("the loudspeaker without a headset", audio::isSpeakerphoneOn, 5000);

        App.getContext().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        waitUntil("the viewer to leave", viewer::isFinishing, 5000);
        assertFalse(LiveStreamingHelper.getInstance().isLiveSessionRunning());
        assertTrue(asha.live);
    }
}
