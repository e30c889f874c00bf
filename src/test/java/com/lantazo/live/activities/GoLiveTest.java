package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.LiveEndActivity;
import com.lantazo.live.R;
import com.lantazo.live.fragment.LiveBeginFragment;
import com.lantazo.live.fragment.LiveCategoryFragment;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.wallet.WalletUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import stubserver.Store;

/** J25: a signed-in page owner goes live from Home (2000, 2001 to the server) and ends the live. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoLiveTest extends AppTestSupport {

    @Test
    public void pageGoesLiveWithItsTitle() throws Exception {
        Store.Account page = signInWithPage();
        LivePublisherActivity live = openPublisher();

        Fragment begin = live.getSupportFragmentManager().findFragmentByTag(LiveBeginFragment.class.getName());
        waitUntil("the begin screen", () -> begin.isResumed(), 5000);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        begin.getView().findViewById(R.id.live_send_button).performClick();

        waitUntil("the category screen", () -> category(live) != null && category(live).isResumed(), 5000);
        waitUntil("the initiated stream (2000)", () -> streamOf(page) != null, 10000);
        ((EditText) category(live).getView().findViewById(R.id.edt_add_live_title)).setText("  Evening talk ");
        category(live).getView().findViewById(R.id.live_send_button).performClick();

        waitUntil("the stream on air (2001)", () -> streamOf(page).live, 15000);
        assertEquals("Evening talk", streamOf(page).title);
        savePicture(live, "go_live");

        // back asks to end the live; ending it tells the server (2002) and opens the summary
        Store.Stream stream = streamOf(page);
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the end of the live (2002)", () -> !stream.live, 10000);
        waitUntil("the publisher screen to close", live::isFinishing, 5000);
        // the publisher screen was the task's root, so Home is started behind the summary
        assertEquals(HomeActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        startNext(live, LiveEndActivity.class);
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

    /** Signs in a phone-verified user who owns a page with a picture, as going live needs. */
    static Store.Account signInWithPage() {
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
        WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        return page;
    }

    static LivePublisherActivity openPublisher() {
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
        return startNext(home, LivePublisherActivity.class);
    }
}
