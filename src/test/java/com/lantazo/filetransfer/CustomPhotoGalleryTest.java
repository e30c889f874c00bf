/*
 * Drives the Share box's Send button into the picker screen and checks what the picker passes on.
 * Each test opens the Share box tab, clicks Send, starts the picker from the intent that click
 * fired, and picks rows in one of the picker's pager tabs. Where a test sends, it then reads the
 * extras of the next started activity. The apps test first installs launchable packages. The media
 * test first mounts a media provider that refuses queries until the storage permission is granted.
 * The two static helpers find a tab's fragment by type, so the test can reach its list.
 */
package com.lantazo.filetransfer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.filetransfer.fragment.AppsTransferFragment;
import com.lantazo.filetransfer.fragment.FileBrowserFragment;
import com.lantazo.filetransfer.fragment.PhotoTransferFragment;
import com.lantazo.filetransfer.fragment.VideoTransferFragment;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.live.R;
import com.lantazo.ring.ProfileTestSupport;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Picking a file to send from the Share box's Send button hands it to the transfer screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomPhotoGalleryTest extends TransferTestSupport {

    @Test
    public void pickedFileGoesToTheTransferScreen() throws Exception {
        // A 1500-byte file at the storage root, so it appears once the "Internal storage" row is
        // opened.
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write(new byte[1500]);
        }
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.send_button).performClick();
        CustomPhotoGalleryActivity gallery = startNext(home, CustomPhotoGalleryActivity.class);

        RecyclerView files = fileTab(gallery).getView().findViewById(R.id.photo_transfer_recycler_view);
        // Each row is waited for before it is clicked; opening "Internal storage" refills the same
        // list with that folder's files.
        waitUntil("the storage root", () -> rowWithText(files, "Internal storage") != null, 5000);
        rowWithText(files, "Internal storage").performClick();
        waitUntil("the storage's files", () -> rowWithText(files, "notes.txt") != null, 5000);
        rowWithText(files, "notes.txt").performClick();
        // A single tick must turn the counter into the singular text "1 file selected".
        assertEquals("1 file selected", ((TextView) gallery.findViewById(R.id.total_selected_file)).getText().toString());

        gallery.findViewById(R.id.btnSelect).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FileTransferActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means this passes only when the extra is present and false, so a
        // missing extra fails too.
        assertTrue(!next.getBooleanExtra("isreceive", true));
        ArrayList<FilePathSeriealize> sent = next.getParcelableArrayListExtra("filearray");
        assertEquals(1, sent.size());
        // The one entry carries the picked file's absolute path unchanged.
        assertEquals(notes.getPath(), sent.get(0).getFilePath());
    }

    @Test
    public void appsPickedWithSelectAllGoAsApkFilesAndAnUntickedOneStaysUnticked() {
        // Two launchable apps are installed before the picker starts, so the apps tab can list
        // them.
        installApps("Maps", "Notes");
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.send_button).performClick();
        CustomPhotoGalleryActivity gallery = startNext(home, CustomPhotoGalleryActivity.class);
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView apps = tab(gallery, AppsTransferFragment.class).getView().findViewById(R.id.photo_transfer_recycler_view);
        waitUntil("the apps", () -> rowWithText(apps, "Maps") != null && rowWithText(apps, "Notes") != null, 5000);

        // Trace of the expected ticks: Notes is ticked alone, select all then ticks every listed
        // app, and clicking Maps unticks it again.
        rowWithText(apps, "Notes").performClick();
        gallery.findViewById(R.id.select_all_file).performClick();
        // The Maps tick showing proves that select all reached a row that was never clicked.
        waitUntil("all ticked", () -> rowWithText(apps, "Maps").findViewById(R.id.chkImage).isShown(), 5000);
        rowWithText(apps, "Maps").performClick();
        apps.getAdapter().notifyDataSetChanged(); // the rows are drawn again, as when scrolled back
        shadowOf(getMainLooper()).idle();
        // After the redraw the Maps tick must still be gone, so the untick has to live in the
        // list's data and not only in the old row view.
        assertEquals(View.GONE, rowWithText(apps, "Maps").findViewById(R.id.chkImage).getVisibility());

        gallery.findViewById(R.id.btnSelect).performClick(); // the apps go as apk files, as a single pick sends them
        ArrayList<FilePathSeriealize> sent = shadowOf(home).getNextStartedActivity().getParcelableArrayListExtra("filearray");
        // Sorting makes the check independent of send order; "Lantazo Live" is a launchable app
        // this test did not install, which select all also ticked, while Maps stays out.
        assertEquals(Arrays.asList("Lantazo Live.apk", "Notes.apk"),
                sent.stream().map(FilePathSeriealize::getFileName).sorted().collect(Collectors.toList()));
    }

    /** Installs launchable apps with these names, as the apps tab lists them. */
    private static void installApps(String... names) {
        // Each package gets a label and an apk path, plus a main activity with a MAIN/LAUNCHER
        // filter, which is what makes it launchable.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : names) {
            PackageInfo app = new PackageInfo();
            // The package name comes from the lowercased label; for example, "Maps" becomes
            // com.example.maps.
            app.packageName = "com.example." + name.toLowerCase();
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            app.applicationInfo.nonLocalizedLabel = name;
            // Both source paths point to /data/app/<name>.apk, which matches the "Notes.apk" name
            // the send test expects.
            app.applicationInfo.sourceDir = app.applicationInfo.publicSourceDir = "/data/app/" + name + ".apk";
            packages.installPackage(app);
            ComponentName main = new ComponentName(app.packageName, app.packageName + ".Main");
            // Registers the component first, so the launcher filter below can be attached to it.
            packages.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, launcher);
        }
    }

    @Test
    public void mediaFoldersShowOnceStorageIsGranted() {
        // Mounts GuardedMedia under the MediaStore authority, so the tabs' media queries reach it.
        Robolectric.setupContentProvider(GuardedMedia.class, MediaStore.AUTHORITY);
        HomeActivity home = openShareBoxTab();
        // The permission is denied before Send, so the picker's first media queries throw.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.send_button).performClick();
        // Built by hand instead of with startNext, so the test keeps the controller and can pause
        // and resume it.
        ActivityController<CustomPhotoGalleryActivity> screen =
                Robolectric.buildActivity(CustomPhotoGalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ViewPager tabs = screen.get().findViewById(R.id.viewpager);
        // Moves to page 4 before the grant; after the resume, the video tab and then the photo tab
        // on page 1 must both show the Camera folder.
        tabs.setCurrentItem(4);
        grantStorage(); // the user allows the prompt, which covered the gallery
        // The pause and resume follow the grant, so the folders must load on resume, because the
        // first attempt failed without the permission.
        screen.pause().resume();

        RecyclerView videos = tab(screen.get(), VideoTransferFragment.class).getView().findViewById(R.id.photo_transfer_recycler_view);
        waitUntil("the video folders", () -> rowWithText(videos, "Camera") != null, 5000);
        tabs.setCurrentItem(1);
        RecyclerView photos = tab(screen.get(), PhotoTransferFragment.class).getView().findViewById(R.id.photo_transfer_recycler_view);
        waitUntil("the photo folders", () -> rowWithText(photos, "Camera") != null, 5000);
    }

    /** The device's media store, which like the real one answers only with the storage permission. */
    public static class GuardedMedia extends ProfileTestSupport.DeviceMedia {
        /**
         * Checks the permission on each query and throws SecurityException while
         * READ_EXTERNAL_STORAGE is denied; once it is granted, the parent's cursor is returned.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no storage permission");
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    /**
     * Returns the first attached fragment of the given type, cast to it, and fails the test with
     * an AssertionError naming the type when there is none.
     */
    static <T extends Fragment> T tab(CustomPhotoGalleryActivity gallery, Class<T> type) {
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The same search as tab, fixed to FileBrowserFragment and with its own failure message.
     */
    static FileBrowserFragment fileTab(CustomPhotoGalleryActivity gallery) {
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileBrowserFragment) {
                return (FileBrowserFragment) f;
            }
        }
        throw new AssertionError("no file tab");
    }
}
