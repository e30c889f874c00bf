/*
 * Drives phone sign-in from the signed-out Home screen against the stub server. enterCode builds
 * Home and opens its fourth tab, then types the dial code and number. It waits for the server to
 * record a texted code, types that code and presses done. Each test then waits for the outcome. A
 * known number signs straight in and Home is started again. A new number first opens the sign-up
 * confirmation screen, and its result is handed back to Home by hand before the sign-in is
 * checked.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ring.PasswordlessSignUpConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The Sign-in tab of Home (signed out): number, code by the server (1100; 100 and sign-up 126 for a new number), login 20, Home again. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest extends AppTestSupport {

    @Test
    public void knownNumberSignsInWithTheTextedCode() {
        Store.Account account = newAccount();
        HomeActivity home = enterCode(account.dialCode, account.mobile);
        waitUntil("the sign-in", UserHelper::isLoogedIn, 15000);
        assertEquals(account.ringId, UserHelper.getRingID());
        waitUntil("Home to be opened again", () -> startedAgain(home), 5000);
    }

    @Test
    public void newNumberSignsUpThenIn() {
        HomeActivity home = enterCode("+880", "1819000002");
        // Peeked rather than taken, so startNext below still finds the request.
        waitUntil("the sign-up screen", () -> shadowOf(home).peekNextStartedActivityForResult() != null, 15000);
        // Kept because receiveResult needs the intent Home asked with to route the result back.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        PasswordlessSignUpConfirmationActivity confirm = startNext(home, PasswordlessSignUpConfirmationActivity.class);
        ((EditText) confirm.findViewById(R.id.psc_name_ET)).setText("Rafi Ahmed");
        // The name is confirmed and the next step skipped, which lets the sign-up screen finish.
        confirm.findViewById(R.id.psc_name_done_BTN).performClick();
        confirm.findViewById(R.id.psc_skip_BTN).performClick();
        waitUntil("the account", confirm::isFinishing, 15000);

        // The sign-up screen's result code and data are passed to Home here, as the request Home
        // made with the intent kept above.
        shadowOf(home).receiveResult(asked, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        waitUntil("the sign-in", UserHelper::isLoogedIn, 15000);
        // The number had no account before, so the new ring ID is looked up in the store by that
        // number.
        assertEquals(server.store().byPhone("+880", "1819000002").ringId, UserHelper.getRingID());
    }

    /** Home (signed out), its Sign-in tab: the number, then the code the server texted to it. */
    private static HomeActivity enterCode(String dialCode, String mobile) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Tab index 3 below exists only once all 4 tabs are in.
        waitUntil("the tabs", () -> tabs.getTabCount() == 4, 15000);
        tabs.getTabAt(3).select();
        waitUntil("the sign-in tab", () -> home.findViewById(R.id.rng_new_signin_LoginPhoneEditText) != null, 5000);

        ((EditText) home.findViewById(R.id.rng_new_signin_LoginCountryDialCode)).setText(dialCode);
        ((EditText) home.findViewById(R.id.rng_new_signin_LoginPhoneEditText)).setText(mobile);
        home.findViewById(R.id.btn_phn_user_next).performClick();
        // The server keys codes by dial code and number joined, e.g. "+880" and "1819000002" give
        // "+8801819000002".
        waitUntil("the code to be texted", () -> server.lastCode(dialCode + mobile) != null, 15000);
        ((EditText) home.findViewById(R.id.edt_txt_password_phn_no)).setText(server.lastCode(dialCode + mobile));
        home.findViewById(R.id.btn_phn_user_done).performClick();
        return home;
    }

    private static boolean startedAgain(HomeActivity home) {
        // Peeking leaves the started intent in place, so polling this does not consume it.
        Intent next = shadowOf(home).peekNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }
}
