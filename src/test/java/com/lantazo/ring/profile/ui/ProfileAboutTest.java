/*
 * Runs the profile about screens and their add-entry forms under Robolectric, against the stub
 * server's store. Tests sign in with or without a page, open screens directly or by following
 * started activities, fill in forms, and pick dates through the shadowed DatePickerDialog. They
 * then check toasts, the account's lists in the store, and the first row of the about page's
 * LinearLayout lists. Several tests close one screen first and then check that a later reply or
 * change does not reach it, or is not announced twice. Saves and replies are awaited with
 * waitUntil rather than asserted at once.
 */
package com.lantazo.ring.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.gallery.PhotoGalleryActivity;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.PhotoSortrActivity;
import com.lantazo.ring.ProfileTestSupport;
import com.lantazo.ring.UserAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A page's account screen, the basic info editor, a page's about page from its account screen (236 list, 237 add, 239 remove), and entries refused before sending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileAboutTest extends ProfileTestSupport {

    /**
     * Works for empty and filled lists alike: when the first row's no_data view is visible it
     * returns that placeholder text, and otherwise it returns item_name. The list must hold at
     * least one child, since both views come from getChildAt(0).
     */
    private static String firstRow(LinearLayout list) {
        TextView name = list.getChildAt(0).findViewById(R.id.item_name);
        TextView none = list.getChildAt(0).findViewById(R.id.no_data);
        return none.getVisibility() == android.view.View.VISIBLE ? none.getText().toString() : name.getText().toString();
    }

    /**
     * The month is zero-based, as DatePickerDialog.updateDate expects, so (2015, 0, 10) is 10
     * January 2015. The field's click must open the dialog for getLatestDialog to find it.
     */
    private static void pickDate(android.view.View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the field shows the date before
        // the next step reads or saves it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutPageAddsAndRemovesASkill() {
        Store.Account page = signInWithPage();
        NewProfileAboutActivity about = openAboutPage(openPageAccount(page));
        LinearLayout skills = about.findViewById(R.id.ll_skilllist);
        // Before any skill exists the list shows a single placeholder row with no_skill_set.
        assertEquals(about.getString(R.string.no_skill_set), firstRow(skills));

        about.findViewById(R.id.btn_edit_other_info_e1).performClick();
        AddSkillActivity add = startNext(about, AddSkillActivity.class);
        ((EditText) add.findViewById(R.id.edtAddSkill)).setText("Singing");
        add.findViewById(R.id.add_skill_save).performClick();
        // The form finishing and the list showing the skill are awaited separately; the list
        // updates only after the save reply arrives.
        waitUntil("the skill to be saved", add::isFinishing, 10000);
        waitUntil("the skill list to show it", () -> firstRow(skills).equals("Singing"), 10000);

        skills.getChildAt(0).findViewById(R.id.edit_icon).performClick();
        // The edit icon opens a popup menu whose content is a ListView; item 1 must be Delete.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(about.getString(R.string.delete), ((MenuItem) menu.getItemAtPosition(1)).getTitle().toString());
        // Clicking position 1 with id 1 picks Delete, which opens a confirmation dialog whose
        // tv_turn_on button reads Yes.
        menu.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.yes), ((TextView) confirm.findViewById(R.id.tv_turn_on)).getText().toString());
        confirm.findViewById(R.id.tv_turn_on).performClick();
        waitUntil("the skill list to be empty", () -> firstRow(skills).equals(about.getString(R.string.no_skill_set)), 10000);
        // The store's empty skills confirm the removal reached the server, not just the list.
        assertTrue(page.skills.isEmpty());
    }

    @Test
    public void incompleteEntriesAreRefusedBeforeSending() {
        Store.Account account = signIn();
        AddSkillActivity skill = Robolectric.buildActivity(AddSkillActivity.class,
                new Intent(App.getContext(), AddSkillActivity.class).putExtra("roleProfile", UserHelper.getUserProfile())).setup().get();
        // Saving with an empty skill is refused with the skill_not_null toast.
        skill.findViewById(R.id.add_skill_save).performClick();
        assertEquals(skill.getString(R.string.skill_not_null), ShadowToast.getTextOfLatestToast());

        AddWorkActivity work = Robolectric.buildActivity(AddWorkActivity.class).setup().get();
        ((EditText) work.findViewById(R.id.edtAddWorkPlace)).setText("Acme");
        // A work place with no from date is refused with set_valid_date.
        work.findViewById(R.id.add_work_save).performClick();
        assertEquals(work.getString(R.string.set_valid_date), ShadowToast.getTextOfLatestToast());
        pickDate(work.findViewById(R.id.tv_from_date), 2015, 0, 10);
        // With a from date and current work ticked, the blank position still leaves a required
        // field empty, so empty_fields is shown.
        work.findViewById(R.id.chkCurrentWork).performClick();
        work.findViewById(R.id.add_work_save).performClick();
        assertEquals(work.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());

        AddEducationActivity education = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
        ((EditText) education.findViewById(R.id.edtAddEduInstitute)).setText("City College");
        pickDate(education.findViewById(R.id.tv_from_date), 2012, 5, 1);
        // The to date of 2008 comes before the from date of 2012, so the education form refuses it
        // with set_valid_date.
        pickDate(education.findViewById(R.id.tv_to_date), 2008, 5, 1);
        education.findViewById(R.id.add_edu_save).performClick();
        assertEquals(education.getString(R.string.set_valid_date), ShadowToast.getTextOfLatestToast());

        // A second passes so that any request a refused form did send would have time to reach the
        // store before the checks below.
        shadowIdle();
        assertFalse(skill.isFinishing() || work.isFinishing() || education.isFinishing());
        // None of the three forms finished, and the store holds no skill, work or education entry.
        assertTrue(account.skills.isEmpty() && account.works.isEmpty() && account.educations.isEmpty());
    }

    @Test
    public void anEndDateShownAgainAfterUntickingCurrentWorkIsSaved() {
        Store.Account account = signIn();
        AddWorkActivity work = Robolectric.buildActivity(AddWorkActivity.class).setup().get();
        ((EditText) work.findViewById(R.id.edtAddWorkPlace)).setText("Acme");
        ((EditText) work.findViewById(R.id.edtAddWorkPosition)).setText("Engineer");
        // Both dates are set before the current-work box is ticked and unticked, so the end date
        // is hidden and then shown again.
        pickDate(work.findViewById(R.id.tv_from_date), 2015, 0, 10);
        pickDate(work.findViewById(R.id.txtToPresentdate), 2018, 5, 1);
        work.findViewById(R.id.chkCurrentWork).performClick();
        work.findViewById(R.id.chkCurrentWork).performClick();
        work.findViewById(R.id.add_work_save).performClick();
        // works is a map in the store; exactly one entry means a single save.
        waitUntil("the work to be saved", () -> account.works.size() == 1, 10000);
        // A positive tt on the saved entry is what the test reads as not saved as ongoing, so the
        // end date shown again was sent.
        assertTrue("not saved as ongoing", account.works.values().iterator().next().get("tt").getAsLong() > 0);
    }

    @Test
    public void workAndEducationSavedWhileTheAboutPageIsOpenAreListedThere() {
        signIn();
        // The about page is built for the user's own profile and kept open while the forms below
        // save.
        NewProfileAboutActivity about = Robolectric.buildActivity(NewProfileAboutActivity.class, new Intent(App.getContext(), NewProfileAboutActivity.class)
                .putExtra(NewProfileAboutActivity.PROFILE_EXTRA, UserHelper.getUserProfile())).setup().get();
        AddWorkActivity work = Robolectric.buildActivity(AddWorkActivity.class).setup().get();
        ((EditText) work.findViewById(R.id.edtAddWorkPlace)).setText("Acme");
        ((EditText) work.findViewById(R.id.edtAddWorkPosition)).setText("Engineer");
        pickDate(work.findViewById(R.id.tv_from_date), 2015, 0, 10);
        work.findViewById(R.id.chkCurrentWork).performClick();
        work.findViewById(R.id.add_work_save).performClick();
        // The work row reads "Acme " with a trailing space, exactly as the list renders this
        // entry.
        waitUntil("the work list to show it", () -> firstRow(about.findViewById(R.id.ll_workInfo)).equals("Acme "), 10000);

        AddEducationActivity education = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
        ((EditText) education.findViewById(R.id.edtAddEduInstitute)).setText("City College");
        // Valid dates this time, 2008 to 2012, so the form sends the entry.
        pickDate(education.findViewById(R.id.tv_from_date), 2008, 5, 1);
        pickDate(education.findViewById(R.id.tv_to_date), 2012, 5, 1);
        education.findViewById(R.id.add_edu_save).performClick();
        // startsWith allows the row to carry more than the institute's name.
        waitUntil("the education list to show it", () -> firstRow(about.findViewById(R.id.ll_educationList)).startsWith("City College"), 10000);
    }

    @Test
    public void anEducationEntryRemovedOnTheAboutPageLeavesItsList() {
        Store.Account account = signIn();
        NewProfileAboutActivity about = Robolectric.buildActivity(NewProfileAboutActivity.class, new Intent(App.getContext(), NewProfileAboutActivity.class)
                .putExtra(NewProfileAboutActivity.PROFILE_EXTRA, UserHelper.getUserProfile())).setup().get();
        AddEducationActivity education = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
        ((EditText) education.findViewById(R.id.edtAddEduInstitute)).setText("City College");
        pickDate(education.findViewById(R.id.tv_from_date), 2008, 5, 1);
        pickDate(education.findViewById(R.id.tv_to_date), 2012, 5, 1);
        education.findViewById(R.id.add_edu_save).performClick();
        LinearLayout schools = about.findViewById(R.id.ll_educationList);
        waitUntil("the education list to show it", () -> firstRow(schools).startsWith("City College"), 10000);

        schools.getChildAt(0).findViewById(R.id.edit_icon).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is Delete, as in the skill test, and tv_turn_on confirms it.
        menu.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on).performClick();
        // The store empties first, and the list must then fall back to its no_education_set
        // placeholder.
        waitUntil("the entry to be removed", () -> account.educations.isEmpty(), 10000);
        waitUntil("the education list to be empty", () -> firstRow(schools).equals(about.getString(R.string.no_education_set)), 10000);
    }

    @Test
    public void workAndEducationSavedAfterEarlierFormsWereClosedAreAnnouncedOnce() {
        signIn();
        // Earlier forms are taken through their full lifecycle to destroy; if either still reacted
        // to saves, the counts below would rise by more than one per save.
        Robolectric.buildActivity(AddWorkActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(AddEducationActivity.class).setup().pause().stop().destroy();
        AddWorkActivity work = Robolectric.buildActivity(AddWorkActivity.class).setup().get();
        ((EditText) work.findViewById(R.id.edtAddWorkPlace)).setText("Acme");
        ((EditText) work.findViewById(R.id.edtAddWorkPosition)).setText("Engineer");
        pickDate(work.findViewById(R.id.tv_from_date), 2015, 0, 10);
        work.findViewById(R.id.chkCurrentWork).performClick();
        // The baseline is taken just before saving, so toasts from earlier steps are not counted.
        int toasts = ShadowToast.shownToastCount();
        work.findViewById(R.id.add_work_save).performClick();
        waitUntil("the work to be saved", work::isFinishing, 10000);
        // Idling runs any toasts posted after the save before they are counted, so a second
        // announcement would show up here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        AddEducationActivity education = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
        ((EditText) education.findViewById(R.id.edtAddEduInstitute)).setText("City College");
        pickDate(education.findViewById(R.id.tv_from_date), 2008, 5, 1);
        pickDate(education.findViewById(R.id.tv_to_date), 2012, 5, 1);
        education.findViewById(R.id.add_edu_save).performClick();
        waitUntil("the education entry to be saved", education::isFinishing, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Each save adds exactly one toast, giving the baseline plus two in all.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void aClosedPageAccountScreenLeavesThePagePhotoWhenTheUserChangesTheirs() throws Exception {
        signInWithPage();
        // The page's account screen, profile type 3, is opened and destroyed before the user's own
        // photo changes.
        Robolectric.buildActivity(UserAccountActivity.class, new Intent(App.getContext(), UserAccountActivity.class)
                .putExtra(UserAccountActivity.EXTRA_PROFILE_TYPE, 3)).setup().pause().stop().destroy();
        // Both photos are read before the change: the page's must stay the same and the user's
        // must differ.
        String pagePhoto = UserHelper.getPageProfile().getProfileImage(), ownPhoto = UserHelper.getUserProfile().getProfileImage();
        putPhotoOnDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserAccountActivity mine = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        mine.findViewById(R.id.editProfileImage).performClick();
        PhotoGalleryActivity albums = startNext(mine, PhotoGalleryActivity.class);
        RecyclerView list = albums.findViewById(R.id.recyclerview);
        // The adapter may still be null while the device albums load, so both conditions are
        // checked.
        waitUntil("the device albums", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        layOut(list).getChildAt(0).findViewById(R.id.coverImage).performClick();
        PhotoGalleryActivity photos = startNext(albums, PhotoGalleryActivity.class);
        layOut(photos.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.squeareImage).performClick();
        // The photo goes through the album cover, then the photo cell, then PhotoSortrActivity's
        // capture, which sends the new profile photo.
        startNext(photos, PhotoSortrActivity.class).findViewById(R.id.capture).performClick();
        waitUntil("the user's new photo", () -> !ownPhoto.equals(UserHelper.getUserProfile().getProfileImage()), 15000);
        // A WAITING processor thread is taken to mean the reply has been handed to its listeners;
        // idling the main looper then runs whatever they posted.
        waitUntil("the reply's listeners", () -> DataPacketQueueProcessor.getInstance().getState() == Thread.State.WAITING, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pagePhoto, UserHelper.getPageProfile().getProfileImage());
    }

    @Test
    public void pageBasicInfoEditorLoadsThePageChecksItsFieldsThenSaves() {
        Store.Account page = signInWithPage();
        UserAccountActivity account = openPageAccount(page);
        // The page account shows the page's cities from the store, Sylhet current and Dhaka home.
        assertEquals("Sylhet", ((TextView) account.findViewById(R.id.tv_curcity)).getText().toString());
        assertEquals("Dhaka", ((TextView) account.findViewById(R.id.tv_homecity)).getText().toString());
        NewProfileAboutActivity about = openAboutPage(account);
        about.findViewById(R.id.linear_body).performClick();
        NewAboutEditInfo edit = startNext(about, NewAboutEditInfo.class);
        EditText home = edit.findViewById(R.id.edt_txt_home_city);
        // The editor fills its fields only when the page's data arrives, so the home city is
        // awaited before the other fields are compared.
        waitUntil("the page's data to load", () -> "Dhaka".equals(home.getText().toString()), 10000);
        assertEquals(page.about, ((EditText) edit.findViewById(R.id.edt_txt_about_me)).getText().toString());

        edit.findViewById(R.id.btn_save).performClick();
        // Saving with nothing changed is refused with no_field_changed.
        assertEquals(edit.getString(R.string.no_field_changed), ShadowToast.getTextOfLatestToast());
        home.setText("12 Road");
        edit.findViewById(R.id.btn_save).performClick();
        // "12 Road" is refused: focus moves to the home city field, and after a second the store
        // still holds Dhaka.
        assertTrue(home.hasFocus());
        shadowIdle();
        assertEquals("Dhaka", page.homeCity);

        home.setText("Rajshahi");
        ((EditText) edit.findViewById(R.id.edt_txt_about_me)).setText("Songs on Fridays");
        edit.findViewById(R.id.btn_save).performClick();
        // The editor finishes when the update reply arrives, and by then the store has Rajshahi.
        waitUntil("the update reply", edit::isFinishing, 10000);
        assertEquals("Rajshahi", page.homeCity);
        // The open about page picks up the new values without being reopened.
        waitUntil("the about page to show the page's new about", () -> "Songs on Fridays".equals(about.aboutMeView.getText().toString()), 10000);
        assertEquals("Rajshahi", about.homeCityView.getText().toString());
    }

    @Test
    public void aClosedBasicInfoEditorTakesNoLaterProfileReply() {
        Store.Account page = signInWithPage();
        NewProfileAboutActivity about = openAboutPage(openPageAccount(page));
        about.findViewById(R.id.linear_body).performClick();
        // The editor is built from the next started intent rather than through startNext, so its
        // controller is kept for closing it.
        ActivityController<NewAboutEditInfo> closed = Robolectric.buildActivity(NewAboutEditInfo.class, shadowOf(about).getNextStartedActivity()).setup();
        EditText closedHome = closed.get().findViewById(R.id.edt_txt_home_city);
        waitUntil("the page's data to load", () -> "Dhaka".equals(closedHome.getText().toString()), 10000);
        // The first editor is destroyed while still showing Dhaka; the store then changes to
        // Rajshahi.
        closed.pause().stop().destroy();
        synchronized (server.store()) {
            page.homeCity = "Rajshahi";
        }
        about.findViewById(R.id.linear_body).performClick();
        EditText home = startNext(about, NewAboutEditInfo.class).findViewById(R.id.edt_txt_home_city);
        waitUntil("the page's new data to load", () -> "Rajshahi".equals(home.getText().toString()), 10000);
        // Only the new editor takes the later reply, and the destroyed one keeps Dhaka.
        assertEquals("Dhaka", closedHome.getText().toString());
    }

    /**
     * Lets about one second of wall-clock time pass through waitUntil, whose 3000 limit leaves
     * room for the 1000 it waits.
     */
    private static void shadowIdle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second to pass", () -> System.currentTimeMillis() > end, 3000);
    }
}
