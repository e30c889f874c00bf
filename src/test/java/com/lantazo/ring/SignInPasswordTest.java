/*
 * Covers password sign-in and the start of password recovery. The first test signs in and compares
 * the app's ring ID, profile name and session id with what the stub server stored. The second taps
 * "forgot password" and reads the recovery options from the intent that opens
 * RecoverPasswordActivity. forgotPassword and awaitStarted are package helpers that the recovery
 * test also uses.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Password sign-in (login 20), and "forgot password" (opened from Home's sign-in tab) asking the server for recovery options (222). */
@RunWith(RobolectricTestRunner.class)
public class SignInPasswordTest extends AppTestSupport {

    @Test
    public void passwordSignInStoresTheSessionTheServerGave() {
        Store.Account account = signIn();
        assertEquals(account.ringId, UserHelper.getRingID());
        assertEquals(account.name, UserHelper.getUserProfile().getFullName());
        // The server's session map is keyed by session id, so finding the id the app saved shows
        // that the two agree.
        Store.Session session = server.store().sessions.get(AppPrefs.getSessionId());
        assertTrue("server holds the app's session", session != null && session.account == account);
    }

    @Test
    public void forgotPasswordOpensRecoveryWithTheAccountsPhone() {
        Store.Account account = newAccount();
        Intent recovery = awaitStarted(forgotPassword(account), RecoverPasswordActivity.class);
        AuthResponseParser.RecoverOption option = (AuthResponseParser.RecoverOption) recovery.getSerializableExtra(RecoverPasswordActivity.EXTRA_REC_OPTION);
        assertEquals(String.valueOf(account.ringId), option.option5);
        // Only the dial code and the mobile from its eighth character on are compared, so the
        // middle of option1 may differ; option1 itself serves as the failure message.
        assertTrue(option.option1, option.option1.startsWith(account.dialCode) && option.option1.endsWith(account.mobile.substring(7)));
    }

    /** Waits until the activity has asked for one of the given type (other requests before it are skipped). */
    static Intent awaitStarted(android.app.Activity from, Class<?> type) {
        // A one-slot array lets the lambda record the match, since a lambda cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            // Each poll drains the queue of started activities until one of the wanted type turns
            // up; requests of other types are dropped for good.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    /** From Home's sign-in tab to the password screen, whose "forgot password" is tapped for the account. */
    static SignInPasswordActivity forgotPassword(Store.Account account) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Home adds its tabs after it starts, so the test waits for all four before picking the
        // last.
        waitUntil("the tabs", () -> tabs.getTabCount() == 4, 15000);
        tabs.getTabAt(3).select();
        // The sign-in tab's views exist only after that tab's page is built.
        waitUntil("the sign-in tab", () -> home.findViewById(R.id.tv_signin_password) != null, 5000);
        home.findViewById(R.id.tv_signin_password).performClick();
        SignInPasswordActivity screen = startNext(home, SignInPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.et_ringid)).setText(String.valueOf(account.ringId));
        screen.findViewById(R.id.tv_set_password).performClick();
        return screen;
    }
}
