/*
 * Reaches the network usage screen through the General settings tab and checks that it lists 30
 * usage rows. Accepting the reset dialog must then write today's date into the last-reset label
 * and leave the row count unchanged.
 */
package com.lantazo.ring.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

/** The network usage page opened from the General settings, and its reset. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUsageActivityTest extends AppTestSupport {

    @Test
    public void usageIsListedAndResetStampsTheTime() throws Exception {
        NetworkUsageActivity usage = SettingsParentActivityTest.openFromGeneralTab(R.id.linear_network_info_row,
                NetworkUsageActivity.class, new Store.Account[1]);
        assertEquals(usage.getString(R.string.network_usage), ((TextView) usage.findViewById(R.id.actionbar_title)).getText().toString());
        RecyclerView list = usage.findViewById(R.id.network_usage_recycler_view);
        // Thirty rows are expected on the first visit, before any reset.
        assertEquals(30, list.getAdapter().getItemCount());

        usage.findViewById(R.id.btn_reset).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(usage.getString(R.string.reset_statistics_dialog_header), ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        // tv_turn_on is the dialog's confirming button; the cancel path is not exercised here.
        confirm.findViewById(R.id.tv_turn_on).performClick();
        String stamp = ((TextView) usage.findViewById(R.id.last_reset_txt)).getText().toString();
        // Only the date prefix is compared, formatted in the default locale, so the time part of
        // the stamp may be anything. A run crossing midnight between the reset and this line would
        // compare different days.
        assertTrue(stamp, stamp.startsWith(new SimpleDateFormat("EEE, d MMM yyyy").format(new Date())));
        // The reset keeps the same rows in the list.
        assertEquals(30, list.getAdapter().getItemCount());
    }
}
