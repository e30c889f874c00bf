/*
 * Checks, without signing in, that voting in a live asks the viewer to sign in. Home starts, and
 * the test waits for the live server set-up and for Asha Rahman's stream in the Live tab. It taps
 * the nearest clickable ancestor of her name, and in the viewer taps the vote holder. The dialog's
 * sign-in button must start LoggedInActivity and finish the viewer.
 */
package com.lantazo.live.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.LoggedInActivity;
import com.lantazo.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** A signed-out viewer who taps "vote" in a live is asked to sign in, which leads to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SigninRequiredTest extends AppTestSupport {

    @Before
    public void runFramesWithTheClock() {
        ShadowChoreographer.setPaused(true); // the viewer's loader animates without end
    }

    @Test
    public void votingSignedOutAsksToSignIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A port above zero in AppPrefs marks the live server as known.
        waitUntil("the live server set-up", () -> AppPrefs.getLiveChannelComPort() > 0, 15000);
        waitUntil("a live stream in the Live tab", () -> find(home.getWindow().getDecorView(), "Asha Rahman") != null, 15000);
        // The name's own view has no click listener, so the loop below climbs to the item that
        // takes the tap.
        View item = find(home.getWindow().getDecorView(), "Asha Rahman");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        LiveViewerActivity viewer = startNext(home, LiveViewerActivity.class);

        waitUntil("the vote button", () -> viewer.findViewById(R.id.live_vote_holder) != null, 10000);
        viewer.findViewById(R.id.live_vote_holder).performClick();
        // The latest dialog must be showing, not only created.
        waitUntil("the sign-in prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.signin_btn).performClick();
        // The intent the viewer launched must name the sign-in screen's class.
        assertEquals(LoggedInActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    private static View find(View v, String text) {
        // Unlike WatchLiveTest.find, this matches the whole text exactly and does not skip hidden
        // views.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
