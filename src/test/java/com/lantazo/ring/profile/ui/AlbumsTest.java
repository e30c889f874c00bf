/*
 * Exercises the server-album screens under Robolectric. openAlbums seeds one account with an album
 * of three photos, both as entries in the stub server's store and as JPEG files on disk. It then
 * opens the album list and taps its only row, and returns without following that tap. Each test
 * takes over from there: it follows the next started activity into the pick grid, the browse grid
 * and the full-screen viewer, or it reopens the list to watch how its adapter reports a later
 * page. Every change to the store is made inside a block synchronized on it.
 */
package com.lantazo.ring.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lantazo.live.R;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.BookSingleAlbumImagesActivityRecycle;
import com.lantazo.newsfeed.FullImageActivity;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.ring.App;
import com.lantazo.ring.ProfileTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** Server albums (96, 97) as the settings' profile-photo pick and as a browsable grid, with the photos served; the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumsTest extends ProfileTestSupport {

    /**
     * Set by openAlbums; the tests compare ids and urls from the activities against this account's
     * first album, so it must be filled before any assertion reads it.
     */
    private Store.Account account;

    /** Signs in with one album of three photos on the server, and opens the album list as the settings screen does. */
    private RingAlbumActivity openAlbums(boolean pick) throws Exception {
        // Signing in first supplies the ringId that names both the photo folder and the prefix of
        // each image url.
        account = signIn();
        // Files go under target/stubserver/images/<ringId>, so the relative url ringId/hN.jpg
        // given to each image names the file written for it.
        File folder = new File("target/stubserver/images/" + account.ringId);
        folder.mkdirs();
        // The album and its images are built and added while holding the store's lock, the same
        // guard the later tests use when they change the account.
        synchronized (server.store()) {
            Store.Album album = new Store.Album();
            album.name = "Holidays";
            for (int i = 0; i < 3; i++) {
                Store.Image image = new Store.Image();
                image.url = account.ringId + "/h" + i + ".jpg";
                try (FileOutputStream out = new FileOutputStream(new File(folder, "h" + i + ".jpg"))) {
                    // Each photo is a blank 300 by 200 bitmap at JPEG quality 90, and the image
                    // records that size as w and h.
                    Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                image.albumId = album.id;
                image.w = 300; image.h = 200;
                album.images.add(image);
            }
            // The cover is the first photo's url, ringId/h0.jpg.
            album.cover = album.images.get(0).url;
            account.albums.add(album);
        }
        // Both modes use this one intent, and only EXTRA_RETURN_RESULT differs: true for picking a
        // photo to hand back, false for browsing.
        Intent intent = new Intent(App.getContext(), RingAlbumActivity.class)
                .putExtra(RingAlbumActivity.EXTRA_FUID, String.valueOf(account.ringId))
                .putExtra(RingAlbumActivity.EXTRA_FUTID, account.utId)
                .putExtra(RingAlbumActivity.EXTRA_FND_NAME, "")
                .putExtra("extRoleDto", new UserRoleDto(1, account.utId))
                .putExtra(RingAlbumActivity.EXTRA_RETURN_RESULT, pick)
                .putExtra(RingAlbumActivity.EXTRA_REQUESTED_ALBUM, 2);
        // setup() takes the activity through create, start, resume and visible, so the list is
        // shown and starts loading.
        RingAlbumActivity albums = Robolectric.buildActivity(RingAlbumActivity.class, intent).setup().get();
        RecyclerView list = albums.findViewById(R.id.recycler_view);
        // The wait holds until the adapter has the single seeded album, and layOut then binds
        // child views so getChildAt(0) is not null.
        waitUntil("the album list", () -> list.getAdapter().getItemCount() == 1, 10000);
        layOut(list);
        assertEquals("Holidays", ((TextView) list.getChildAt(0).findViewById(R.id.album_name_txt)).getText().toString());
        // The tap starts the next activity, which the caller reads through startNext.
        list.getChildAt(0).performClick();
        return albums;
    }

    @Test
    public void pickingAnAlbumPhotoReturnsIt() throws Exception {
        // In pick mode the album row leads to BookSingleAlbumImagesActivityRecycle rather than the
        // browse grid.
        RingAlbumActivity albums = openAlbums(true);
        BookSingleAlbumImagesActivityRecycle photos = startNext(albums, BookSingleAlbumImagesActivityRecycle.class);
        RecyclerView grid = photos.findViewById(R.id.bookAlbumGrid);
        waitUntil("the album photos", () -> grid.getAdapter().getItemCount() == 3, 10000);
        layOut(grid);
        // The middle photo, index 1, is the one tapped, so the result must carry images.get(1) and
        // a url ending in h1.jpg.
        ImageView cell = grid.getChildAt(1).findViewById(R.id.img);
        // a failed load shows the error image; the answer to the next-page request rebinds the cell
        // from Glide's memory cache, which shows the photo without the cross-fade
        waitUntil("the photo to show in its cell", () -> cell.getDrawable() instanceof TransitionDrawable
                || cell.getDrawable() instanceof GlideDrawable, 10000);
        // In pick mode a tap on a loaded cell sets RESULT_OK with the photo as a serializable
        // ImageInfo, which is read back through the activity's shadow.
        cell.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        ImageInfo picked = (ImageInfo) shadowOf(photos).getResultIntent().getSerializableExtra(BookSingleAlbumImagesActivityRecycle.extraImageDto);
        assertEquals(account.albums.get(0).images.get(1).id, picked.getImageId());
        // The url comes back without its prefix, exactly as stored, ringId/h1.jpg.
        assertEquals(account.ringId + "/h1.jpg", picked.getImageUrlWithoutPrefix());
    }

    @Test
    public void aNextPageOfAlbumsAnnouncesOnlyTheAlbumsItAdds() throws Exception {
        // the album list opened again, not shown until its first page is in
        Intent intent = openAlbums(false).getIntent();
        // Only create() runs, so the first page arrives while the activity is neither started nor
        // shown.
        ActivityController<RingAlbumActivity> controller = Robolectric.buildActivity(RingAlbumActivity.class, intent).create();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter();
        waitUntil("the first page of albums", () -> adapter.getItemCount() == 1, 10000);
        // an album made since comes with the next page, which the list asks for once it shows
        synchronized (server.store()) {
            Store.Album garden = new Store.Album();
            garden.name = "Garden";
            account.albums.add(garden);
        }
        // Holds positionStart and itemCount from the last insert notification; a full
        // notifyDataSetChanged reaches onChanged instead, leaves both at 0, and fails both
        // asserts.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // Completing the lifecycle shows the list, and showing it is what triggers the request for
        // the next page.
        controller.start().postCreate(null).resume().visible();
        waitUntil("the next page of albums", () -> adapter.getItemCount() == 2, 10000);
        // With Holidays at position 0, Garden is inserted at position 1 as the single new item.
        assertEquals(1, inserted[0]);
        assertEquals(1, inserted[1]);
    }

    @Test
    public void albumGridOpensTheTappedPhotoFullScreen() throws Exception {
        RingAlbumActivity albums = openAlbums(false);
        // In browse mode the album row opens AlbumGridActivity.
        AlbumGridActivity grid = startNext(albums, AlbumGridActivity.class);
        RecyclerView rows = grid.findViewById(R.id.recyclerView);
        // Only a non-empty adapter is awaited; the first row's onClick0 cell is what gets tapped.
        waitUntil("the album photos", () -> rows.getAdapter().getItemCount() > 0, 10000);
        layOut(rows);
        rows.getChildAt(0).findViewById(R.id.onClick0).performClick();
        FullImageActivity full = startNext(grid, FullImageActivity.class);
        ViewPager pager = full.findViewById(R.id.full_image_view_pager);
        // The viewer pages over all three photos of the album and opens on the tapped one at
        // position 0, whose id matches the first seeded image.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(account.albums.get(0).images.get(0).id,
                ((com.lantazo.newsfeed.adapter.FullImageAdapter) pager.getAdapter()).getImageDTOAtPosition(0).getImageId());
    }
}
