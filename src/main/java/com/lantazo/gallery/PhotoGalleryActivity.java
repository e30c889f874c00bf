/*
 * Runs a two-level photo picker on one screen. Without a known album id it builds the album list
 * in the background and shows it sorted by name; with an id already in AlbumStore.albumsById it
 * shows that album's images. Tapping an album restarts this activity with the id, and tapping an
 * image moves on to PhotoSortrActivity.
 */
package com.lantazo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.PhotoSortrActivity;

import java.util.ArrayList;
import java.util.Collections;

public class PhotoGalleryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    int selectionMode = 2;
    long roleId = 0;
    long albumId = 0;
    AlbumAdapter albumAdapter;
    ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recylerview_list);
        getSupportActionBar().setTitle(getString(R.string.choose_photos));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.recyclerView = findViewById(R.id.recyclerview);
        // Both album covers and images are laid out three per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("albumId")) {
                albumId = intent.getLongExtra("albumId", 0);
            }
            // Read even when no album id is given, so the album list and the image grid pass the
            // same values on to the next screen.
            selectionMode = intent.getIntExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, 2);
            roleId = intent.getLongExtra("ext_role_id", 0);
        }

        // An id of 0, or one missing from the map, means no cached album matches, so the map is
        // emptied and rebuilt rather than showing an absent album.
        if (albumId == 0 || !AlbumStore.albumsById.containsKey(albumId)) {
            AlbumStore.albumsById.clear();
            new LoadAlbumsTask(this).execute();
        } else {
            Album album = AlbumStore.albumsById.get(albumId);
            imageAdapter = new ImageAdapter(album.getImagePathList(), this, selectionMode, roleId);
            recyclerView.setAdapter(imageAdapter);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {
        Activity activity;

        public LoadAlbumsTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; the album map is read only after this returns, in
            // onPostExecute.
            AlbumStore.collectPhoneAlbumsImages(activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Copies the map's values into a list so they can be sorted, then orders them by name
            // before building the adapter on the main thread.
            ArrayList<Album> albums = new ArrayList<>();
            for (Album album :
                    AlbumStore.albumsById.values()) {
                albums.add(album);
            }
            Collections.sort(albums, new AlbumNameComparator(this));
            albumAdapter = new AlbumAdapter(albums, PhotoGalleryActivity.this, selectionMode, roleId);
            recyclerView.setAdapter(albumAdapter);

            albumAdapter.notifyDataSetChanged();
        }
    }
}
