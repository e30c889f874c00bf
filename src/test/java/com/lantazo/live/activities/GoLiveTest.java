package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.LiveEndActivity;
import com.lantazo.live.R;
import com.lantazo.live.fragment.LiveBeginFragment;
import com.lantazo.live.fragment.LiveCategoryFragment;
import com.lantazo.live.notification.LiveNotification;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.wallet.WalletUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import stubserver.Store;

/** A signed-in page owner goes live from Home (2000, 2001 to the server), steps away and ends the live (2002). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoLiveTest extends AppTestSupport {

    @Test
    public void pageGoesLiveWithItsTitleAndEndsIt() throws Exception {
        Store.Account page = signInWithPage(true);
        ActivityController<LivePublisherActivity> screen = openPublisher();
        LivePublisherActivity live = screen.get();
        assertEquals("the front camera's preview", 1, ShadowCamera.getLastOpenedCameraId());
        Store.Stream stream = goLive(live, page, "  Evening talk ");
        assertEquals("Evening talk", stream.title);
        savePicture(live, "go_live");

        // stepping away keeps the live on air, with a notification that leads back to it
        screen.pause();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LiveNotification.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra(LiveNotification.publisherKey, false));
        screen.resume();

        // back asks to end the live; ending it tells the server (2002) and opens the summary
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the end of the live (2002)", () -> !stream.live, 10000);
        waitUntil("the publisher screen to close", live::isFinishing, 5000);
        // the publisher screen was the task's root, so Home is started behind the summary
        assertEquals(HomeActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        startNext(live, LiveEndActivity.class);
    }

    /** From the begin screen to the stream on air: begin (2000), then the category screen's title and GO LIVE (2001). */
    static Store.Stream goLive(LivePublisherActivity live, Store.Account page, String title) {
        Fragment begin = live.getSupportFragmentManager().findFragmentByTag(LiveBeginFragment.class.getName());
        waitUntil("the begin screen", () -> begin.isResumed(), 5000);
        begin.getView().findViewById(R.id.live_send_button).performClick();

        waitUntil("the category screen", () -> category(live) != null && category(live).isResumed(), 5000);
        waitUntil("the initiated stream (2000)", () -> streamOf(page) != null && streamOf(page).id.equals(LiveStreamingHelper.getInstance().getStreamId()), 10000);
        ((EditText) category(live).getView().findViewById(R.id.edt_add_live_title)).setText(title);
        category(live).getView().findViewById(R.id.live_send_button).performClick();
        waitUntil("the stream on air (2001)", () -> streamOf(page).live && streamOf(page).title.equals(LiveStreamingHelper.getInstance().getTitle()), 15000);
        return streamOf(page);
    }

    static Fragment category(LivePublisherActivity live) {
        return live.getSupportFragmentManager().findFragmentByTag(LiveCategoryFragment.class.getName());
    }

    static Store.Stream streamOf(Store.Account page) {
        synchronized (server.store()) {
            for (Store.Stream s : server.store().streams.values()) if (s.publisher == page) return s;
        }
        return null;
    }

    /** Signs in a user who owns a page with a picture (and, if asked, has verified the phone: going live needs it). */
    public static Store.Account signInWithPage(boolean phoneVerified) {
        Store.Account me = signIn();
        Store.Account page;
        synchronized (server.store()) {
            page = server.store().newAccount(0, me.name + " Live");
            page.type = 3;
            page.ownerUtId = me.utId;
            page.profileImage = "images/page.png";
            me.pages.add(page.utId);
        }
        // the app learns its pages from its own profile (21)
        PacketRequests.sendProfileRequest(UserHelper.getUserTableId(), false);
        waitUntil("the page profile", () -> UserHelper.getPageProfile().getUserID() == page.utId, 10000);
        if (phoneVerified) WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        return page;
    }

    /** Taps Go live on Home, with the camera and microphone allowed and a back and a front camera. */
    static ActivityController<LivePublisherActivity> openPublisher() {
        HomeActivity home = tapGoLive();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LivePublisherActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LivePublisherActivity.class, next).setup();
    }

    public static HomeActivity tapGoLive() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        HomeActivity home = WatchLiveTest.openHome();
        home.findViewById(R.id.floating_btn_go_live).performClick();
        return home;
    }
}
