/*
 * Walks password recovery end to end. SignInPasswordTest's helpers open the recovery screen from
 * "forgot password", and the phone option starts the code screen for a result. The code the stub
 * server texted is typed in, and the code screen's result is forwarded back. The recovery screen
 * then shows the new-password fields and sends the reset. Its own result is forwarded to the
 * sign-in screen, which signs in with the new password.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.RingOTPActivity;
import com.lantazo.utils.PasswordHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** From the sign-in screen's "forgot password": recovery by a code texted to the account's phone (217, 218), then the new password (219), which signs in. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest extends AppTestSupport {

    @Test
    public void phoneCodeLetsTheUserSetANewPassword() throws Exception {
        Store.Account account = newAccount();
        SignInPasswordActivity signIn = SignInPasswordTest.forgotPassword(account);
        Intent recoverIntent = SignInPasswordTest.awaitStarted(signIn, RecoverPasswordActivity.class);
        // The recovery screen is built from the exact intent the sign-in screen asked with, so its
        // extras carry the server's recovery options.
        RecoverPasswordActivity recover = Robolectric.buildActivity(RecoverPasswordActivity.class, recoverIntent).setup().get();
        RadioButton phone = recover.findViewById(R.id.radio_phn);
        // The phone choice is shown only because the server offered a phone option for this
        // account.
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.setChecked(true);
        recover.findViewById(R.id.btn_continue).performClick();

        // Kept so the code screen's result can be routed back to the recovery screen later.
        Intent asked = shadowOf(recover).peekNextStartedActivityForResult().intent;
        RingOTPActivity otp = startNext(recover, RingOTPActivity.class);
        ((EditText) otp.findViewById(R.id.a_r_otp_LoginCountryDialCode)).setText(account.dialCode);
        ((EditText) otp.findViewById(R.id.a_r_otp_phone_ET)).setText(account.mobile);
        otp.findViewById(R.id.a_r_otp_SendCode_BTN).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on).performClick(); // "yes, this is my number"
        String target = account.dialCode + account.mobile;
        // The code being on the server and the resend timer being visible, together, show that the
        // screen has moved to its code-entry step.
        waitUntil("the code to be texted", () -> server.lastCode(target) != null
                && otp.findViewById(R.id.a_r_otp_SendCodeTime_TV).getVisibility() == View.VISIBLE, 15000);
        assertTrue("the code field is shown", otp.findViewById(R.id.a_r_otp_vc_ET).isShown());
        ((EditText) otp.findViewById(R.id.a_r_otp_vc_ET)).setText(server.lastCode(target));
        otp.findViewById(R.id.a_r_otp_done_BTN).performClick();
        waitUntil("the code to be checked", otp::isFinishing, 15000);

        // The code screen's actual result code and intent are forwarded as they are, so a failed
        // check would show in the next assertion.
        shadowOf(recover).receiveResult(asked, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        assertEquals(View.VISIBLE, recover.findViewById(R.id.ll_pass_recover).getVisibility());
        ((EditText) recover.findViewById(R.id.pwd_reset_ET)).setText("newpass42");
        ((EditText) recover.findViewById(R.id.pwd_retype_ET)).setText("newpass42");
        recover.findViewById(R.id.fpa_reset_BTN).performClick();
        waitUntil("the reset", recover::isFinishing, 15000);

        // The server keeps only a hash, so the expected value is computed with the app's own
        // hasher.
        String hash = PasswordHasher.getEncryptedPassword("newpass42");
        assertEquals(hash, account.passwordHash);
        assertEquals(Activity.RESULT_OK, shadowOf(recover).getResultCode());
        // Forwarded with recoverIntent so the sign-in screen matches the result to its recovery
        // request.
        shadowOf(signIn).receiveResult(recoverIntent, Activity.RESULT_OK, shadowOf(recover).getResultIntent());
        waitUntil("the sign-in with the new password", UserHelper::isLoogedIn, 15000);
        assertEquals(account.ringId, UserHelper.getRingID());
    }
}
