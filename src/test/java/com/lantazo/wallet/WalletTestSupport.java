package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.earn.ui.EarnFragment;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Helpers of the wallet and earn tests: Home, screens started by the app's own starters, the user search, dialogs. */
public abstract class WalletTestSupport extends AppTestSupport {

    /** The way a user gets there: Home opened signed out (server set-up, live channel), a sign-in, Home again. */
    protected static Store.Account signInFromHome() {
        openHome().finish();
        waitUntil("the live server's ports", () -> AppPrefs.getLiveChannelComPort() > 0, 10000);
        return signIn();
    }

    /** Home, once its tabs are built. */
    protected static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("Home's tabs", () -> tabs.getTabCount() == 4, 15000);
        return home;
    }

    /** Home's Earn tab, once it lists the ways to earn. */
    protected static HomeActivity openEarnTab() {
        HomeActivity home = openHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_tab_earn);
        RecyclerView list = fragment(home, EarnFragment.class).getView().findViewById(R.id.listRecyclerView);
        waitUntil("the earn list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10000);
        return home;
    }

    /** The screen that a tap on the given view of Home's Earn tab opens. */
    protected static <T extends Activity> T fromEarnTab(Class<T> type, int viewId) {
        HomeActivity home = openEarnTab();
        fragment(home, EarnFragment.class).getView().findViewById(viewId).performClick();
        return startNext(home, type);
    }

    /** The screen opened with the given extras, as a caller without a starter of its own opens it. */
    protected static <T extends Activity> T open(Class<T> type, Intent extras) {
        forgetStartedActivities();
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Forgets the activities started so far (e.g. the Home that the sign-in asked for). */
    protected static void forgetStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Another user of the server. */
    protected static Store.Account otherUser(String name) {
        synchronized (server.store()) {
            return server.store().newAccount(0, name);
        }
    }

    /** Opens the user search from the form as the given action does, searches the name, and picks that user. */
    protected static void pickUser(Activity form, Runnable openSearch, String name) {
        openSearch.run();
        Intent searchIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        ReferrerSearchActivity search = startNext(form, ReferrerSearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).setText(name);
        RecyclerView results = search.findViewById(R.id.add_contact_recyclerview);
        waitUntil("the search results", () -> row(results, R.id.friend_visible_name, name) != null, 10000);
        View found = row(results, R.id.friend_visible_name, name).findViewById(R.id.friend_visible_layout);
        assertTrue("the row of " + name + " is shown", found.isShown());
        found.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(form).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /** The row of the list whose text view textId shows the text, or null. */
    protected static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message of the newest dialog (the app's message dialogs), or null. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tv_message);
        return t == null ? null : t.getText().toString();
    }

    /** Answers yes to the newest two-button dialog. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on).performClick();
    }

    /** A device app that takes shared text: com.example.chat.Share. */
    protected static void installChatApp() {
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.name = "com.example.chat.Share";
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "com.example.chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
    }

    /** The first fragment of the given type that the activity holds, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
