/*
 * Opens the settings screen from Home and exercises it in two tests. One adds, edits and deletes
 * work, education and skill entries in the Profile tab. The other checks the account details in
 * the three tabs and that flipping the live-notification switch reaches the server. The static
 * helpers openSettings and openFromGeneralTab let other screens' tests reach settings the same
 * way. The private helpers work on the Profile tab's LinearLayout lists, whose first child is
 * either an entry row or a placeholder, and on the popup menu and confirmation dialog a row opens.
 */
package com.lantazo.ring.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.activities.GoLiveTest;
import com.lantazo.ring.CreateChannelActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.ring.profile.ui.AddEducationActivity;
import com.lantazo.ring.profile.ui.AddSkillActivity;
import com.lantazo.ring.profile.ui.AddWorkActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The settings screen that Home's settings icon opens, with its Profile, Account and General tabs; entries refused before sending in its Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsParentActivityTest extends AppTestSupport {

    /** Signs in and opens the settings from Home's settings icon. */
    public static SettingsParentActivity openSettings(Store.Account[] account) throws Exception {
        // The signed-in account comes back through the one-element array because the return value
        // is the settings screen; callers read account[0] afterwards.
        account[0] = HomeShellTest.signInFromHome();
        HomeActivity home = HomeShellTest.openHomeSignedIn();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_tab_discover);
        // The settings icon shows on the discover tab, so the bottom navigation is switched there
        // first.
        home.findViewById(R.id.img_view_settings).performClick();
        return startNext(home, SettingsParentActivity.class);
    }

    /** Signs in, opens the settings from Home, and taps a row of the General tab; returns the screen it asked for. */
    public static <T extends android.app.Activity> T openFromGeneralTab(int rowId, Class<T> type, Store.Account[] account) throws Exception {
        // Tab index 2 is General, the last of the three settings tabs, and rowId must name a view
        // inside it.
        SettingsParentActivity settings = openSettings(account);
        ((TabLayout) settings.findViewById(R.id.settingsTabLayout)).getTabAt(2).select();
        settings.findViewById(rowId).performClick();
        return startNext(settings, type);
    }

    /** The first row of a list of the Profile tab: its entry's name, or the placeholder of an empty list. */
    private static String firstRow(LinearLayout list) {
        // When a list is empty its first child's no_data view is visible and carries the
        // placeholder, so callers can wait for, say, the no-work text after a delete. The text is
        // trimmed before it is compared.
        TextView none = list.getChildAt(0).findViewById(R.id.no_data);
        return (none.getVisibility() == android.view.View.VISIBLE ? none : (TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString().trim();
    }

    private static void pickDate(android.view.View field, int year) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (year, 0, 1) picks 1 January of that year.
        picker.updateDate(year, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the field holds the date
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row of a list of the Profile tab and picks an item of the menu that it opens. */
    private static void pick(LinearLayout list, String title) {
        list.getChildAt(0).findViewById(R.id.relative_resource).performClick();
        // The row's menu is the application's latest popup window, whose content is a ListView of
        // MenuItems.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every item whose title matches is clicked, with the position passed as both position and
        // id.
        for (int i = 0; i < menu.getCount(); i++)
            if (title.equals(((MenuItem) menu.getItemAtPosition(i)).getTitle().toString())) menu.performItemClick(null, i, i);
    }

    /** Picks Delete on the first row of a list and answers YES to the confirmation. */
    private static void delete(SettingsParentActivity settings, LinearLayout list) {
        pick(list, settings.getString(R.string.delete));
        // The confirmation's tv_turn_on button must read YES before it is tapped.
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on);
        assertEquals("YES", yes.getText().toString());
        yes.performClick();
    }

    @Test
    public void profileTabAddsEditsAndRemovesWorkEducationAndSkill() throws Exception {
        // This is a one-element array so openSettings can hand back the signed-in account.
        Store.Account[] account = new Store.Account[1];
        SettingsParentActivity settings = openSettings(account);
        LinearLayout works = settings.findViewById(R.id.ll_workInfo), schools = settings.findViewById(R.id.ll_educationList), skills = settings.findViewById(R.id.ll_skilllist);

        settings.findViewById(R.id.btn_edit_other_info).performClick();
        AddWorkActivity work = startNext(settings, AddWorkActivity.class);
        ((EditText) work.findViewById(R.id.edtAddWorkPlace)).setText("Acme");
        ((EditText) work.findViewById(R.id.edtAddWorkPosition)).setText("Engineer");
        // Only a start date is picked for the work; the current-work box is ticked instead of
        // picking an end date.
        pickDate(work.findViewById(R.id.tv_from_date), 2015);
        work.findViewById(R.id.chkCurrentWork).performClick();
        work.findViewById(R.id.add_work_save).performClick();
        waitUntil("the work list to show the new work", () -> firstRow(works).equals("Acme"), 10000);

        // Edit on the first row reopens the same form, prefilled with the saved entry.
        pick(works, "Edit");
        AddWorkActivity edit = startNext(settings, AddWorkActivity.class);
        EditText company = edit.findViewById(R.id.edtAddWorkPlace);
        assertEquals("Acme", company.getText().toString());
        company.setText("Acme Ltd");
        edit.findViewById(R.id.add_work_save).performClick();
        waitUntil("the work list to show the edit", () -> firstRow(works).equals("Acme Ltd"), 10000);
        // The edit replaces the stored work rather than adding a second one, so the store still
        // holds one.
        assertEquals(1, account[0].works.size());
        delete(settings, works);
        // After the delete, the first child shows the no-work placeholder.
        waitUntil("the work list to be empty", () -> firstRow(works).equals(settings.getString(R.string.no_work_set)), 10000);

        settings.findViewById(R.id.btn_edit_other_info_e).performClick();
        AddEducationActivity education = startNext(settings, AddEducationActivity.class);
        ((EditText) education.findViewById(R.id.edtAddEduInstitute)).setText("City College");
        // Education gets both a start year and an end year, 2008 to 2012.
        pickDate(education.findViewById(R.id.tv_from_date), 2008);
        pickDate(education.findViewById(R.id.tv_to_date), 2012);
        education.findViewById(R.id.add_edu_save).performClick();
        waitUntil("the education list to show it", () -> firstRow(schools).equals("City College"), 10000);
        delete(settings, schools);
        waitUntil("the education list to be empty", () -> firstRow(schools).equals(settings.getString(R.string.no_education_set)), 10000);

        // A page is created through go live before the skill steps; the skill list is only worked
        // after this.
        WelcomeToPageCreateActivity welcome = startNext(GoLiveTest.tapGoLive(), WelcomeToPageCreateActivity.class); // a page of one's own
        welcome.findViewById(R.id.relative_add_new_album).performClick();
        CreateChannelActivity create = startNext(welcome, CreateChannelActivity.class);
        create.findViewById(R.id.acc_done_BTN).performClick();
        waitUntil("the page to be created", create::isFinishing, 10000);
        settings.findViewById(R.id.btn_edit_other_info_e1).performClick();
        AddSkillActivity skill = startNext(settings, AddSkillActivity.class);
        ((EditText) skill.findViewById(R.id.edtAddSkill)).setText("Singing");
        skill.findViewById(R.id.add_skill_save).performClick();
        // The form must first close, which means the save finished, before the skill list is
        // expected to refresh.
        waitUntil("the skill form to close", skill::isFinishing, 10000);
        waitUntil("the skill list to show it", () -> firstRow(skills).equals("Singing"), 10000);
        delete(settings, skills);
        waitUntil("the skill list to be empty", () -> firstRow(skills).equals(settings.getString(R.string.no_skill_set)), 10000);
        // All three store lists end empty, so each delete reached the server.
        assertTrue(account[0].works.isEmpty() && account[0].educations.isEmpty() && account[0].skills.isEmpty());
    }

    @Test
    public void settingsShowTheAccountAndSaveTheLiveNotificationChoice() throws Exception {
        Store.Account[] account = new Store.Account[1];
        SettingsParentActivity settings = openSettings(account);
        Store.Account me = account[0];
        TabLayout tabs = settings.findViewById(R.id.settingsTabLayout);
        // There are exactly three tabs. Index 0 shows the name, index 1 the phone number, and
        // index 2 the general switches.
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = settings.findViewById(R.id.settingsViewPager);

        TextView name = settings.findViewById(R.id.tv_name);
        // The name fills in asynchronously, so the test waits until it matches the Store account's
        // name.
        waitUntil("the profile tab's name", () -> me.name.contentEquals(name.getText()), 10000);
        savePicture(settings, "settings-profile");

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // The shown number may be grouped with spaces. Stripping them lets it compare with the
        // dial code followed by the mobile number, for example "+1" and "5550100" give
        // "+15550100".
        assertEquals(me.dialCode + me.mobile, ((TextView) settings.findViewById(R.id.NumberTV)).getText().toString().replace(" ", ""));
        savePicture(settings, "settings-account");

        tabs.getTabAt(2).select();
        SwitchCompat liveNotification = settings.findViewById(R.id.switch_view_live_notification);
        savePicture(settings, "settings-general");
        // The switch is marked pressed before it is flipped, as a user's tap would leave it.
        liveNotification.setPressed(true);
        liveNotification.setChecked(!liveNotification.isChecked());
        // The server stores the choice under settings key "16", as 1 for on and 0 for off.
        int wanted = liveNotification.isChecked() ? 1 : 0;
        waitUntil("the server to store the choice", () -> Integer.valueOf(wanted).equals(me.settings.get("16")), 10000);
    }
}
