/*
 * Checks the screen that offers to continue with an account read from another app's content
 * provider, against the stub server. CompanionApp stands in for that provider and answers every
 * query with one row taken from its static row field. Each test fills row, then registers the
 * provider, then builds LoggedInActivity, which reads the row while it is being set up. With the
 * account's real password hash, the user is signed in, the screen finishes and Home is started;
 * with a wrong password, the refusal toast shows and the spinner hides again.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** "continue as" the account the companion app on the device is signed in with (login 20 with its ring ID and password). */
@RunWith(RobolectricTestRunner.class)
public class LoggedInTest extends AppTestSupport {

    /** The companion app's sign-in data provider, as it answers on a device where it is signed in. */
    public static class CompanionApp extends ContentProvider {
        /**
         * Shared by every provider instance and every test, so it must be set before the activity
         * queries; its values follow the column order of the query below.
         */
        static Object[] row;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // MatrixCursor.addRow throws IllegalArgumentException when the row's length differs
            // from these seven columns, so row and this list must change together.
            MatrixCursor c = new MatrixCursor(new String[]{"ringid", "userPassword", "fullName", "mobilenumber", "mobileDialingCode", "profileImage", "isVerifiedMobile"});
            c.addRow(row);
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void continuesWithTheCompanionAppsAccount() {
        Store.Account account = newAccount();
        CompanionApp.row = new Object[]{String.valueOf(account.ringId), account.passwordHash, account.name, account.mobile, account.dialCode, "", "true"};
        Robolectric.setupContentProvider(CompanionApp.class, "com.lantazo.ring.LogInDataProvider");

        LoggedInActivity screen = Robolectric.buildActivity(LoggedInActivity.class).setup().get();
        TextView button = screen.findViewById(R.id.signInBtn);
        assertTrue(button.getText().toString(), button.getText().toString().contains(account.name));
        button.performClick();
        // Both must hold, polled for up to 15000 ms: the user is signed in and the screen is
        // finishing.
        waitUntil("the sign-in", () -> UserHelper.isLoogedIn() && screen.isFinishing(), 15000);
        assertEquals(account.ringId, UserHelper.getRingID());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSignInHidesTheSpinner() {
        Store.Account account = newAccount();
        // "stale" in place of the password hash makes the server refuse the login.
        CompanionApp.row = new Object[]{String.valueOf(account.ringId), "stale", account.name, account.mobile, account.dialCode, "", "true"};
        Robolectric.setupContentProvider(CompanionApp.class, "com.lantazo.ring.LogInDataProvider");

        LoggedInActivity screen = Robolectric.buildActivity(LoggedInActivity.class).setup().get();
        screen.findViewById(R.id.signInBtn).performClick();
        // Checked straight after the click, before any reply, so the spinner must show while the
        // request is on its way.
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        waitUntil("the refusal", () -> "Wrong ringID or password".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }
}
