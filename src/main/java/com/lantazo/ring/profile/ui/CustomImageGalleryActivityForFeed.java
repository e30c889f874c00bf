/*
 * Shows the device's photos in a three-column grid so the user can pick up to a set number of
 * images for a feed post, with a camera cell first in the all-photos album. After the storage
 * permissions are granted, loadAlbums builds the collections, reads any earlier picks from the
 * launching intent and starts the album loader. Taps flow through toggleSelection, which keeps
 * selectedPhotos in pick order and renumbers the badges. Photos taken with the camera are
 * media-scanned and passed to onPhotoCaptured. Tapping done runs ImageLoadTask in the background,
 * which turns each pick into an ImageSource and returns the list under "imgPaths".
 */
package com.lantazo.ring.profile.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.newsfeed.ImageSaveUtils;
import com.lantazo.newsfeed.model.ImageSource;
import com.lantazo.ring.ImageUtils;
import com.lantazo.ring.camera.CameraActivity;
import com.lantazo.ring.profile.ui.album.Album;
import com.lantazo.ring.profile.ui.album.AlbumChoiceDialog;
import com.lantazo.ring.profile.ui.album.AlbumLoader;
import com.lantazo.ring.profile.ui.album.Photo;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomImageGalleryActivityForFeed extends BaseToolbarActivity implements View.OnClickListener {


    private Toolbar toolbar5;
    private TextView title, doneText;
    private LinearLayout settingsLayout;
    /**
     * Built in setupRecyclerView, so it stays null if the layout has no grid view.
     */
    GalleryAdapter adapter;
    AlbumChoiceDialog selectedDialog;
    ArrayList<Album> albums;
    ArrayList<Photo> allPhotos;
    /**
     * Keyed by photo URI. Insertion order is pick order, which toggleSelection and ImageLoadTask
     * rely on for numbering and for the order of the returned list.
     */
    LinkedHashMap<String, Photo> selectedPhotos;
    /**
     * The all-photos album sits under key 0L and is inserted first, so it stays first when albums
     * is rebuilt from these values.
     */
    LinkedHashMap<Long, Album> albumMap;
    Album allPhotosAlbum;
    /**
     * Index into albums. Index 0 is the all-photos album, the only one whose grid starts with the
     * camera cell.
     */
    int currentAlbumIndex;
    private ProgressDialog progressDialog;
    /**
     * Earlier uploads of source type 3, keyed by main URL. It stays null when the intent has no
     * "UploadImageDTOs_selected" extra.
     */
    private Map<String, ImageSource> preselectedMedia;
    private int pendingCount = 0;
    private int pendingAlbumId = -1;
    /**
     * Selection limit from the intent. At the default of 0, size() >= maxImages already holds for
     * an empty map, so every pick and the camera show the limit toast.
     */
    private int maxImages = 0;
    /**
     * Defaults to 1. When it is 2, a successful ImageLoadTask neither sets a result nor finishes.
     */
    private int workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_gallery_activity_feed);
        allPhotosAlbum = new Album(getString(R.string.all_photos));

        setupActionBar();

        // Both storage permissions must already be granted to load at once. Otherwise, request
        // code 5 is handled in onRequestPermissionsResult, which calls loadAlbums only if both are
        // granted.
        if (PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(this) && PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(this)) {
            loadAlbums();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
        }

    }


    private void loadAlbums() {

        // Must run first: readIntentExtras writes into selectedPhotos, and updateTitle reads
        // albums.get(0).
        initCollections();

        readIntentExtras();
        updateTitle();

        // The adapter is created before the loader starts, so it already exists when the loader's
        // callback runs.
        setupRecyclerView();


        // Loading fills albumMap, starting from the all-photos entry made in initCollections.
        AlbumLoader.getPhoneAlbums(this, albumMap, new FeedGalleryCallback(this));
    }


    private void setupRecyclerView() {
        RecyclerView rv = findViewById(R.id.gridview);
        if (rv != null) {
            rv.setLayoutManager(new CustomGridLayoutManager(this, 3));
            adapter = new GalleryAdapter(this);
            rv.setAdapter(adapter);
        }
    }


    private void openCamera() {

        if (PermissionHelper.check_CAMERA_Permission(this)) {

            // The camera activity is started only when a memory card is available, and its result
            // arrives in onActivityResult under request code 1113.
            if (CommonUtils.checkMemoryCardAvailability()) {
                Intent intent = new Intent(CustomImageGalleryActivityForFeed.this, CameraActivity.class);
                startActivityForResult(intent, 1113);
            } else {
                ImageSaveUtils.toast(this, "This feature require memory card availability");
            }


        } else {
            //request permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);

        }

    }


    private void readIntentExtras() {

        Intent intent = getIntent();
        workId = intent.getIntExtra("workId", 1);
        maxImages = intent.getIntExtra("maxImages", 0);
        if (intent.hasExtra("UploadImageDTOs_selected")) {

            ArrayList<ImageSource> previousSelected = (ArrayList<ImageSource>) intent.getSerializableExtra("UploadImageDTOs_selected");
            preselectedMedia = new HashMap<>();

            for (ImageSource previousItem : previousSelected) {
                // Only source type 3 entries are kept, so ImageLoadTask can reuse their stored URL
                // and size instead of reprocessing the file.
                if (previousItem.getSourceType() == 3) {
                    preselectedMedia.put(previousItem.getMainUrl(), previousItem);
                }
            }
        }

        if (intent.hasExtra("imgPaths_selected")) {
            ArrayList<String> imgUrls = intent.getStringArrayListExtra("imgPaths_selected");
            // Badges are numbered from 1 in list order. For ["a","b"], a gets 1 and b gets 2. A
            // repeated path replaces the earlier Photo but keeps its first map position, while the
            // counter still advances.
            int count = 1;
            for (String item : imgUrls) {

                Photo photo = new Photo();
                photo.setPhotoUri(item);
                photo.setChecked(true);
                photo.setCheckedInt(count);
                selectedPhotos.put(item, photo);
                count++;

            }
        }
    }


    private void initCollections() {
        selectedPhotos = new LinkedHashMap<>();
        this.albumMap = new LinkedHashMap<>();
        // The all-photos album goes into both collections at index/key 0, which is what makes
        // currentAlbumIndex 0 mean all photos.
        this.albumMap.put(0L, allPhotosAlbum);
        this.albums = new ArrayList<>();
        this.albums.add(allPhotosAlbum);
        this.allPhotos = new ArrayList<>();
        this.currentAlbumIndex = 0;

    }

    private void setupActionBar() {
        toolbar5 = setupCustomActionBar(this, R.layout.custom_action_bar_profile_layout);
        bindActionBarViews();
    }


    private void bindActionBarViews() {


        LinearLayout backBtn = toolbar5.findViewById(R.id.custom_actionbar_back_selection_layout);
        backBtn.setOnClickListener(this);
        title = toolbar5.findViewById(R.id.title_action_bar);
        title.setText(getString(R.string.all_photos));
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.album_picker_arrow, 0, 0, 0);
        doneText = toolbar5.findViewById(R.id.txt_done);
        doneText.setVisibility(View.GONE);
        doneText.setOnClickListener(this);
        settingsLayout = toolbar5.findViewById(R.id.profileSettings);
        View showClose = toolbar5.findViewById(R.id.profileSettingsBtn);
        showClose.setVisibility(View.GONE);

        title.setOnClickListener(this);


    }

    /**
     * Closes only the dialog most recently made by showProgress, because each call replaces the
     * field.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void showProgress() {

        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(getString(R.string.loading_image));
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }


    /**
     * A name longer than 15 characters is cut to 12 plus "...". A 20-character name becomes 15
     * characters. The "(n/max)" count appears only when something is picked and more than one
     * image is allowed, for example "Camera (2/5)".
     */
    final void updateTitle() {
        String albumName = albums.get(currentAlbumIndex).getName();
        String selected = " (" + selectedPhotos.size() + "/" + maxImages + ")";
        if (albumName.length() > 15) {
            albumName = albumName.substring(0, 12) + "...";
        }
        // The done button and settings layout appear only while at least one photo is picked.
        if (selectedPhotos.size() > 0) {
            doneText.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
            if (maxImages != 1) {
                title.setText(albumName + selected);
            } else {
                title.setText(albumName);
            }


        } else {
            doneText.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
            title.setText(albumName);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);

        if (resultCode == RESULT_OK) {
            // A 1111 result is forwarded unchanged to this activity's caller, tagged with
            // whichSource 1.
            if (requestCode == 1111 && data != null) {
                data.putExtra("whichSource", 1);
                setResult(resultCode, data);
                finish();
            } else if (requestCode == 1113) {
                Bundle bundle = data.getExtras();
                String path = bundle.getString("path");
                // The dialog stays up while the captured file is media-scanned. The listener
                // receives the scan result.
                showProgress();
                MediaScannerConnection.scanFile(this, new String[]{path}, null, new ScanCompletedListener(this));
            }
        }
    }


    /**
     * Resolves the captured URI to a Photo through the loader, which may add entries to albumMap.
     * If the map grew, albums is rebuilt from its values, and all photos stays at index 0.
     */
    final void onPhotoCaptured(Uri uri) {
        Photo photo = AlbumLoader.getSingleImageMetaData(this, uri, albumMap);
        if (albums.size() != albumMap.size()) {
            albums = new ArrayList<>(albumMap.values());
        }
        if (photo != null) {
            allPhotosAlbum.addPhotoToAlbum(photo);
            photo.setChecked(true);
            // The new photo joins the selection only while under the limit, and its badge number
            // is the new selection size.
            if (selectedPhotos.size() < maxImages) {
                selectedPhotos.put(photo.getPhotoUri(), photo);
                photo.setCheckedInt(selectedPhotos.size());
                // Posted to the UI thread because the adapter change must happen there, while this
                // method may be reached from a scan callback.
                runOnUiThread(new FeedItemAddRunnable(this, photo));
            }
        }
    }


    /**
     * Turns the selection into ImageSource results off the main thread, under a non-cancelable
     * progress dialog.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog progressDialog;
        private Activity activity;
        ArrayList<ImageSource> results;

        public ImageLoadTask(Activity activity) {
            this.activity = activity;
        }


        @Override
        protected void onPreExecute() {
            results = new ArrayList<>();


            progressDialog = new ProgressDialog(CustomImageGalleryActivityForFeed.this);
            progressDialog.setMessage(getString(R.string.getting_image));
            progressDialog.setCancelable(false);
            if (progressDialog != null) progressDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The flag is set by each entry in turn, so it ends up reflecting the last selected
            // photo. With an empty selection it stays false and the error path runs.
            boolean isSucceeded = false;
            for (Map.Entry<String, Photo> entry : selectedPhotos.entrySet()) {

                ImageSource source;
                String selectedUrl = entry.getValue().getPhotoUri();
                // images that were already uploaded keep their existing url and size
                if (preselectedMedia != null && preselectedMedia.containsKey(selectedUrl)) {
                    // A reused upload keeps its stored URL and dimensions, and the local path is
                    // recorded as the original path.
                    source = new ImageSource("");
                    source.setOriginalPath(selectedUrl);
                    source.setUrl(preselectedMedia.get(selectedUrl).getUrl());
                    source.setImageHeight(preselectedMedia.get(selectedUrl).getImageHeight());
                    source.setImageWidth(preselectedMedia.get(selectedUrl).getImageWidth());
                } else {
                    source = ImageUtils.getRotatedImagePathForUpload1(selectedUrl, "fd");
                    source.setOriginalPath(selectedUrl);
                }

                // A null URL means the image could not be prepared, and that entry is left out of
                // results.
                if (source.getUrl() != null) {
                    source.setSourceType(3);
                    source.setMainUrl(selectedUrl);
                    source.setOriginalPath(selectedUrl);
                    results.add(source);
                    isSucceeded = true;
                } else {
                    isSucceeded = false;
                }
            }
            return isSucceeded;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is only dismissed while the activity is still alive, so a finishing
            // window is not touched.
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            if (result) {

                if (workId != 2) {
                    Intent intent = new Intent();
                    intent.putExtra("imgPaths", results);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_gallery_pick), Toast.LENGTH_LONG).show();
                finish();
            }

        }


    }


    private void runImageLoadTask() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Runs on the thread pool so the conversion is not queued behind other tasks on the
            // serial default executor.
            new ImageLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ImageLoadTask(this).execute();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_action_bar:
                if (albumMap != null && albumMap.size() > 0) {
                    // The dialog gets a fresh list of albumMap values and the current index.
                    // PhotosApplyCallback handles the chosen album.
                    selectedDialog = AlbumChoiceDialog.getDialog(this, new ArrayList<Album>(albumMap.values()), currentAlbumIndex, false, new PhotosApplyCallback(this));
                    selectedDialog.show(getSupportFragmentManager(), "Choice");
                }
                break;

            case R.id.txt_done:
                runImageLoadTask();
                break;
            case R.id.custom_actionbar_back_selection_layout:
                ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
                break;

        }
    }


    /**
     * Position 0 of the all-photos album opens the camera if the limit allows. Other cells toggle
     * selection: multi-pick mode renumbers the badges, and single-pick mode swaps the one selected
     * photo.
     */
    final void toggleSelection(int position, Photo photo) {
        // the first cell of the all-photos album is the camera shortcut
        if (currentAlbumIndex == 0 && position == 0) {
            if (selectedPhotos.size() < maxImages) {
                openCamera();
            } else {
                ImageSaveUtils.toast(this, getString(R.string.max_selection_limit_reached));
            }
        } else {
            if (maxImages != 1) {
                if (photo.isChecked()) {
                    photo.setChecked(false);
                    adapter.updateItem(photo);
                    selectedPhotos.remove(photo.getPhotoUri());
                    // Renumbers the remaining picks in pick order. With A=1, B=2, C=3, unchecking
                    // B leaves A=1 and C=2.
                    int count = 1;
                    for (Map.Entry<String, Photo> entry : selectedPhotos.entrySet()) {
                        Photo photo_lc = entry.getValue();
                        photo_lc.setCheckedInt(count);
                        adapter.updateItem(photo_lc);
                        count++;
                    }


                } else {

                    // Picking is refused at the limit. The early return also skips updateTitle,
                    // which has nothing to change.
                    if (selectedPhotos.size() >= maxImages) {
                        ImageSaveUtils.toast(this, getString(R.string.max_selection_limit_reached));
                        return;
                    } else {
                        photo.setChecked(true);
                        selectedPhotos.put(photo.getPhotoUri(), photo);
                        // A new pick is numbered after the existing ones, so the third photo
                        // picked shows 3.
                        photo.setCheckedInt(selectedPhotos.size());
                        adapter.updateItem(photo);
                    }

                }
            } else if (maxImages == 1) {
                // In single-pick mode, tapping the selected photo clears the selection. Tapping
                // another photo unchecks the old one and selects the new one.
                if (selectedPhotos.size() > 0) {

                    for (Map.Entry<String, Photo> entry : selectedPhotos.entrySet()) {
                        Photo photo_lc = entry.getValue();
                        selectedPhotos.clear();
                        if (photo != null) {
                            if (photo.isChecked()) {
                                photo.setChecked(false);
                            } else {
                                photo_lc.setChecked(false);
                                adapter.updateItem(photo_lc);
                                photo.setChecked(true);
                                selectedPhotos.put(photo.getPhotoUri(), photo);
                            }
                        }
                    }


                } else {
                    photo.setChecked(true);
                    selectedPhotos.put(photo.getPhotoUri(), photo);
                }
                adapter.updateItem(photo);
            }
            updateTitle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 5:
                // Both storage results must be present and granted. A denial closes the activity,
                // since the gallery cannot load.
                if (grantResults != null && grantResults.length > 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        loadAlbums();


                    } else {
                        Toast.makeText(this, getString(R.string.storage_permi_denied), Toast.LENGTH_SHORT).show();
                        CustomImageGalleryActivityForFeed.this.finish();
                    }
                }
                break;

            case 2:

                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (CommonUtils.checkMemoryCardAvailability()) {
                            Intent intent = new Intent(CustomImageGalleryActivityForFeed.this, CameraActivity.class);
                            startActivityForResult(intent, 1113);
                        } else {
                            ImageSaveUtils.toast(this, "This feature require memory card availability");
                        }

                    } else {
                        Toast.makeText(this, getString(R.string.camera_permi_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * Backs the grid. In the all-photos album, index 0 holds an empty Photo standing for the
     * camera cell, so photo indexes are shifted by one there.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {

        ArrayList<Photo> items = new ArrayList<>();
        private Context context;
        /**
         * Reference to the enclosing activity, made available to listeners built with this
         * adapter.
         */
        final CustomImageGalleryActivityForFeed feed = CustomImageGalleryActivityForFeed.this;


        public GalleryAdapter(Context c) {
            // placeholder item for the camera cell
            items.add(new Photo());
            this.context = c;
        }

        public void addItem(Photo item) {
            // Items already present, as judged by Photo.equals, are skipped. An emptied list gets
            // its camera placeholder back before the new item.
            if (items == null || items.contains(item)) {
                return;
            }

            if (items.isEmpty()) {
                items.add(new Photo());
            }
            if (item != null) {
                items.add(item);
            }


            this.notifyItemInserted(items.size() - 1);
        }

        public void updateItem(Photo item) {
            if (items.contains(item)) {
                // The payload is passed, but only the two-argument onBindViewHolder is overridden,
                // so RecyclerView rebinds the whole cell.
                this.notifyItemChanged(items.indexOf(item), item);
            }
        }

        public void addItemAtPosition(Photo item, int position) {
            if (items != null) {
                items.add(position, item);
                notifyDataSetChanged();
            }
        }


        public void clearData() {
            items.clear();
            // Keeps the camera placeholder after clearing, so position 0 still maps to the camera
            // cell.
            items.add(new Photo());
            notifyDataSetChanged();
        }

        public void addItems(ArrayList<Photo> items) {
            if (this.items != null) {
                this.items.clear();
                // The placeholder is added only for the all-photos album, matching the position-0
                // checks in onBindViewHolder and toggleSelection. Other albums start directly with
                // their photos.
                if (currentAlbumIndex == 0) {
                    this.items.add(new Photo());
                }
                this.items.addAll(items);
                this.notifyDataSetChanged();
            } else {
                this.items = new ArrayList<>(items);
                notifyDataSetChanged();
            }
        }


        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_photo_item, viewGroup, false);
            return new ImageViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ImageViewHolder viewHolder, final int position) {


            if (position == 0 && currentAlbumIndex == 0) {

                // Cancels any pending Glide load on the recycled view, so a late photo does not
                // overwrite the camera icon.
                Glide.clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.camera);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.imageView.setBackgroundResource(R.drawable.ring_color_square_shape);

            } else {
                viewHolder.imageView.setBackgroundResource(0);
                final Photo item = items.get(position);
                Glide
                        .with(viewHolder.imageView.getContext())
                        .load(item.getPhotoUri())
                        .listener(new ImageLoadListener(this, position, item))
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.color.rng_gray_lite)
                        .error(R.drawable.image_load_error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.imageView);

                if (item.isChecked()) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                    // The pick number is shown only in multi-pick mode. Single-pick mode shows
                    // just the check overlay.
                    if (maxImages != 1) {
                        viewHolder.checkLabel.setText(String.valueOf(item.getCheckedInt()));
                    } else {
                        viewHolder.checkLabel.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.checkView.setVisibility(View.GONE);
                }
            }

            // The bound position is captured in the listener, which leads to toggleSelection with
            // the matching Photo.
            viewHolder.imageView.setOnClickListener(new ItemClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // Includes the camera placeholder when present, so the all-photos album reports one
            // more than its photo count.
            return items.size();
        }


        public class ImageViewHolder extends RecyclerView.ViewHolder {


            /**
             * Photo thumbnail, also the click target for the cell.
             */
            public final ImageView imageView;
            /**
             * Overlay shown only for checked photos, and hidden on the camera cell.
             */
            private final View checkView;
            private final TextView checkLabel;


            public ImageViewHolder(View view) {
                super(view);

                imageView = (ImageView) view
                        .findViewById(R.id.img);
                checkView = view.findViewById(R.id.checkView);
                checkLabel = view.findViewById(R.id.checkTv);

            }

        }
    }


}
