/*
 * Tests how the password and phone sign-in screens react to bad input. A wrong password and a
 * wrong code each come back with the server's message, while an empty password or an empty number
 * is stopped on the device. The message helper reads the text of the latest dialog, and each test
 * that checks sign-in state finds the user still signed out.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** What the sign-in screens answer to a wrong password, a wrong code and empty fields. */
@RunWith(RobolectricTestRunner.class)
public class SignInErrorsTest extends AppTestSupport {

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Store.Account account = newAccount();
        SignInPasswordActivity screen = Robolectric.buildActivity(SignInPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_ringid)).setText(String.valueOf(account.ringId));
        ((EditText) screen.findViewById(R.id.et_password)).setText("not" + TEST_PASSWORD);
        screen.findViewById(R.id.btn_phn_user_next).performClick();
        // The message text comes from the server's reply and is shown in the app's dialog.
        waitUntil("the message", () -> "Wrong ringID or password".equals(message()), 15000);
        assertFalse(UserHelper.isLoogedIn());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        SignInPasswordActivity screen = Robolectric.buildActivity(SignInPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_ringid)).setText("2110000001");
        screen.findViewById(R.id.btn_phn_user_next).performClick();
        // No dialog at all means neither a progress dialog nor a message appeared, so nothing was
        // sent.
        assertNull("no progress, no message", ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndEmptyNumberAsked() {
        Store.Account account = newAccount();
        PasswordLessSignInActivity screen = Robolectric.buildActivity(PasswordLessSignInActivity.class).setup().get();
        // With both fields empty, the screen answers with its own alert instead of asking the
        // server.
        screen.findViewById(R.id.btn_phn_user_next).performClick();
        assertEquals(screen.getString(R.string.signin_mobile_not_given_alert), message());

        ((EditText) screen.findViewById(R.id.rng_new_signin_LoginCountryDialCode)).setText(account.dialCode);
        ((EditText) screen.findViewById(R.id.rng_new_signin_LoginPhoneEditText)).setText(account.mobile);
        screen.findViewById(R.id.btn_phn_user_next).performClick();
        String phone = account.dialCode + account.mobile;
        waitUntil("the code to be texted", () -> server.lastCode(phone) != null, 15000);
        // Picks a code that cannot match: "1111" if the real code is "0000", otherwise "0000".
        String wrong = server.lastCode(phone).equals("0000") ? "1111" : "0000";
        ((EditText) screen.findViewById(R.id.edt_txt_password_phn_no)).setText(wrong);
        screen.findViewById(R.id.btn_phn_user_done).performClick();
        waitUntil("the message", () -> "The code is not valid".equals(message()), 15000);
        assertFalse(UserHelper.isLoogedIn());
    }

    /** The text of the app's one-button message dialog on top. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing or the dialog lacks a message view, so the waits
        // keep polling instead of throwing.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return text == null ? null : text.getText().toString();
    }
}
