package com.lantazo.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import stubserver.Store;

/** Helpers of the wallet and earn tests: a signed-in Home, fragments of a screen. */
public abstract class WalletTestSupport extends AppTestSupport {

    /** App.onCreate sets Glide's view tag id, which Glide allows once per process; each test builds a new App. */
    @After
    public void letTheNextAppSetGlidesTag() throws Exception {
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field f = ViewTarget.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
    }

    /** The way a user gets there: Home opened signed out (server set-up, live channel), a sign-in, Home again. */
    protected static Store.Account signInFromHome() {
        openHome().finish();
        return signIn();
    }

    /** Home, once its tabs are built. */
    protected static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("Home's tabs", () -> tabs.getTabCount() == 4, 15000);
        return home;
    }

    /** Forgets the activities started so far (e.g. the Home that the sign-in asked for). */
    protected static void forgetStartedActivities() {
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The message of the newest dialog (the app's one-button message dialogs), or null. */
    protected static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView t = d == null ? null : d.findViewById(R.id.tv_message);
        return t == null ? null : t.getText().toString();
    }

    /** The first fragment of the given type that the activity holds, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
