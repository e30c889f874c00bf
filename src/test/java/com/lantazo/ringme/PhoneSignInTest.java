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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** J3: the Sign-in tab of Home (signed out): number, code by the server (1100), login 20, Home again. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest extends AppTestSupport {

    @Test
    public void knownNumberSignsInWithTheTextedCode() {
        Store.Account account = newAccount();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("the tabs", () -> tabs.getTabCount() == 4, 15000);
        tabs.getTabAt(3).select();
        waitUntil("the sign-in tab", () -> home.findViewById(R.id.rng_new_signin_LoginPhoneEditText) != null, 5000);

        ((EditText) home.findViewById(R.id.rng_new_signin_LoginCountryDialCode)).setText(account.dialCode);
        ((EditText) home.findViewById(R.id.rng_new_signin_LoginPhoneEditText)).setText(account.mobile);
        home.findViewById(R.id.btn_phn_user_next).performClick();
        String phone = account.dialCode + account.mobile;
        waitUntil("the code to be texted", () -> server.lastCode(phone) != null, 15000);

        ((EditText) home.findViewById(R.id.edt_txt_password_phn_no)).setText(server.lastCode(phone));
        home.findViewById(R.id.btn_phn_user_done).performClick();
        waitUntil("the sign-in", UserHelper::isLoogedIn, 15000);
        assertEquals(account.ringId, UserHelper.getRingID());
        waitUntil("Home to be opened again", () -> startedAgain(home), 5000);
    }

    private static boolean startedAgain(HomeActivity home) {
        Intent next = shadowOf(home).peekNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }
}
