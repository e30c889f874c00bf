/*
 * Checks that picking a language in the settings list does three things for a signed-in user: it
 * saves the choice locally, reopens Home and sends it to the stub server. row lays the list out at
 * a fixed size so its view holders exist. The process-wide default locale is put back after each
 * test.
 */
package com.lantazo.utils.localization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.settings.SettingsParentActivityTest;
import com.lantazo.ringme.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubserver.Store;

/** Choosing the app's language from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest extends AppTestSupport {

    /**
     * Read when JUnit creates the test instance, that is, before each test runs.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreTheProcessLocale() {
        Locale.setDefault(before);
    }

    private static View row(LanguageSelectionActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Without a measure and layout pass, the RecyclerView binds no view holders and the lookup
        // below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSignedInUsersChoiceIsSavedAndSentAndHomeReopens() throws Exception {
        // A one-element array used as an out parameter: the helper stores the signed-in account in
        // it.
        Store.Account[] account = new Store.Account[1];
        LanguageSelectionActivity screen = SettingsParentActivityTest.openFromGeneralTab(R.id.g_settings_language_container,
                LanguageSelectionActivity.class, account);
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.txt_selected_indicator).getVisibility());

        // Row 1 is the language whose ISO name is "bn", as the asserts below expect.
        row(screen, 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bn", LocaleHelper.getLanguage(App.getContext()).getIsoName());
        waitUntil("the server to keep the language", () -> "bn".equals(account[0].language), 10000);
    }
}
