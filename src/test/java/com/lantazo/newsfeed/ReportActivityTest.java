/*
 * Reports a photo from the full-screen photo's menu. open starts FullImageActivity with a
 * one-photo list, taps its menu button to reach ReportActivity, destroys the photo screen and
 * waits for the server's five reasons. reportSecondReason taps the second reason, answers the
 * confirm dialog by its label, and reads the reply dialog. The tests check the stored report's
 * photo and reason ids, that cancel sends nothing, and that a second report of the same photo is
 * refused.
 */
package com.lantazo.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.ProfileTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/** Report reasons (1001) for a photo, from the full-screen photo's menu button, then the report itself (1002). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportActivityTest extends ProfileTestSupport {

    /** Opens the photo full screen and taps its menu button, which opens the report screen. */
    private ReportActivity open(String photoId) {
        ImageInfo photo = new ImageInfo();
        photo.setImageId(photoId);
        // The photo has only its id set. That id is what the report must carry as spmid.
        Intent intent = new Intent(App.getContext(), FullImageActivity.class).putExtra("imgList", new ArrayList<>(Collections.singletonList(photo)));
        ActivityController<FullImageActivity> full = Robolectric.buildActivity(FullImageActivity.class, intent).setup();
        full.get().findViewById(R.id.full_image_menu_btn).performClick();
        ReportActivity report = startNext(full.get(), ReportActivity.class);
        // The photo screen is destroyed once the report screen has started, so that screen is all
        // that remains.
        full.destroy();
        RecyclerView reasons = report.findViewById(R.id.report_rv);
        // The reasons arrive from the server, so this waits up to 10 s for all five.
        waitUntil("the reasons", () -> reasons.getAdapter().getItemCount() == 5, 10000);
        return report;
    }

    /** Taps the second reason, confirms with the dialog's button labelled answer, and returns the server's message. */
    private String reportSecondReason(ReportActivity report, int answer) {
        RecyclerView reasons = layOut(report.findViewById(R.id.report_rv));
        // Child 1 is the second reason, "Nudity". The server receives it as rsnid 2.
        reasons.getChildAt(1).findViewById(R.id.reasonTV).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Picks the button by label. If tv_turn_on reads the wanted string, for example the text
        // of R.string.yes, that button is tapped; otherwise tv_cancel is tapped.
        int button = report.getString(answer).equals(((TextView) confirm.findViewById(R.id.tv_turn_on)).getText().toString())
                ? R.id.tv_turn_on : R.id.tv_cancel;
        confirm.findViewById(button).performClick();
        // Cancel sends nothing, so there is no reply dialog to wait for and the method returns
        // null.
        if (answer == R.string.cancel) return null;
        // The server's reply comes in a new dialog, so this waits until the latest dialog is no
        // longer the confirm dialog.
        waitUntil("the server's answer", () -> ShadowDialog.getLatestDialog() != confirm, 10000);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void confirmedReasonReachesTheServer() {
        signIn();
        String photoId = UUID.randomUUID().toString();
        ReportActivity report = open(photoId);
        assertEquals(report.getString(R.string.report_act_ttl_photo), ((TextView) report.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("Nudity", ((TextView) layOut(report.findViewById(R.id.report_rv)).getChildAt(1).findViewById(R.id.reasonTV)).getText().toString());

        assertEquals("Thanks, your report was received", reportSecondReason(report, R.string.yes));
        // The most recently stored report is this one.
        JsonObject sent = server.store().reports.get(server.store().reports.size() - 1);
        assertEquals(photoId, sent.get("spmid").getAsString());
        assertEquals(2, sent.get("rsnid").getAsInt());
        // The thanks dialog's single button closes the report screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void cancelSendsNothingAndASecondReportIsRefused() {
        signIn();
        // The count is taken first because the store's reports list can already hold entries from
        // other tests.
        int before = server.store().reports.size();
        String photoId = UUID.randomUUID().toString();
        ReportActivity report = open(photoId);
        reportSecondReason(report, R.string.cancel);
        assertEquals(before, server.store().reports.size());
        // This is the first real report, which makes the count before + 1.
        reportSecondReason(report, R.string.yes);

        // Reopening the same photo id makes the server refuse, and the store keeps only the first
        // report.
        ReportActivity again = open(photoId);
        assertEquals("You already reported this", reportSecondReason(again, R.string.yes));
        assertEquals(before + 1, server.store().reports.size());
    }
}
