/*
 * Creates a page from the go-live path. For a user without a page, Home's go-live button opens
 * WelcomeToPageCreateActivity, whose add tile opens CreateChannelActivity. The first test names a
 * page, checks the server's store and the app's page profile, then follows the congratulation
 * screen to the page's account screen. The second checks that a blank name disables Done. It also
 * checks that the server refuses a second page, after which the congratulation screen shows the
 * existing page.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.activities.GoLiveTest;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Page creation (311) from the go-live path, then the new page's account screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PageCreationTest extends ProfileTestSupport {

    /** The page creation that Home's go-live button opens for a user without a page. */
    private static WelcomeToPageCreateActivity openWelcome() {
        // A signed-in user without a page lands on the page creation welcome screen rather than
        // going live.
        return startNext(GoLiveTest.tapGoLive(), WelcomeToPageCreateActivity.class);
    }

    private static CreateChannelActivity openCreateChannel(WelcomeToPageCreateActivity welcome) {
        // The add tile on the welcome screen opens the create screen.
        welcome.findViewById(R.id.relative_add_new_album).performClick();
        return startNext(welcome, CreateChannelActivity.class);
    }

    @Test
    public void createdPageLeadsToItsAccountScreen() {
        Store.Account account = signIn();
        CreateChannelActivity create = openCreateChannel(openWelcome());
        EditText name = create.findViewById(R.id.acc_channel_name_ET);
        // The name field is filled in with the account's own name.
        assertEquals(account.name, name.getText().toString());
        name.setText("Rivers Live");
        create.findViewById(R.id.acc_done_BTN).performClick();
        // The create screen finishing is the sign that creation succeeded. Waits up to 10 s.
        waitUntil("the page to be created", create::isFinishing, 10000);
        assertEquals(1, account.pages.size());
        // account.pages holds the page's utId, and byUt maps that id to the page's Account.
        Store.Account page = server.store().byUt.get(account.pages.get(0));
        assertEquals("Rivers Live", page.name);
        // The app's locally held page profile has the same utId as the server's page.
        assertEquals(page.utId, UserHelper.getPageProfile().getUserID());

        LiveCongratulationActivity congrats = startNext(create, LiveCongratulationActivity.class);
        // The congratulation screen shows the page's ring id as text.
        assertEquals(String.valueOf(page.ringId), ((TextView) congrats.findViewById(R.id.auth_congrats_name_tv)).getText().toString());
        // Permissions are granted before Done so the tap leads straight to UserAccountActivity.
        shadowOf(congrats.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        congrats.findViewById(R.id.auth_congrats_password_done_btn).performClick();
        UserAccountActivity pageScreen = startNext(congrats, UserAccountActivity.class);
        assertEquals("Rivers Live", ((TextView) pageScreen.findViewById(R.id.profile_full_name)).getText().toString());
        // The action bar title is pages_profile formatted with the page name.
        assertEquals(pageScreen.getString(R.string.pages_profile, "Rivers Live"), pageScreen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void emptyNameAndSecondPageAreRefused() {
        Store.Account account = signIn();
        WelcomeToPageCreateActivity welcome = openWelcome();
        CreateChannelActivity create = openCreateChannel(welcome);
        EditText name = create.findViewById(R.id.acc_channel_name_ET);
        // A name of only spaces counts as empty, so Done is disabled.
        name.setText("   ");
        assertFalse(((Button) create.findViewById(R.id.acc_done_BTN)).isEnabled());
        name.setText("First Page");
        create.findViewById(R.id.acc_done_BTN).performClick();
        waitUntil("the first page", create::isFinishing, 10000);

        // The same welcome screen is used again for the second attempt.
        CreateChannelActivity again = openCreateChannel(welcome);
        ((EditText) again.findViewById(R.id.acc_channel_name_ET)).setText("Second Page");
        again.findViewById(R.id.acc_done_BTN).performClick();
        // ProgressDialog is also an AlertDialog, so the wait skips the progress spinner and stops
        // only at the refusal.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(refusal).getMessage().toString().contains("already have a page"));
        assertEquals(1, account.pages.size());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK on the refusal, the app still moves to the congratulation screen, which shows
        // the first page's ring id.
        LiveCongratulationActivity congrats = startNext(again, LiveCongratulationActivity.class);
        assertEquals(String.valueOf(server.store().byUt.get(account.pages.get(0)).ringId),
                ((TextView) congrats.findViewById(R.id.auth_congrats_name_tv)).getText().toString());
    }
}
