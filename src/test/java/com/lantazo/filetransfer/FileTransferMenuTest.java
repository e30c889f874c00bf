/*
 * Walks from the transfer home's toolbar through the menu grid to the settings screen, and from
 * the Share box settings to the statistics screen. The first test also checks that the
 * confirmation switch is stored in the default shared preferences under "settings_confirm_check"
 * and shown again on the next visit.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** The transfer home's and the Share box's settings lead through the menu to the settings and statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileTransferMenuTest extends TransferTestSupport {

    @Test
    public void menuOpensSettingsThatKeepTheConfirmationSwitch() {
        // Storage is granted before the transfer home is built and set up.
        grantStorage();
        FileTransferAppParentActivity transferHome = Robolectric.buildActivity(FileTransferAppParentActivity.class).setup().get();
        transferHome.findViewById(R.id.ft_main_toolbar_settings).performClick();
        FileTransferMenuActivity menu = startNext(transferHome, FileTransferMenuActivity.class);

        RecyclerView grid = menu.findViewById(R.id.user_settings_grid_recycleView);
        waitUntil("the menu grid", () -> rowWithText(grid, menu.getString(R.string.file_transfer_settings)) != null, 5000);
        // The click goes to the icon inside the grid cell whose text is the settings label.
        rowWithText(grid, menu.getString(R.string.file_transfer_settings)).findViewById(R.id.item_image_icon).performClick();
        FileTransferSettingsActivity settings = startNext(menu, FileTransferSettingsActivity.class);

        Switch confirm = settings.findViewById(R.id.settings_confirm_switch);
        // The switch starts off, which matches the false default read below.
        assertTrue(!confirm.isChecked());
        confirm.performClick();
        // A single click must write true straight to the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("settings_confirm_check", false));

        // the next visit shows the kept setting
        settings.finish();
        // The menu is still alive after settings finishes, so the same grid cell opens a fresh
        // settings screen, which must show the stored value.
        rowWithText(grid, menu.getString(R.string.file_transfer_settings)).findViewById(R.id.item_image_icon).performClick();
        assertTrue(((Switch) startNext(menu, FileTransferSettingsActivity.class).findViewById(R.id.settings_confirm_switch)).isChecked());
    }

    @Test
    public void shareBoxSettingsLeadToTheStorageStatistics() {
        // 16,384 blocks with 8,192 of them free and available gives the statistics screen storage
        // that is half free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16384, 8192, 8192);
        FileTransferSettingsActivity settings = openShareBoxSettings(openShareBoxTab());
        settings.findViewById(R.id.settings_statistics).performClick();
        FileTransferStatisticsActivity stats = startNext(settings, FileTransferStatisticsActivity.class);
        // The statistics count as shown once containerView is visible.
        waitUntil("the statistics", () -> stats.containerView.getVisibility() == View.VISIBLE, 5000);
    }
}
