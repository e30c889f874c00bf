/*
 * Covers live lists that depend on the signed-in account: the followed users' lives screen, the
 * followed section of live search, and the full add, move and delete round of live schedules. Each
 * test calls signIn first and changes the returned account in the store, under its lock, before
 * any screen asks the server, so the first answers already reflect it. pick, dialogWith and
 * daysAhead drive the editor's own date and time dialogs and the confirm dialogs the way a user
 * does; pick is also used by LiveListRulesTest.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ring.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Store;

/** The signed-in live lists (followed users' lives, also in live search; own live schedules). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignedInLiveListsTest extends LiveListsSupport {

    static Store.Account publisher(String name) {
        // This is a linear scan of all accounts by exact name, and the first match wins. A name
        // nobody has fails the test with that name as the message. It takes no lock itself, and
        // both callers call it inside a synchronized block.
        for (Store.Account a : server.store().byUt.values()) if (a.name.equals(name)) return a;
        throw new AssertionError(name);
    }

    @Test
    public void followedUsersLivesListsOnlyTheirStreams() {
        Store.Account me = signIn();
        synchronized (server.store()) {
            // Following Dev Patel makes his live, and only his, one of the followed users' lives.
            me.following.add(publisher("Dev Patel").utId);
        }
        HomeActivity home = WatchLiveTest.openHome();
        String follow = home.getString(R.string.follow); // the followed lives' entry of the Live tab's floating menu (2078)
        // The recycler is checked for null first, so the search never runs on a view that does not
        // exist yet.
        waitUntil("the floating menu", () -> home.findViewById(R.id.live_floating_menu_rv) != null
                && WatchLiveTest.find(home.findViewById(R.id.live_floating_menu_rv), follow) != null, 15000);
        View entry = WatchLiveTest.find(home.findViewById(R.id.live_floating_menu_rv), follow);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        LiveNotificationActivity lives = startNext(home, LiveNotificationActivity.class);
        RecyclerView list = lives.findViewById(R.id.live_streamers_rv);
        waitUntil("the followed lives", () -> texts(list).contains("Dev Patel"), 10000);
        // Asha Rahman is live but not followed, so her absence proves the list filters by
        // following.
        assertFalse(texts(list).contains("Asha Rahman"));
        assertTrue(texts(list).contains("Dev's live")); // each row shows its live's title
    }

    @Test
    public void liveSearchShowsTheFollowedUsersLives() {
        Store.Account me = signIn();
        synchronized (server.store()) {
            me.following.add(publisher("Dev Patel").utId);
        }
        HomeActivity home = startHome();
        LiveDiscoverActivity search = Robolectric.buildActivity(LiveDiscoverActivity.class, new Intent(home, LiveDiscoverActivity.class)).setup().get();
        // The followed section may be added after setup, so the null check comes before its text
        // is read.
        waitUntil("the followed lives section", () -> search.findViewById(R.id.following_live_linear) != null
                && texts(search.findViewById(R.id.following_live_linear)).contains("Dev Patel"), 10000);
    }

    /** Picks a date and a time in the schedule editor's own pickers, as the user does. */
    static void pick(CreateLiveScheduleActivity editor, Calendar when) {
        editor.findViewById(R.id.date_picker_holder).performClick();
        // Each picker is waited for until it is the latest dialog and showing, so a closed dialog
        // from an earlier step is never taken for it.
        waitUntil("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a 0-based month, like Calendar.MONTH, so the values pass through
        // unchanged.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.findViewById(R.id.time_picker_holder).performClick();
        waitUntil("the time picker", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the hour and minute are set; the seconds and milliseconds of when are never handed
        // to the editor.
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The dialog on screen that holds the view. */
    static Dialog dialogWith(int id) {
        // Only the latest dialog is examined, so an older dialog with the id behind a newer one is
        // not found.
        waitUntil("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000);
        return ShadowDialog.getLatestDialog();
    }

    static Calendar daysAhead(int days, int hour) {
        // Example: on the 10th at 14:05, daysAhead(2, 9) gives the 12th at 09:30. Adding to
        // DAY_OF_MONTH rolls into the next month when needed, and the seconds stay those of the
        // current time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        return c;
    }

    /**
     * Integer division drops the seconds and milliseconds, so 125000 ms and 179999 ms both give
     * minute 2.
     */
    static long minute(long t) { return t / 60000; }

    @Test
    public void schedulesAreListedAddedMovedAndDeleted() {
        Store.Account me = signIn();
        long first = daysAhead(2, 9).getTimeInMillis();
        synchronized (server.store()) {
            // The first schedule is seeded two days ahead before any screen opens, so the list
            // shows it from its first answer.
            me.schedules.add(first);
        }
        HomeActivity home = startHome();
        LiveScheduleListActivity schedules = Robolectric.buildActivity(LiveScheduleListActivity.class, new Intent(home, LiveScheduleListActivity.class)).setup().get();
        RecyclerView list = schedules.findViewById(R.id.scheduleRecyclerView);
        // A row is recognised by its date in dd MMM yyyy form.
        waitUntil("the schedule list", () -> texts(list).contains(DateUtils.getDate(first, "dd MMM yyyy")), 10000);

        schedules.findViewById(R.id.add_schedule).performClick();
        CreateLiveScheduleActivity add = startNext(schedules, CreateLiveScheduleActivity.class);
        // This is today at 00:00, a time already past whenever the test runs after midnight.
        Calendar past = daysAhead(0, 0);
        past.set(Calendar.MINUTE, 0);
        pick(add, past); // refused (2057): its message, and no "added"
        add.findViewById(R.id.schedule_txt_next).performClick();
        waitUntil("the refusal", () -> "Choose a time in the future".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the refusal, the latest dialog, the closed time picker, is not showing, so no
        // added dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Calendar second = daysAhead(3, 21);
        pick(add, second);
        add.findViewById(R.id.schedule_txt_next).performClick();
        dialogWith(R.id.tv_message).findViewById(R.id.tv_turn_on).performClick(); // "Your live schedule has been added"
        // A count of 2 means the seeded schedule plus the new one, and the editor finishing shows
        // it closed after the confirm.
        waitUntil("the new schedule", () -> list.getAdapter().getItemCount() == 2 && add.isFinishing(), 10000);
        // The comparison is by minute, since second still carries the current seconds and
        // milliseconds that the pickers never set.
        assertEquals(minute(second.getTimeInMillis()), minute(me.schedules.last()));

        // getChildAt(1) is the second row drawn, taken here as the new schedule after the seeded
        // one.
        list.getChildAt(1).findViewById(R.id.schedule_action_img).performClick();
        // The action icon opens a menu dialog; its edit entry opens the editor again for that
        // schedule.
        dialogWith(R.id.edit_comment_holder).findViewById(R.id.edit_comment_holder).performClick();
        CreateLiveScheduleActivity edit = startNext(schedules, CreateLiveScheduleActivity.class);
        Calendar moved = daysAhead(4, 18);
        pick(edit, moved);
        edit.findViewById(R.id.schedule_txt_next).performClick();
        waitUntil("the moved schedule", () -> texts(list).contains(DateUtils.getDate(moved.getTimeInMillis(), "dd MMM yyyy")), 10000);
        // The store's last schedule must now be at the moved time.
        assertEquals(minute(moved.getTimeInMillis()), minute(me.schedules.last()));

        list.getChildAt(0).findViewById(R.id.schedule_action_img).performClick();
        // The same menu's delete entry leads to a confirm dialog.
        dialogWith(R.id.edit_comment_delete_holder).findViewById(R.id.edit_comment_delete_holder).performClick();
        dialogWith(R.id.tv_turn_on).findViewById(R.id.tv_turn_on).performClick(); // "Yes"
        // The count falls from two to one, so the move replaced a row instead of adding one, and
        // the deletion removed the seeded schedule.
        waitUntil("the deletion", () -> list.getAdapter().getItemCount() == 1, 10000);
        assertFalse(me.schedules.contains(first));
        assertTrue(texts(list).contains(DateUtils.getDate(moved.getTimeInMillis(), "dd MMM yyyy")));
    }
}
