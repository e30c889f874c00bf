package com.lantazo.filetransfer;

import android.app.Activity;
import android.content.Intent;

import com.lantazo.cloudstorage.CloudStorageHomeActivity;
import com.lantazo.cloudstorage.MediaFileViewActivity;
import com.lantazo.cloudstorage.ViralBoxActivity;
import com.lantazo.meeting.MeetingHomeActivity;
import com.lantazo.meeting.MeetingRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProbeTransferTest extends TransferTestSupport {

    private void probe(Class<? extends Activity> c, Intent i) {
        try {
            Activity a = (i == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, i)).setup().get();
            waitUntil("idle", () -> true, 100);
            for (int k = 0; k < 20; k++) waitUntil("x", () -> true, 10);
            System.out.println("PROBE OK " + c.getSimpleName());
            savePicture(a, "probe_" + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    @Test public void a() { probe(CustomPhotoGalleryActivity.class, null); }
    @Test public void b() { probe(FileTransferHistoryActivity.class, null); }
    @Test public void c() { probe(FileTransferMenuActivity.class, null); }
    @Test public void d() { probe(FileTransferSettingsActivity.class, null); }
    @Test public void e() { probe(FileTransferAppParentActivity.class, null); }
    @Test public void f() { probe(FileTransferStatisticsActivity.class, null); }
    @Test public void g() { probe(ViralBoxActivity.class, null); }
    @Test public void h() { probe(CloudStorageHomeActivity.class, null); }
    @Test public void i() { probe(MediaFileViewActivity.class, null); }
    @Test public void j() { probe(MeetingHomeActivity.class, null); }
    @Test public void k() { probe(MeetingRoomActivity.class, null); }
    @Test public void l() { probe(FileTransferActivity.class, new Intent().putExtra("isreceive", true)); }
}
