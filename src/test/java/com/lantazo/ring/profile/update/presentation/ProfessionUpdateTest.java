/*
 * Drives the profession editor in two ways. Opened from a page's about screen, typing part of a
 * word brings a suggestion from the server; tapping it saves it and the about page shows it.
 * Started directly for the signed-in user with nothing typed, the save is refused by the server
 * and the editor stays open. Each test checks the stub server's Store account to confirm what was
 * or was not stored.
 */
package com.lantazo.ring.profile.update.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.ProfileTestSupport;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Store;

/** Professions from the profession card of a page's about page (40 suggestions, 41 modify), opened from its account screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfessionUpdateTest extends ProfileTestSupport {

    @Test
    public void suggestionTapAddsTheProfession() {
        Store.Account page = signInWithPage();
        NewProfileAboutActivity about = openAboutPage(openPageAccount(page));
        about.findViewById(R.id.btn_edit_profession_info).performClick();
        RingProfileUpdateActivity update = startNext(about, RingProfileUpdateActivity.class);
        // The editor's action bar title confirms it opened on the add-profession form.
        assertEquals(about.getString(R.string.add_profession), ((TextView) update.findViewById(R.id.actionbar_title)).getText().toString());

        ((EditText) update.findViewById(R.id.edt_profession_title)).setText("sing");
        RecyclerView suggestions = update.findViewById(R.id.suggestions_list);
        // Suggestions arrive asynchronously, and "sing" must produce exactly one match before the
        // list is read.
        waitUntil("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 1, 10000);
        // A RecyclerView has no child views until it is laid out, so getChildAt(0) would be null
        // without this step.
        layOut(suggestions);
        TextView first = suggestions.getChildAt(0).findViewById(R.id.item_suggestions_title);
        assertEquals("Singer", first.getText().toString());
        suggestions.getChildAt(0).performClick();
        waitUntil("the screen to close", update::isFinishing, 10000);
        // The profession lands on the page's Store account, the one whose about screen opened the
        // editor.
        assertEquals(Collections.singletonList("Singer"), page.professions);

        // The about page's card refreshes on its own after the editor closes, and its first row
        // must come to show the saved name.
        LinearLayout card = about.findViewById(R.id.ll_profession_info);
        waitUntil("the about page to show it", () -> "Singer".equals(
                ((TextView) card.getChildAt(0).findViewById(R.id.item_name)).getText().toString()), 10000);
    }

    @Test
    public void emptyProfessionIsRefusedByTheServer() {
        Store.Account account = signIn();
        // Option 1 opens the editor straight on the profession form, fed with the signed-in user's
        // profile.
        Intent intent = new Intent(App.getContext(), RingProfileUpdateActivity.class)
                .putExtra(RingProfileUpdateActivity.EXTRA_PROFILE_DTO, UserHelper.getUserProfile())
                .putExtra(RingProfileUpdateActivity.EXTRA_PROFILE_OPTION, 1);
        RingProfileUpdateActivity update = Robolectric.buildActivity(RingProfileUpdateActivity.class, intent).setup().get();
        update.findViewById(R.id.save_profession).performClick();
        // Nothing was typed, so the save sends an empty profession, and the server's refusal is
        // shown as a toast.
        waitUntil("the server's answer", () -> "Enter a profession".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A refused save leaves the editor open and the account's profession list at zero entries.
        assertFalse(update.isFinishing());
        assertEquals(0, account.professions.size());
    }
}
