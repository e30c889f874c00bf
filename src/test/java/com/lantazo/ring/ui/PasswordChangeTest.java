/*
 * Changes a signed-in user's password on the password change screen. The screen is started as the
 * recovery flow does, with the current password, a send method and an already checked code. A
 * too-short entry is refused with an alert. A valid one must end up as the same hash in the app's
 * stored password and on the stub server's account, followed by the server's confirmation alert.
 */
package com.lantazo.ring.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.utils.PasswordHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

/** A signed-in user changes the password (130); the app keeps the new one it now signs in with. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest extends AppTestSupport {

    @Test
    public void newPasswordIsStoredByServerAndApp() {
        Store.Account account = signIn();
        // as the recovery screen opens it from the settings, after the code was checked
        Intent intent = new Intent().putExtra("extra_pass", UserHelper.getUserPassword()).putExtra("extra_send_by", "1").putExtra("extra_vf_code", "1234");
        PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.pwd_reset_ET)).setText("short7");
        // "short7" has six characters, under the eight required, so it is refused with the rule
        // shown in an alert.
        screen.findViewById(R.id.btn_change_pass).performClick();
        assertEquals("The password must have at least 8 characters with at least one letter and one number.",
                String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) screen.findViewById(R.id.pwd_reset_ET)).setText("changed77");
        ((EditText) screen.findViewById(R.id.pwd_retype_ET)).setText("changed77");
        screen.findViewById(R.id.btn_change_pass).performClick();

        // The app keeps a hash rather than the text, so the expected value is hashed the same way.
        String hash = PasswordHasher.getEncryptedPassword("changed77");
        // The stored password changes only after the server has answered, hence the wait.
        waitUntil("the new password", () -> hash.equals(UserHelper.getUserPassword()), 15000);
        // By then the stub server's account holds the same hash.
        assertEquals(hash, account.passwordHash);
        waitUntil("the server's message", () -> "Your password was changed".equals(
                String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 5000);
    }
}
