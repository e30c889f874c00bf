/*
 * Shows the images of one album in a three-column grid, fetching them from the server page by
 * page, and returns the image the user taps to the caller as the activity result. onCreate
 * registers as a packet listener, reads the album and role from the intent, then sends the first
 * page request. Replies with action 97 or 109 are parsed on the UI thread into imagesById and into
 * the images list, which the adapter reads directly. The scroll listener asks for the next page
 * using the oldest image seen so far as pivot, and isLoadingAlbum blocks further page requests
 * until a reply clears it.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.model.LiveCache;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookSingleAlbumImagesActivityRecycle extends BaseToolbarActivity implements PacketListener, View.OnClickListener {
    String logTag = "BookSingleAlbumImagesActivityRecycle";
    public static String extraFuid = "fuid",
            extraFutid = "futid",
            extraAlbum = "album",
            extraIsSameAlbum = "isSameAlbum",
            extraImgType = "imgType",
            extraImageDto = "imageDto",
            extraImgVal = "imgval";
    /**
     * Action codes this screen registers for with DataPacketQueueProcessor; the same array is
     * passed on removal in onDestroy. onReceivedMessage handles 97 and 109 and ignores any other
     * code.
     */
    private int[] actionTypes = {97, 109, 1381};
    /**
     * Shared with AlbumImageAdapter as its items list, so getAllAlbumImagesList appends here and a
     * notify call makes the new rows appear. Reassigning this field after the adapter is built
     * would leave the grid reading the old list.
     */
    private ArrayList<ImageInfo> images = new ArrayList<>();
    private Toolbar toolbar;
    private int gridSpanCount = 3;
    int defaultColumns = 2;
    boolean notMySelf;
    long profileUserId;
    ProgressDialog progressDialog;
    String albumId, albumName, coverImage;
    /**
     * True while a page request is waiting for its reply; the scroll listener sends nothing while
     * it is set.
     */
    boolean isLoadingAlbum = false;
    /**
     * Maps image id to ImageInfo; it is used to skip images already added when a page overlaps an
     * earlier one.
     */
    private HashMap<String, ImageInfo> imagesById = new HashMap<>();
    CustomGridLayoutManager layoutManager;
    int reserved, reservedExtra, totalImageCount, imgType;
    /**
     * Id of the oldest image received so far, sent as the pivot of the next page request; it is
     * null until the first image is parsed.
     */
    String lastPivotImageId = null;
    private long lastPivotTimeStamp;
    /**
     * Number of images asked for per request.
     */
    int pageSize = 10;
    UserRoleDto roleDto = new UserRoleDto();
    private RecyclerView recyclerView;
    private AlbumImageAdapter adapter;

    /**
     * Launches this screen for a result with request code 1111. The caller gets the chosen image
     * under extraImageDto and the imgType under extraImgVal. futid is stored as a long extra, and
     * the role goes under "extRoleDto".
     */
    public static void startAlbumGridActivityForResult(Activity activity, String fuid, long futid, AlbumDTO albumDto, int imgType, UserRoleDto extRoleDto) {
        Intent intent = new Intent(activity, BookSingleAlbumImagesActivityRecycle.class);
        intent.putExtra(extraFuid, fuid);
        intent.putExtra(extraFutid, futid);
        intent.putExtra(extraAlbum, albumDto);
        intent.putExtra(extraImgType, imgType);
        intent.putExtra("extRoleDto", extRoleDto);
        activity.startActivityForResult(intent, 1111);
    }

    /**
     * Registration comes before setupImageGrid sends the first request, so its reply can reach
     * onReceivedMessage. loadIntentData runs first because the request and the toolbar title need
     * albumId, profileUserId and albumName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_album_grid_recycle);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionTypes, this);
        loadIntentData();
        setupImageGrid();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // profileUserId is the user id of the profile that UserHelper returns for the role id, and
        // notMySelf is the negation of UserHelper.isMySelfOrPage for that id. Both are sent with
        // every page request.
        roleDto = RoleLoader.loadRoleIdFromIntent(roleDto, intent);
        profileUserId = UserHelper.getMyProfileOrPageProfile(roleDto.getRoleId()).getUserID();
        notMySelf = !UserHelper.isMySelfOrPage(profileUserId);
        DebugLog.errorLog(logTag, "UTID: "+profileUserId);
        AlbumDTO selectedAlbum = intent.getParcelableExtra(extraAlbum);
        // imgType defaults to -1 when the extra is missing and is handed back unchanged in the
        // result.
        imgType = intent.getIntExtra(extraImgType, -1);
        // The album extra must be present; without it these calls throw on a null selectedAlbum.
        albumId = selectedAlbum.getAlbId();
        albumName = selectedAlbum.getAlbn();
        coverImage = selectedAlbum.getCvImg();
        totalImageCount = selectedAlbum.getTotalImageCount();
    }

    private void setupImageGrid() {
        // This list is created before the adapter below is built, so both refer to the same
        // instance.
        images = new ArrayList<>();
        setupActionBar();
        LiveCache liveCache = new LiveCache(getApplicationContext());
        progressDialog = new ProgressDialog(BookSingleAlbumImagesActivityRecycle.this);
        progressDialog.setTitle(getResources().getString(R.string.fetching_data));
        progressDialog.setMessage(getResources().getString(R.string.loading_txt));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelFinishListener(this));
        try {
            // Without a connection, only a toast is shown, and the method returns before the
            // RecyclerView, adapter and scroll listener are set up.
            if (!liveCache.isConnectedToInternet()) {
                toast(getResources().getString(R.string.no_internet));
                return;
            } else {
                // The first page is requested even when profileUserId is 0 or less, but
                // isLoadingAlbum is set only for a positive id.
                if(profileUserId > 0) {
                    isLoadingAlbum = true;
                }
                // An empty pivot asks for the first page; later pages pass lastPivotImageId
                // instead.
                PacketRequests.sendAllAlbumImageListRequestWithUtid(notMySelf, profileUserId, pageSize, albumId, "", roleDto.getRoleId());
                // The dialog is dismissed first so that show() starts from a hidden dialog. After
                // a successful reply, the refresh task dismisses it again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog.show();
            }

        } catch (Exception e) {
            // Any failure while sending is only logged, and the grid is still built below.
            DebugLog.errorLog(logTag, e.getMessage());
        }
        recyclerView = findViewById(R.id.bookAlbumGrid);
        layoutManager = new CustomGridLayoutManager(BookSingleAlbumImagesActivityRecycle.this, gridSpanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumImageAdapter(BookSingleAlbumImagesActivityRecycle.this, images);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AlbumScrollListener(BookSingleAlbumImagesActivityRecycle.this));
    }

    private void setupActionBar() {
        toolbar = setupCustomActionBar(BookSingleAlbumImagesActivityRecycle.this, R.layout.custom_action_bar_profile_layout);
        configureActionBarViews();
    }

    /**
     * Hides the generic title, settings and done views of the shared toolbar layout and shows the
     * album name in its album title view; tapping the back area goes to onClick.
     */
    private void configureActionBarViews() {
        View cancelButton = toolbar.findViewById(R.id.custom_actionbar_back_selection_layout);
        cancelButton.setOnClickListener(this);
        toolbar.findViewById(R.id.title_action_bar).setVisibility(View.GONE);
        TextView titleTxt = ((TextView) toolbar.findViewById(R.id.album_title_action_bar));
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(albumName);
        toolbar.findViewById(R.id.profileSettings).setVisibility(View.GONE);
        toolbar.findViewById(R.id.txt_done).setVisibility(View.GONE);
        toolbar.findViewById(R.id.profileSettingsBtn).setVisibility(View.GONE);
    }

    public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called for each registered action; cases 97 and 109 differ only in which UI task follows the
     * parse. A reply whose success is false only clears isLoadingAlbum so that scrolling can ask
     * again. A missing success key throws JSONException, which is printed and dropped.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes atr) {

        try {
            JSONObject jsonObject = atr.getJsonObject();
            switch (atr.getAction()) {
                case 97: {
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        // Recreated if null, since getAllAlbumImagesList writes into this map.
                        if (imagesById == null) {
                            imagesById = new HashMap<>();
                        }
                        // The parse is posted to the UI thread before the refresh task. When this
                        // runs off the UI thread, both are queued in that order, so the list is
                        // filled before notifyDataSetChanged runs.
                        postAlbumImagesParse(jsonObject);
                        runOnUiThread(new DismissAndRefreshTask(BookSingleAlbumImagesActivityRecycle.this));
                    } else {
                        isLoadingAlbum = false;
                    }
                }
                break;
                case 109: {
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        if (imagesById == null) {
                            imagesById = new HashMap<>();
                        }
                        postAlbumImagesParse(jsonObject);
                        runOnUiThread(new DismissAndReloadTask(BookSingleAlbumImagesActivityRecycle.this));
                    } else {
                        isLoadingAlbum = false;
                    }
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the parse on the UI thread, so the images list the adapter reads changes only on that
     * thread. The assignment stores back the same map that getAllAlbumImagesList filled.
     */
    private void postAlbumImagesParse(final JSONObject reply) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imagesById = getAllAlbumImagesList(reply, albumName, albumId);
            }
        });
    }

    /**
     * Binds the shared images list to grid cells: each cell loads its image URL with Glide and,
     * when tapped, returns that image to the caller.
     */
    public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.AlbumImageViewHolder> {
        ArrayList<ImageInfo> items;
        private Activity context;
        final BookSingleAlbumImagesActivityRecycle activity = BookSingleAlbumImagesActivityRecycle.this;

        public AlbumImageAdapter(BookSingleAlbumImagesActivityRecycle context, ArrayList<ImageInfo> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public AlbumImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.grid_photo_item, parent, false);
            return new AlbumImageViewHolder(v);
        }

        /**
         * Glide shows a half-size thumbnail first, a gray placeholder while loading and an error
         * drawable on failure, and caches the transformed result on disk.
         */
        @Override
        public void onBindViewHolder(AlbumImageViewHolder holder, int position) {
            Glide.with(holder.image.getContext()).load(items.get(position).getImageUrl()).thumbnail(0.5f).crossFade().centerCrop().placeholder(R.color.rng_gray_lite).error(R.drawable.image_load_error).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
            // A new listener is made on each bind with the current position, so a recycled holder
            // picks up its new item.
            holder.image.setOnClickListener(new ImageSelectClickListener(AlbumImageAdapter.this, position));
        }

        /**
         * The count follows the shared list, so it grows as pages are parsed.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        public class AlbumImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public AlbumImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img);
                // The check overlay of grid_photo_item is hidden; selection happens by tapping the
                // image.
                View view = itemView.findViewById(R.id.checkView);
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adds each entry of the reply's imageList that CommonUtils turns into a non-null ImageInfo
     * and whose imgId is not yet in imagesById, appending it to images in reply order. Any
     * exception stops the loop and returns the map as filled so far; images added before the
     * exception stay in the list. The map returned is imagesById itself.
     */
    public HashMap<String, ImageInfo> getAllAlbumImagesList(JSONObject jsonObject, String albumName, String albumId) {
        try {
            JSONArray jArray = jsonObject.getJSONArray(RequestKeys.imageList);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jobject = jArray.getJSONObject(i);
                ImageInfo image = CommonUtils.getSingleImageObjectFromJson("pro", jobject, albumName, albumId);
                if (image != null) {
                    if (!imagesById.containsKey(jobject.getString("imgId"))) {
                        imagesById.put(jobject.getString("imgId"), image);
                        // Example: with timestamps 500, 300, 400 in that order, the pivot becomes
                        // 500, then 300, and stays at 300 because 300 >= 400 is false. An equal
                        // timestamp also moves the pivot to the later image.
                        long imageUUIDtime = image.getImageUUID().timestamp();
                        // keep the oldest image as pivot for the next page request
                        if (lastPivotImageId == null || (lastPivotImageId != null && lastPivotTimeStamp >= imageUUIDtime)) {
                            lastPivotTimeStamp = imageUUIDtime;
                            lastPivotImageId = image.getImageId();
                            DebugLog.debugLog(logTag, "lastPivotTimeStamp :" + lastPivotTimeStamp + " pivotId:" + lastPivotImageId);
                        }
                        // images and imagesById receive the same entries, in the same order.
                        images.add(image);
                    }
                }
            }
        } catch (Exception e) {
            return imagesById;
        }
        return imagesById;
    }

    /**
     * Notifies only the last position, so it suits a single append; the size check avoids
     * notifying position -1 on an empty list.
     */
    final synchronized void notifyLastItemInserted() {
        if (images.size() > 0) {
            adapter.notifyItemInserted(images.size() - 1);
        }
    }

    /**
     * Runs on the UI thread after a 97 reply: it redraws the whole grid, clears isLoadingAlbum so
     * scrolling can load more, and closes the progress dialog. The weak reference lets a queued
     * task skip its work once the activity is gone, and any exception in the body is dropped.
     */
    class DismissAndRefreshTask implements Runnable {

        WeakReference<BookSingleAlbumImagesActivityRecycle> contributorsActivityWeakReference;

        DismissAndRefreshTask(BookSingleAlbumImagesActivityRecycle instance) {
            contributorsActivityWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void run() {

            BookSingleAlbumImagesActivityRecycle instance = contributorsActivityWeakReference.get();
            if (instance != null) {
                try {
                    instance.adapter.notifyDataSetChanged();
                    isLoadingAlbum = false;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Does the same work as DismissAndRefreshTask, for 109 replies.
     */
    class DismissAndReloadTask implements Runnable {

        WeakReference<BookSingleAlbumImagesActivityRecycle> contributorsActivityWeakReference;

        DismissAndReloadTask(BookSingleAlbumImagesActivityRecycle instance) {
            contributorsActivityWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void run() {

            BookSingleAlbumImagesActivityRecycle instance = contributorsActivityWeakReference.get();
            if (instance != null) {
                try {
                    instance.adapter.notifyDataSetChanged();
                    isLoadingAlbum = false;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Requests the next page of images once the grid is scrolled to its last item.
     */
    class AlbumScrollListener extends RecyclerView.OnScrollListener {

        WeakReference<BookSingleAlbumImagesActivityRecycle> contributorsActivityWeakReference;

        AlbumScrollListener(BookSingleAlbumImagesActivityRecycle instance) {
            contributorsActivityWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            BookSingleAlbumImagesActivityRecycle instance = contributorsActivityWeakReference.get();
            if (instance != null) {
                instance.layoutManager = (CustomGridLayoutManager) recyclerView.getLayoutManager();
                int visibleImgCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Example: with 10 items, the first visible at 4 and 6 visible, 10 <= 4 + 6 holds,
                // so the next page is requested. The flag is set before sending, so later scroll
                // events send nothing until a reply clears it.
                if (!isLoadingAlbum && (totalItemCount <= (firstVisibleItem + visibleImgCount))) {
                    isLoadingAlbum = true;
                    // With no positive profile id, no request is sent.
                    if (instance.profileUserId <= 0) {
                    } else {
                        PacketRequests.sendAllAlbumImageListRequestWithUtid(notMySelf, profileUserId, pageSize, albumId, lastPivotImageId, roleDto.getRoleId());
                    }
                }
            }
        }
    }

    /**
     * Returns the tapped image and imgType to the caller with RESULT_OK, then closes the screen;
     * pos is the adapter position at bind time.
     */
    class ImageSelectClickListener implements View.OnClickListener {
        int pos;
        AlbumImageAdapter adapter;

        ImageSelectClickListener(AlbumImageAdapter adapter, int pos) {
            this.pos = pos;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // CommonUtils.debugEnabled is set to true on each way out of this screen: picking an
            // image, the toolbar back area, the back key and onDestroy.
            CommonUtils.debugEnabled = true;
            Intent returnIntent = new Intent();
            returnIntent.putExtra(extraImageDto, adapter.items.get(pos));
            returnIntent.putExtra(extraImgVal, imgType);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Only the toolbar back area is handled; it closes the screen without setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_actionbar_back_selection_layout:
                CommonUtils.debugEnabled = true;
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        CommonUtils.debugEnabled = true;
        finish();
        super.onBackPressed();
    }

    /**
     * No local data is used here; the empty body satisfies PacketListener.
     */
    @Override
    public void onLocalDataReceived(int id, Object value) {
    }

    @Override
    protected void onDestroy() {
        // This sets debugEnabled on com.lantazo.ring.CommonUtils, not on the imported
        // com.lantazo.utils.CommonUtils used elsewhere in this class.
        com.lantazo.ring.CommonUtils.debugEnabled = true;
        // Unregisters with the same action array, so no replies reach this activity after it is
        // gone. The dialog is dismissed if it is still showing before the window is destroyed.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionTypes, this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
