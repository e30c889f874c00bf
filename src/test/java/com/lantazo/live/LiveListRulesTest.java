/*
 * Drives the live list screens and the schedule editor under Robolectric against the stub server's
 * store, checking the cases where nothing is shown or nothing is sent. Each test first starts Home
 * through startHome, so the live server set-up is in place, then builds or follows the screen
 * under test and polls with waitUntil until a view reaches the expected state. The two schedule
 * tests call signIn before opening the editor and then read the account's schedules straight from
 * the store, which proves that nothing reached the server.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.ringme.HomeActivity;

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

/** The empty and refused cases of the live lists and schedules, as the app answers them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveListRulesTest extends LiveListsSupport {

    /** The list screen's answer has arrived (its 10 s fallback would come later). */
    static void waitForAnswer(BaseLiveActivity screen) {
        // The swipe-refresh spinner serves as the sign that the request is done: once it stops
        // refreshing, the list holds the server's answer, and the 5000 ms limit stays under the
        // screen's own fallback.
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swiperefresh);
        waitUntil("the server's answer", () -> !spinner.isRefreshing(), 5000);
    }

    @Test
    public void aSearchWithoutMatchShowsNoData() {
        HomeActivity home = startHome();
        // The search screen is built directly with an Intent from Home instead of by a tap, so it
        // is the activity under test from setup on.
        LiveDiscoverActivity search = Robolectric.buildActivity(LiveDiscoverActivity.class, new Intent(home, LiveDiscoverActivity.class)).setup().get();
        // The search box is looked up by type through the whole window, and the test waits for it
        // before typing into it.
        waitUntil("the search box", () -> LiveListsTest.findSearchView(search.getWindow().getDecorView()) != null, 5000);
        // With submit set to false only the text changes, so the empty result has to come from
        // typing alone.
        LiveListsTest.findSearchView(search.getWindow().getDecorView()).setQuery("nobody", false);
        waitUntil("the empty result", () -> search.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE, 10000);
        // The test needs both the visible no-data view and an adapter count of 0, so a placeholder
        // drawn over leftover rows would fail it.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.live_search_streamers_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aCountryWithoutLiveStreamsShowsNoData() {
        HomeActivity home = startHome();
        LiveStreamersGridActivity.startActivityForCountrySearch(home, "Germany");
        // startNext builds the activity that Home asked for, here the grid for a country that has
        // no live streams in the stub data.
        LiveStreamersGridActivity grid = startNext(home, LiveStreamersGridActivity.class);
        waitForAnswer(grid);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void followedLivesSignedOutShowsNoData() {
        HomeActivity home = startHome();
        // No signIn call is made, so the followed-lives screen has nobody to list and must show
        // its no-data view once the spinner stops.
        LiveNotificationActivity lives = Robolectric.buildActivity(LiveNotificationActivity.class, new Intent(home, LiveNotificationActivity.class)).setup().get();
        waitForAnswer(lives);
        assertEquals(View.VISIBLE, lives.findViewById(R.id.noDataView).getVisibility());
    }

    /** The schedule editor opened from the signed-in user's schedule list. */
    static CreateLiveScheduleActivity scheduleEditor() {
        // The callers sign in first, because the schedule list belongs to the signed-in user; the
        // editor returned is the activity that the list screen started from its add button.
        HomeActivity home = startHome();
        LiveScheduleListActivity schedules = Robolectric.buildActivity(LiveScheduleListActivity.class, new Intent(home, LiveScheduleListActivity.class)).setup().get();
        schedules.findViewById(R.id.add_schedule).performClick();
        return startNext(schedules, CreateLiveScheduleActivity.class);
    }

    @Test
    public void aScheduleWithoutATimeIsNotSent() {
        Store.Account me = signIn();
        CreateLiveScheduleActivity editor = scheduleEditor();
        View next = editor.findViewById(R.id.schedule_txt_next);
        // Next starts out disabled while neither a date nor a time has been chosen.
        assertFalse(next.isEnabled());
        next.performClick(); // no date or time chosen: nothing happens
        assertFalse(editor.isFinishing());
        // The added dialog carries tv_turn_on, so the latest dialog must not contain it.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on)); // no "added" dialog
        assertTrue(me.schedules.isEmpty());

        editor.findViewById(R.id.date_picker_holder).performClick(); // a date alone does not enable Next
        // The wait ends once a DatePickerDialog is the latest dialog; its positive button accepts
        // the preselected date unchanged, which still leaves the time unset.
        waitUntil("the date picker", () -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog, 5000);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(next.isEnabled());
    }

    @Test
    public void aScheduleInThePastIsRefusedByTheServer() {
        Store.Account me = signIn();
        CreateLiveScheduleActivity editor = scheduleEditor();
        // Today at 00:00 lies in the past once the first minute of the day is over. The editor
        // accepts it locally, so the refusal has to come from the server.
        Calendar earlier = Calendar.getInstance();
        earlier.set(Calendar.HOUR_OF_DAY, 0);
        earlier.set(Calendar.MINUTE, 0);
        SignedInLiveListsTest.pick(editor, earlier);
        editor.findViewById(R.id.schedule_txt_next).performClick();
        // The toast text is matched exactly, and the store still holding no schedule shows the
        // refusal left nothing behind.
        waitUntil("the server's refusal", () -> "Choose a time in the future".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(me.schedules.isEmpty());
    }
}
