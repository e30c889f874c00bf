package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The SMS Retriever broadcast fills in and submits the code on Home's sign-in tab. */
@RunWith(RobolectricTestRunner.class)
public class SignupCodeSMSBroadcastReceiverTest extends AppTestSupport {

    private static void receiveSms(String text) {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
    }

    /** Opens the sign-in tab, asks for a code for the account's phone and waits until the server has sent it. */
    private static HomeActivity requestCode(Store.Account account) throws Exception {
        HomeActivity home = HomeShellTest.openHomeSignedOut();
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        ((EditText) home.findViewById(R.id.rng_new_signin_LoginCountryDialCode)).setText(account.dialCode);
        ((EditText) home.findViewById(R.id.rng_new_signin_LoginPhoneEditText)).setText(account.mobile);
        home.findViewById(R.id.btn_phn_user_next).performClick();
        String phone = account.dialCode + account.mobile;
        waitUntil("the code for " + phone, () -> server.lastCode(phone) != null, 10000);
        return home;
    }

    @Test
    public void theCodeInTheSmsSignsTheUserIn() throws Exception {
        Store.Account account = newAccount();
        requestCode(account);
        receiveSms("Your code is " + server.lastCode(account.dialCode + account.mobile) + ". Valid 5 min");
        // another login of the app (such as a background one) replaces the session on the
        // server before its reply gives the app the new id, so the wait lasts until the two agree again
        waitUntil("the sign-in", () -> UserHelper.isLoogedIn() && server.store().sessions.containsKey(AppPrefs.getSessionId()), 15000);
        assertEquals(account.ringId, UserHelper.getRingID());
        assertEquals(account, server.store().sessions.get(AppPrefs.getSessionId()).account);
    }

    @Test
    public void aNegativeNumberInTheSmsIsNotTakenAsTheCode() throws Exception {
        Store.Account account = newAccount();
        HomeActivity home = requestCode(account);
        receiveSms("code-" + server.lastCode(account.dialCode + account.mobile));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) home.findViewById(R.id.edt_txt_password_phn_no)).getText().toString());
        assertFalse(UserHelper.isLoogedIn());
    }
}
