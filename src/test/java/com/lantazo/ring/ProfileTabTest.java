/*
 * Tests the own-profile screen and its basic-info editor against the stub server. Each test signs
 * in, sets the account's fields in the server's store under its lock, opens NewUserProfileActivity
 * and waits until the reply shows. Editor tests open AboutEditInfo from the edit button, change
 * fields or pick a date, save, and read the saved values back from the store once the editor
 * finishes. Other tests cover sign-out, the help page, an editor recreated before saving, and a
 * cleared city.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantazo.live.R;
import com.lantazo.utils.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The profile tab in the own-profile screen that Home's profile icon opens, with its basic info editor (AboutEditInfo, 21/25, a first birthday). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTabTest extends ProfileTestSupport {

    /**
     * setup runs the activity through create, start and resume, so its profile request is already
     * sent when the caller starts checking.
     */
    private NewUserProfileActivity openOwnProfile() {
        return Robolectric.buildActivity(NewUserProfileActivity.class).setup().get();
    }

    @Test
    public void showsTheServerProfileAndSignsOut() {
        Store.Account account = signIn();
        // The account object is also read by the server thread, so the test edits it under the
        // store's lock.
        synchronized (server.store()) {
            account.currentCity = "Sylhet";
            account.bDay = 5; account.bMonth = 3; account.bYear = 1990;
        }
        NewUserProfileActivity screen = openOwnProfile();
        TextView city = screen.findViewById(R.id.tv_curcity);
        waitUntil("the profile reply", () -> "Sylhet".equals(city.getText().toString()), 10000);
        // Day 5, month 3 and year 1990 are shown as "5-Mar-1990", with the month as a short name.
        assertEquals("5-Mar-1990", ((TextView) screen.findViewById(R.id.tv_bday)).getText().toString());
        assertEquals(account.name, ((TextView) screen.findViewById(R.id.profile_full_name)).getText().toString());

        screen.findViewById(R.id.linear_signout).performClick();
        // Tapping sign-out shows a confirmation dialog, and its positive button carries the
        // sign-out on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Sign-out counts as done once the server holds no session for the account.
        waitUntil("the sign-out at the server", () -> server.store().sessionsOf(account).isEmpty(), 10000);
    }

    @Test
    public void helpOpensTheFaqPage() {
        signIn();
        NewUserProfileActivity screen = openOwnProfile();
        screen.findViewById(R.id.linear_help).performClick();
        LoadUrlNormalActivity page = startNext(screen, LoadUrlNormalActivity.class);
        // The page's title and loaded URL show which page was opened: the help title with the FAQ
        // address.
        assertEquals(screen.getString(R.string.help), ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        WebView web = page.findViewById(R.id.loadUrl_web_view);
        assertEquals(UrlConstants.faqUrl, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.actionbar_back_selectionIV).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void birthdayCanBeSetWhenNoneIsStored() {
        Store.Account account = signIn();
        NewUserProfileActivity profile = openOwnProfile();
        profile.findViewById(R.id.btn_edit_basic_info).performClick();
        AboutEditInfo edit = startNext(profile, AboutEditInfo.class);
        // A new account has no birthday stored, so the editor's birthYear is 0.
        waitUntil("the profile to load", () -> edit.birthYear == 0, 10000);
        edit.findViewById(R.id.edt_txt_birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 5 is June, which the server stores as month 6.
        picker.updateDate(1995, 5, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback, so the editor holds the picked date
        // before save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("the update reply", edit::isFinishing, 10000);
        assertEquals("15-6-1995", account.bDay + "-" + account.bMonth + "-" + account.bYear);
    }

    @Test
    public void birthdayMovedToTheNextMonthOnTheSameDayIsSaved() {
        Store.Account account = signIn();
        synchronized (server.store()) {
            account.bDay = 15;
            account.bMonth = 5;
            account.bYear = 1995;
        }
        NewUserProfileActivity profile = openOwnProfile();
        profile.findViewById(R.id.btn_edit_basic_info).performClick();
        AboutEditInfo edit = startNext(profile, AboutEditInfo.class);
        waitUntil("the profile to load", () -> edit.birthYear == 1995, 10000);
        edit.findViewById(R.id.edt_txt_birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The stored month 5 is May in the account's one-based months, while picker month 5 is
        // June; only the month changes, so the server must end up with 15-6-1995.
        picker.updateDate(1995, 5, 15); // June
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("the update reply", edit::isFinishing, 10000);
        assertEquals("15-6-1995", account.bDay + "-" + account.bMonth + "-" + account.bYear);
    }

    @Test
    public void editButtonSavesChangedCityAndAbout() {
        Store.Account account = signIn();
        AboutEditInfo edit = openBasicInfoOfCity(account, "Sylhet");

        ((EditText) edit.findViewById(R.id.edt_txt_current_city)).setText("Khulna");
        ((EditText) edit.findViewById(R.id.edt_txt_about_me)).setText("Loves rivers");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("the update reply", edit::isFinishing, 10000);
        assertEquals("Khulna", account.currentCity);
        assertEquals("Loves rivers", account.about);
        // Only the ending of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("updated successfully"));
    }

    @Test
    public void anEditorTurnedBeforeSavingAnnouncesTheSaveOnce() {
        signIn();
        NewUserProfileActivity profile = openOwnProfile();
        profile.findViewById(R.id.btn_edit_basic_info).performClick();
        // The editor is built from the intent the profile started, through a controller, so the
        // same editor can be recreated as after a rotation.
        ActivityController<AboutEditInfo> controller = Robolectric.buildActivity(AboutEditInfo.class, shadowOf(profile).getNextStartedActivity()).setup();
        waitUntil("the profile to load", () -> controller.get().birthYear == 0, 10000);
        // recreate destroys the first instance and builds a new one from its saved state, and the
        // new one loads the profile again.
        AboutEditInfo edit = controller.recreate().get();
        waitUntil("the profile to load again", () -> edit.birthYear == 0, 10000);
        ((EditText) edit.findViewById(R.id.edt_txt_current_city)).setText("Khulna");
        int toasts = ShadowToast.shownToastCount();
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("the update reply", edit::isFinishing, 10000);
        // Idling lets any toast posted later by either instance appear before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one more toast means the save was announced once, not once per instance.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void clearedCityIsSaved() {
        Store.Account account = signIn();
        AboutEditInfo edit = openBasicInfoOfCity(account, "Sylhet");
        ((EditText) edit.findViewById(R.id.edt_txt_current_city)).setText("");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("the update reply", edit::isFinishing, 10000);
        assertEquals("", account.currentCity);
    }

    /** The basic-info editor opened from the own profile, once it shows the stored current city. */
    private AboutEditInfo openBasicInfoOfCity(Store.Account account, String currentCity) {
        // The city is stored before the screen opens so the editor loads it from the server.
        synchronized (server.store()) {
            account.currentCity = currentCity;
        }
        NewUserProfileActivity profile = openOwnProfile();
        profile.findViewById(R.id.btn_edit_basic_info).performClick();
        AboutEditInfo edit = startNext(profile, AboutEditInfo.class);
        EditText city = edit.findViewById(R.id.edt_txt_current_city);
        // Once the stored city shows in the field the load has landed, so the caller's edits are
        // not overwritten by a late reply.
        waitUntil("the profile to load", () -> currentCity.equals(city.getText().toString()), 10000);
        return edit;
    }
}
