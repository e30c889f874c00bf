package com.lantazo.ring;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.activities.GoLiveTest;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** Base of the profile, photo and newsfeed tests. */
public abstract class ProfileTestSupport extends AppTestSupport {

    /** Lays a list out at phone size so that its rows exist as child views. */
    protected static RecyclerView layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    /** Signs in a user who owns a page with a city, a home city and an about; returns the page. */
    protected static Store.Account signInWithPage() {
        Store.Account page = GoLiveTest.signInWithPage(false);
        synchronized (server.store()) {
            page.currentCity = "Sylhet";
            page.homeCity = "Dhaka";
            page.about = "Songs every night";
        }
        return page;
    }

    /** Taps the page card of the profile that Home's profile icon opens; returns the page's account screen once it shows the page's about. */
    protected static UserAccountActivity openPageAccount(Store.Account page) {
        NewUserProfileActivity profile = Robolectric.buildActivity(NewUserProfileActivity.class).setup().get();
        profile.findViewById(R.id.pageLayout).performClick();
        UserAccountActivity account = startNext(profile, UserAccountActivity.class);
        TextView about = account.findViewById(R.id.tv_aboutme);
        waitUntil("the page's about", () -> page.about.contentEquals(about.getText()), 10000);
        return account;
    }

    /** Taps the basic info of a page's account screen, which opens the page's about page. */
    protected static NewProfileAboutActivity openAboutPage(UserAccountActivity account) {
        account.findViewById(R.id.linear_body).performClick();
        return startNext(account, NewProfileAboutActivity.class);
    }

    /** Puts a photo on the device's storage, listed by the media store in a "Camera" bucket; returns its path. */
    protected static String putPhotoOnDevice() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/sea.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceMedia.photo = photo.getAbsolutePath();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        return photo.getAbsolutePath();
    }

    /** The device's media store, holding one photo. */
    public static class DeviceMedia extends ContentProvider {
        static String photo;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = 7L; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                    case MediaStore.Images.Media.DATA: row[i] = photo; break;
                    default: row[i] = 1; // _ID
                }
            }
            rows.addRow(row);
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
