/*
 * Checks that the statistics screen, opened from the transfer settings, reports the size of a file
 * written to the photos folder and the free space of a faked storage volume.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

/** The settings' statistics show how much of the storage the received files take. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileTransferStatisticsTest extends TransferTestSupport {

    @Test
    public void statisticsShowTheReceivedPhotos() throws Exception {
        // a 64 MB device storage, half of it free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16384, 8192, 8192);
        // The registered stats use 4096-byte blocks, so the 8192 available blocks give the 32.0 MB
        // of free space checked below. The photo goes under the same external storage root.
        File photos = new File(Environment.getExternalStorageDirectory(), "ringID_Itransfer/Photos");
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "beach.jpg"))) {
            // 300 * 1024 = 307200 bytes, which is 300.0 KB. The pattern below accepts 300.0 to
            // 309.9 KB.
            out.write(new byte[300 * 1024]);
        }
        FileTransferSettingsActivity settings = Robolectric.buildActivity(FileTransferSettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_statistics).performClick();
        FileTransferStatisticsActivity stats = startNext(settings, FileTransferStatisticsActivity.class);

        // No size is read until the container is shown. waitUntil runs the main looper in the
        // meantime.
        waitUntil("the statistics", () -> stats.containerView.getVisibility() == View.VISIBLE, 5000);
        String photoText = ((TextView) stats.findViewById(R.id.txt_photo_size)).getText().toString();
        assertTrue(photoText, photoText.matches("Photo: 30\\d\\.\\d KB"));
        // No video was written, so that size reads as zero bytes.
        assertEquals("Video: 0 Bytes", ((TextView) stats.findViewById(R.id.txt_video_size)).getText().toString());
        assertEquals("Free Space: 32.0 MB", ((TextView) stats.findViewById(R.id.txt_free_space_size)).getText().toString());
        assertEquals(7, stats.slices.size());
    }
}
