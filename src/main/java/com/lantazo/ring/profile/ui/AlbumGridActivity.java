/*
 * Shows the images of one album in a grid and keeps them in step with server replies. onCreate
 * reads the profile id, album and role from the intent. It builds the adapter over an id-to-image
 * map, registers for a fixed set of action codes and requests a first page of ten. Replies arrive
 * in onReceivedMessage, which parses image lists into the map and the adapter, or posts the
 * reply's content id to the UI thread through small Runnable classes. The registration made in
 * onCreate is removed in onDestroy.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.profile.ui.variableGridRecycleView.CustomLayoutManager;
import com.lantazo.ring.profile.ui.variableGridRecycleView.GridRecycleAdapter;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;
import com.lantazo.widgets.SlowScrollRecylerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumGridActivity extends BaseToolbarActivity implements PacketListener {

    /**
     * Keys written by startAlbumGridActivity, while onCreate reads with RingAlbumActivity's
     * constants, so both sets must hold the same strings or the extras come back empty.
     */
    public static String fuidExtra = "fuid";
    public static String futidExtra = "futid";
    public static String albumExtra = "album";
    private SlowScrollRecylerView recyclerView;
    /**
     * Package-private so AddItemsRunnable can reach it when adding a batch.
     */
    GridRecycleAdapter adapter;
    private Toolbar toolbar6;
    private long profileId;
    private TextView titleView;
    private Bundle savedState;
    /**
     * Shown at the end of onCreate and dismissed once the first image list reply is handled, or
     * when the user backs out.
     */
    ProgressDialog progressDialog;
    private String profileUtid;
    public UserProfile profile;
    private AlbumDTO album;
    /**
     * Maps image id to image and is shared with the adapter. parseAlbumImages skips ids already
     * here, and deletePhoto removes them, so a deleted id can be added again by a later page.
     */
    private ConcurrentHashMap<String, ImageInfo> photosById;
    /**
     * Holds only the images added by the latest parse; it is cleared at the start of each parse
     * and copied before it leaves this thread.
     */
    private List<ImageInfo> photos;
    private String TAG = "AlbumGridActivity";
    /**
     * Same object as this; used to post Runnables from onReceivedMessage.
     */
    private AlbumGridActivity self;
    /**
     * True only between onResume and onPause. Action 109 image lists are parsed only while it is
     * true, while 97 replies are parsed regardless.
     */
    private boolean resumed = false;
    /**
     * Set in onCreate from the UserHelper check and passed as the first argument of every page
     * request in loadPage.
     */
    private boolean isMyAlbum;
    // server actions this screen listens for
    private int[] actionCodes = {109, 97, 246, 184, 1384, 181, 1381, 1183};
    /**
     * Replaced in onCreate by the role read from the intent; its role id goes into every page
     * request.
     */
    private UserRoleDto roleDto = new UserRoleDto();


    public static void startAlbumGridActivity(Activity activity, String fuid, long futId, AlbumDTO albumDTO, UserRoleDto roleDto) {
        // The role travels under the literal key "extRoleDto", which RoleLoader must read back in
        // onCreate.
        Intent intent = new Intent(activity,
                AlbumGridActivity.class);

        intent.putExtra(AlbumGridActivity.fuidExtra, fuid);
        intent.putExtra(AlbumGridActivity.futidExtra, futId);
        intent.putExtra(AlbumGridActivity.albumExtra, albumDTO);
        intent.putExtra("extRoleDto", roleDto);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_grid);
        this.savedState = savedInstanceState;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setSpeed(0.5f);

        // The album extra must be present, since loadPage reads its id and name without a null
        // check.
        profileUtid = getIntent().getStringExtra(RingAlbumActivity.EXTRA_FUID);
        album = (AlbumDTO) getIntent().getParcelableExtra(RingAlbumActivity.EXTRA_ALBUM);
        // Defaults to 0 when the extra is missing, which leads to the user details request below
        // instead of a profile lookup.
        profileId = getIntent().getLongExtra(RingAlbumActivity.EXTRA_FUTID, 0l);
        roleDto = RoleLoader.loadRoleIdFromIntent(roleDto, getIntent());


        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        Drawable icon = getApplicationContext().getResources().getDrawable(R.drawable.ringprogress);
        progressDialog.setIndeterminateDrawable(icon);

        photosById = new ConcurrentHashMap<>();
        // The adapter gets the same map instance the activity fills, so both see the same set of
        // image ids.
        adapter = new GridRecycleAdapter(this, profileId, photosById, roleDto);
        CustomLayoutManager mg = new CustomLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(mg);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        self = this;
        // Both branches load the profile the same way and differ only in the isMyAlbum value later
        // sent with each page request.
        if (profileId != 0) {
            if (UserHelper.isMySelfOrPage(profileId)) {
                profile = UserHelper.getMyProfileOrPageProfile(profileId);
                isMyAlbum = false;
            } else {
                profile = UserHelper.getMyProfileOrPageProfile(profileId);
                isMyAlbum = true;
            }
        } else {
            PacketRequests.sendUserDetailsRequest(profileId, profileUtid);
        }
        // Registering before loadPage below lets the reply to the first page request reach
        // onReceivedMessage.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        progressDialog.setMessage(getString(R.string.fetching_image_server));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(true);


        toolbar6 = setupCustomActionBar(this, R.layout.custom_actionbar_layout_with_selection_style);
        titleView = toolbar6.findViewById(R.id.actionbar_title);
        LinearLayout backButton = toolbar6.findViewById(R.id.actionbar_back_selection_layout);

        backButton.setOnClickListener(new BackClickListener(this));

        // First request: ten images starting from an empty next-page utid. It must follow the
        // toolbar setup because loadPage writes to titleView.
        loadPage(10, "");
        // onResume runs after onCreate and sets this to true, so a 109 reply arriving before then
        // is dropped.
        resumed = false;
        adapter.setLoadMoreListener(new GalleryLoadMoreListener(this));

    }

    /**
     * Requests count images of this album after nextPageUtid and sets the toolbar title to the
     * album name on each call.
     */
    final void loadPage(int count, String nextPageUtid) {
        PacketRequests.sendAllAlbumImageListRequestWithUtid(isMyAlbum, profileId, count, album.getAlbId(), nextPageUtid, roleDto.getRoleId());
        titleView.setText(album.getAlbn());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismissing before finish keeps the dialog from staying attached to a finishing window.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onLocalDataReceived(int actionType, Object data) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes requestEventDTO) {
        try {
            JSONObject rootObject = requestEventDTO.getJsonObject();
            switch (requestEventDTO.getAction()) {
                case 109:
                    if (rootObject.getBoolean(RequestKeys.success)) {
                        // While paused, a successful 109 reply is ignored and the dialog stays up.
                        if (resumed) {
                            progressDialog.dismiss();
                            parseAlbumImages(rootObject);
                        }
                    } else {
                        runOnUiThread(new DismissDialogTask(this));
                    }
                    break;
                case 97:
                    if (rootObject.getBoolean(RequestKeys.success)) {
                        progressDialog.dismiss();
                        parseAlbumImages(rootObject);
                    } else {
                        runOnUiThread(new DismissDialogTaskAlt(this));
                    }
                    break;
                case 181:
                    // Acts only when actT is 2; other actT values of this action are ignored.
                    // Action 1183 below has the same check.
                    if (rootObject.getInt("actT") == 2) {
                        if (rootObject.getBoolean(RequestKeys.success)) {
                            String contentId = rootObject.getString("cntntId");
                            self.runOnUiThread(new CommentCounterIncrementRunnable(this, contentId));
                        }
                    }

                    break;
                case 1381:
                    // Unlike 181 and 1183, this action has no actT check.
                    if (rootObject.getBoolean(RequestKeys.success)) {
                        String cntntId = rootObject.getString("cntntId");
                        self.runOnUiThread(new CommentCounterIncrementTask(this, cntntId));
                    }
                    break;
                case 1183:
                    if (rootObject.getInt("actT") == 2) {
                        if (rootObject.getBoolean(RequestKeys.success)) {
                            String contentId = rootObject.getString("cntntId");
                            self.runOnUiThread(new CommentCounterDecrementRunnable(this, contentId));
                        }
                    }


                    break;
                case 184:
                    if (rootObject.getInt("actT") == 2) {
                        if (rootObject.getBoolean(RequestKeys.success)) {
                            String contentId = rootObject.getString("cntntId");
                            int likeUnlike = rootObject.getInt("lkd");
                            self.runOnUiThread(new LikeUpdateRunnable(this, contentId, likeUnlike));
                        }
                    }
                    break;
                case 246:
                    if (rootObject.getBoolean(RequestKeys.success)) {
                        JSONArray imgIds = rootObject.getJSONArray("imgIds");
                        // Only the first id in imgIds is passed on, even when the reply lists
                        // several.
                        String imgId = imgIds.optString(0);
                        self.runOnUiThread(new DeletePhotoRunnable(this, imgId));
                    }
                    break;
                case 1384:
                    // Both success and an actT of 2 are required, in one condition instead of
                    // nested checks.
                    if (rootObject.getBoolean(RequestKeys.success) && rootObject.getInt("actT") == 2) {
                        String contentId = rootObject.getString("cntntId");
                        int likeUnlike = rootObject.getInt("lkd");
                        self.runOnUiThread(new UnlikeUpdateRunnable(this, contentId, likeUnlike));
                    }

                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the image from the map, then from the adapter, keeping the two in step; synchronized
     * so two deletes do not interleave.
     */
    public synchronized void deletePhoto(String imageId) {
        photosById.remove(imageId);
        adapter.deletePhoto(imageId);
    }

    /**
     * Accepts the reply only when its albId equals this album's id. Each image is built by
     * CommonUtils and kept when its id is new to photosById, the model is non-null and its album
     * id matches. For example, a page of 10 with 3 ids already in the map adds 7. An exception
     * stops the loop and is logged, but images added before it are still shown.
     */
    private void parseAlbumImages(JSONObject rootObject) {

        try {
            if (photos != null)
                photos.clear();

            String albumId = rootObject.getString("albId");
            if (albumId.equals(album.getAlbId())) {
                JSONArray imagesArray = rootObject.getJSONArray(RequestKeys.imageList);
                for (int i = 0; i < imagesArray.length(); i++) {

                    String albId = rootObject.optString("albId");
                    JSONObject imageObject = imagesArray.getJSONObject(i);
                    ImageInfo imageModel = CommonUtils.getSingleImageObjectFromJson("pro", imageObject, null, null);
                    if (!photosById.containsKey(imageObject.getString("imgId"))) {
                        if (imageModel != null) {
                            if (photos == null) {
                                photos = new ArrayList<>();
                            }
                            imageModel.setAlbId(albId);
                            if (imageModel.getAlbumId().equals(album.getAlbId())) {
                                photosById.put(imageObject.getString("imgId"), imageModel);
                                photos.add(imageModel);
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        if (photos.size() > 0) {
            // A copy is handed to the UI thread, so the clear at the start of the next parse
            // cannot change the list being added.
            showPhotos(new ArrayList<ImageInfo>(photos));
        }

    }


    private void showPhotos(ArrayList<ImageInfo> photos) {
        // The adapter is changed on the UI thread through AddItemsRunnable.
        runOnUiThread(new AddItemsRunnable(this, photos));
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same action code array used when registering in onCreate.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }
}
