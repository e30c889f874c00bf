package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** J16: editing the basic info from the profile tab's edit button (action 21 to load, 25 to save). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutEditInfoTest extends ProfileTestSupport {

    @Test
    public void savesChangedCityAndAboutToTheServer() {
        Store.Account account = signIn();
        synchronized (server.store()) {
            account.currentCity = "Sylhet";
        }
        NewUserProfileActivity profile = Robolectric.buildActivity(NewUserProfileActivity.class).setup().get();
        profile.findViewById(R.id.btn_edit_basic_info).performClick();
        AboutEditInfo edit = startNext(profile, AboutEditInfo.class);
        EditText city = edit.findViewById(R.id.edt_txt_current_city);
        waitUntil("the profile to load", () -> "Sylhet".equals(city.getText().toString()), 10000);

        city.setText("Khulna");
        ((EditText) edit.findViewById(R.id.edt_txt_about_me)).setText("Loves rivers");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("the update reply", edit::isFinishing, 10000);
        assertEquals("Khulna", account.currentCity);
        assertEquals("Loves rivers", account.about);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("updated successfully"));
    }
}
