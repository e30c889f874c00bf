/*
 * Drives the phone sign-in screen end to end against the stub server. A number with no account
 * gets a texted code, and that code opens the sign-up confirmation screen for a result. Handing
 * that result back makes the first screen sign the user in and open Home. The test reads the code
 * and the created account from the server's store, and checks the app's signed-in state through
 * UserHelper.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The phone sign-in screen; a new number gets a code by 100, signs up (126) and then signs in (20). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLessSignInTest extends AppTestSupport {

    @Test
    public void newNumberSignsUpAndIn() {
        PasswordLessSignInActivity screen = Robolectric.buildActivity(PasswordLessSignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.rng_new_signin_LoginCountryDialCode)).setText("+880");
        ((EditText) screen.findViewById(R.id.rng_new_signin_LoginPhoneEditText)).setText("1819000001");
        screen.findViewById(R.id.btn_phn_user_next).performClick();
        // The server keeps the last code per full number, with dial code and number joined, so
        // "+880" and "1819000001" are looked up as "+8801819000001".
        waitUntil("the code to be texted", () -> server.lastCode("+8801819000001") != null, 15000);
        ((EditText) screen.findViewById(R.id.edt_txt_password_phn_no)).setText(server.lastCode("+8801819000001"));
        screen.findViewById(R.id.btn_phn_user_done).performClick();
        waitUntil("the sign-up screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null, 15000);

        // The request is kept because receiveResult later needs this same intent to route the
        // confirmation's result back to the phone screen.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        PasswordlessSignUpConfirmationActivity confirm = startNext(screen, PasswordlessSignUpConfirmationActivity.class);
        ((EditText) confirm.findViewById(R.id.psc_name_ET)).setText("Nadia Islam");
        confirm.findViewById(R.id.psc_name_done_BTN).performClick();
        // Both the name's done button and skip are tapped, and the wait below ends only when the
        // confirmation screen finishes.
        confirm.findViewById(R.id.psc_skip_BTN).performClick();
        waitUntil("the account", confirm::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // Delivering RESULT_OK together with the confirmation's own result intent is what lets the
        // phone screen go on to sign in.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        waitUntil("the sign-in", UserHelper::isLoogedIn, 15000);
        // The account is found by dial code and number kept separately, the same two values typed
        // into the screen.
        Store.Account created = server.store().byPhone("+880", "1819000001");
        assertEquals("Nadia Islam", created.name);
        assertEquals(created.ringId, UserHelper.getRingID());
        waitUntil("Home", () -> shadowOf(screen).peekNextStartedActivity() != null
                && HomeActivity.class.getName().equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()), 5000);
    }
}
