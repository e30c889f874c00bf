/*
 * Lists a page's media albums in a two-column grid and keeps that list in step with server
 * packets. onCreate registers for action codes 96, 246, 254, 1012 and 255, builds the views, reads
 * the intent extras and then requests the first album page. Packet replies may arrive off the UI
 * thread, so onReceivedMessage posts list changes through small Runnable tasks and runOnUiThread.
 * Tapping an album opens its image grid. A long press on a type-2 album of the current user or
 * page opens an options sheet; the delete and rename dialogs and the cover update are handled
 * here. albumMap indexes loaded albums by id so that update packets can find the object being
 * shown.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.log.ProfileAlbumParser;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.BookSingleAlbumImagesActivityRecycle;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.ring.App;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.bottomsheet.BottomSheet;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;
import com.lantazo.utils.localization.BaseLocaleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RingAlbumActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener {
    Activity activity;
    String userId;
    long pageId;
    private long ownerId;
    private String fndName;
    /**
     * Intent extra keys. The EXTRA_FUTID value is read into pageId, which both gates and addresses
     * the album list request.
     */
    public static String EXTRA_FUID = "fuid";
    public static String EXTRA_FUTID = "futid";
    public static String EXTRA_FND_NAME = "fndName";
    public static String EXTRA_ALBUM = "album";
    /**
     * Read into ownerId with getLong, which yields 0 when the extra is absent.
     */
    public static String EXTRA_OWNER_ID = ProfileIntentKeys.pageIdKey;
    public static String EXTRA_RETURN_RESULT = "returnResult";
    public static String EXTRA_REQUESTED_ALBUM = "requestedAlbum";
    static String TAG = "RingAlbumActivity";

    View toolbar;
    private boolean returnResult;
    /**
     * Stays -1 unless EXTRA_RETURN_RESULT is present. It is passed on when an album is opened to
     * return a result.
     */
    int requestedAlbumType = -1;

    /**
     * Starts empty. The adapter copies it at construction, so the grid shows the adapter's own
     * items list.
     */
    private List<AlbumDTO> albumList;
    /**
     * Synchronized wrapper around a LinkedHashMap, so each single call locks the map and iteration
     * follows insertion order.
     */
    Map<String, AlbumDTO> albumMap;
    AlbumAdapter adapter;
    /**
     * Packet actions this activity listens to. The same array is passed to register in onCreate
     * and to unregister in onDestroy.
     */
    private int[] actionCodes = {96, 246, 254, 1012, 255};
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Paging cursor taken from the last list reply's npuuid. It is empty before the first reply,
     * and optString also yields empty when the key is missing.
     */
    private String nextPageUuid = "";
    private int pageSize = 10;
    /**
     * selectedPosition and selectedAlbum are set on a long press. selectedAlbum is the target of
     * later cover updates from onActivityResult.
     */
    private int selectedPosition = -1;
    private boolean pendingLoad;
    private AlbumDTO selectedAlbum;
    UserRoleDto roleDto = new UserRoleDto();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_album);
        // Registering before sendAlbumListRequest below ensures the list reply has a listener when
        // it arrives.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        activity = this;
        initCollections();
        // initViews must come before loadIntentExtras, which writes the title into toolbar. It
        // must also come before setupRecyclerView, which uses recyclerView and gridLayoutManager.
        initViews();
        loadIntentExtras();
        setupRecyclerView();
        sendAlbumListRequest();
    }


    /**
     * Starts this activity from a fragment, carrying the friend ids, name, role and the
     * return-result settings. requestCode and a right-to-left transition go to
     * ActivityNavUtils.startAnim.
     */
    public static void showAlbumsForResult(String fuid, long futid, String fndName, Fragment fragment, boolean returnResult, int requestedAlbum, int requestCode, UserRoleDto roleDto) {
        Intent intent = new Intent(fragment.getContext(), RingAlbumActivity.class);
        intent.putExtra(EXTRA_FUID, fuid);
        intent.putExtra(EXTRA_FUTID, futid);
        intent.putExtra(EXTRA_FND_NAME, fndName);
        intent.putExtra("extRoleDto", roleDto);
        intent.putExtra(EXTRA_RETURN_RESULT, returnResult);
        intent.putExtra(EXTRA_REQUESTED_ALBUM, requestedAlbum);
        ActivityNavUtils.startAnim(fragment.getActivity(), intent, requestCode, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    private void initCollections() {
        albumMap = Collections.synchronizedMap(new LinkedHashMap<>());
        albumList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same codes stops packets from reaching a destroyed activity.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    final void sendAlbumListRequest() {
        // No request is sent while pageId is 0, which is what getLong gives when EXTRA_FUTID is
        // missing. Otherwise pageSize (10) and nextPageUuid select the page.
        if (pageId != 0)
            PacketRequests.sendAlbumListRequestWithPageId(pageId, ownerId, pageSize, nextPageUuid, roleDto.getRoleId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadIntentExtras() {
        // getExtras() must not be null here; an intent with no extras throws at this line.
        userId = getIntent().getExtras().getString(EXTRA_FUID);
        pageId = getIntent().getExtras().getLong(EXTRA_FUTID);
        fndName = getIntent().getExtras().getString(EXTRA_FND_NAME);
        ownerId = getIntent().getExtras().getLong(EXTRA_OWNER_ID);
        roleDto = RoleLoader.loadRoleIdFromIntent(roleDto, getIntent());
        // fndName must be non-null because equalsIgnoreCase is called on it. A non-empty name
        // gives the name followed by the s_with_photos text as the title; an empty one gives the
        // generic photos title.
        if (!fndName.equalsIgnoreCase("")) {
            ((TextView) toolbar.findViewById(R.id.actionbar_title)).setText(fndName + getString(R.string.s_with_photos));
        } else {
            ((TextView) toolbar.findViewById(R.id.actionbar_title)).setText(getResources().getString(R.string.txt_photos));
        }
        // Without the return flag, returnResult stays false and requestedAlbumType stays -1. If
        // only the flag is set, getInt yields 0 for the album type.
        if (getIntent().getExtras().containsKey(EXTRA_RETURN_RESULT)) {
            returnResult = getIntent().getExtras().getBoolean(EXTRA_RETURN_RESULT);
            requestedAlbumType = getIntent().getExtras().getInt(EXTRA_REQUESTED_ALBUM);
        }
    }

    private void initViews() {
        // The layout uses two spans, while the spacing decoration takes its column count from
        // resources; both must agree for the offsets to line up.
        gridLayoutManager = new CustomGridLayoutManager(this, 2);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);

        toolbar.findViewById(R.id.actionBar_backBtn).setOnClickListener(new StopLeftAnimClickListener(RingAlbumActivity.this));
    }

    private void setupRecyclerView() {
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.photos_list_spacin), getResources().getInteger(R.integer.photo_list_preview_columns)));
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // inserts and removals avoid a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AlbumAdapter(this, albumList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AlbumLoadMoreListener(this, gridLayoutManager));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Splits the gaps between grid cells so that every cell ends up the same width, even when the
     * parent width does not divide evenly. It relies on pendingLeftEdge carried between calls, so
     * items must be measured in position order.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount, spacing;
        private boolean pendingLeftEdge = false;

        public ItemSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            // totalWidth is what is left for cells after spanCount-1 gaps. Each cell gets an equal
            // int share, and specialChildWidth is what an edge cell gives up from the plain
            // per-column width. Example: width 1000, spacing 10 and 2 spans give totalWidth 990,
            // childWidth 495 and specialChildWidth 500-495 = 5. The left cell gets right 5 and the
            // right cell left 5, which makes a 10 gap.
            float totalWidth = parent.getWidth() - spacing * (spanCount - 1);
            int childWidth = (int) (totalWidth / spanCount);
            int specialChildWidth = parent.getWidth() / spanCount - childWidth;
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            // The first row has no top gap; every later row gets spacing above it.
            if (position < spanCount) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
            if (position % spanCount == 0) {   //if first item, left padding should be 0;
                outRect.left = 0;
                outRect.right = specialChildWidth;
                // pendingLeftEdge records that the last item measured started a row, so the next
                // non-edge item knows it is second in the row.
                pendingLeftEdge = true;
            } else if ((position + 1) % spanCount == 0) { //Last item, right padding should be 0
                outRect.left = specialChildWidth;
                outRect.right = 0;
                pendingLeftEdge = false;
            } else if (pendingLeftEdge) { //Second in a row
                outRect.left = spacing - specialChildWidth;
                outRect.right = (position + 2) % spanCount == 0 ? spacing - specialChildWidth : spacing / 2;
                pendingLeftEdge = false;
            } else if ((position + 2) % spanCount == 0) { //second last item
                outRect.left = spacing / 2;
                outRect.right = spacing - specialChildWidth;
                pendingLeftEdge = false;
            } else {        //Middle items
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                pendingLeftEdge = false;
            }
            outRect.bottom = 0;
        }

    }


    /**
     * Grid adapter over its own copy of the album list. addItems notifies in place, while
     * removeItem and updateItem post their notifications to the UI thread through task runnables.
     */
    public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {


        public List<AlbumDTO> items;
        private Context context;

        public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public TextView albumName, contentCount;
            public ImageView coverImage;

            @Override
            public void onClick(View view) {
                // With returnResult set, the album is opened through the result-returning image
                // grid, so the choice comes back to onActivityResult. Otherwise the plain album
                // grid is opened.
                if (returnResult) {
                    BookSingleAlbumImagesActivityRecycle.startAlbumGridActivityForResult(RingAlbumActivity.this, userId, pageId, items.get(getPosition()), requestedAlbumType, roleDto);
                } else {
                    AlbumGridActivity.startAlbumGridActivity(RingAlbumActivity.this, userId, pageId, items.get(getPosition()), roleDto);
                }
            }

            @Override
            public boolean onLongClick(View view) {
                // Only albums of type 2 whose owner role passes UserHelper.isMySelfOrPage get the
                // options sheet. The album and its position are recorded for the later cover,
                // delete or rename action.
                if (items.get(getPosition()).getAlbumType() == 2 && UserHelper.isMySelfOrPage(roleDto.getRoleId())) {
                    showAlbumOptions(items.get(getPosition()));
                    selectedAlbum = items.get(getPosition());
                    selectedPosition = getPosition();
                    // Consumed, so the click does not also open the album.
                    return true;
                }
                // Returning false lets the press fall through, so other albums show no sheet.
                return false;
            }

            public AlbumViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                albumName = (TextView) itemView.findViewById(R.id.album_name_txt);
                contentCount = itemView.findViewById(R.id.content_count_txt);
                coverImage = itemView.findViewById(R.id.img_profile_pic);
            }
        }

        public AlbumAdapter(Context context, List<AlbumDTO> items) {
            // The list is copied, so later changes to the caller's list, such as clearing
            // albumList, do not reach the adapter.
            this.items = new ArrayList<>(items);
            this.context = context;
        }

        public void addItems(List<AlbumDTO> moreItems) {
            if (this.items != null) {
                // New items are appended after the old size. For example, 10 shown plus 5 more
                // notifies an insert of 5 starting at position 10.
                final int positionStart = this.items.size();
                this.items.addAll(moreItems);
                notifyItemRangeInserted(positionStart, moreItems.size());
            }
        }

        public void removeItem(AlbumDTO albumDTO) {
            // The index is read before removal, because afterwards the album is no longer in the
            // list. Both lookups use AlbumDTO equality.
            int index = items.indexOf(albumDTO);
            items.remove(albumDTO);
            activity.runOnUiThread(new NotifyItemRemovedTask(this, index));
        }

        public void updateItem(AlbumDTO albumDTO) {
            int index = items.indexOf(albumDTO);
            // Albums not in the list give index -1 and are ignored. A match is replaced in place
            // and then rebound on the UI thread.
            if (index >= 0 && index < items.size()) {
                items.set(index, albumDTO);
                activity.runOnUiThread(new NotifyItemChangedTask(this, index));
            }
        }

        @Override
        public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_view, parent, false);
            return new AlbumAdapter.AlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AlbumAdapter.AlbumViewHolder holder, final int position) {
            AlbumDTO tmpAlbum = items.get(position);
            holder.albumName.setText(tmpAlbum.getAlbn());
            // A count below 1 shows the empty-album text. A count of 1 and larger counts both show
            // the number followed by the photo label.
            if (tmpAlbum.getTotalImageCount() < 1) {
                holder.contentCount.setText(R.string.empty_album);
            } else if (tmpAlbum.getTotalImageCount() == 1) {
                holder.contentCount.setText(tmpAlbum.getTotalImageCount() + " " + getString(R.string.update_feed_photo));
            } else {
                holder.contentCount.setText(tmpAlbum.getTotalImageCount() + " " + getString(R.string.update_feed_photo));
            }
            // Cover loading failures, including OutOfMemoryError, are caught so that one bad cover
            // does not stop binding. The OutOfMemoryError case is dropped without logging.
            try {
                DebugLog.errorLog(TAG, tmpAlbum.getCvImg());
                // Loads the 300-size cover URL with a placeholder, centre-cropped, and caches the
                // source data on disk.
                Glide.with(App.getContext()).load(tmpAlbum.get300CVImageUrl()).crossFade().placeholder(R.drawable.ring_default_img).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.coverImage);
            } catch (OutOfMemoryError e) {
            } catch (Exception ex) {
                DebugLog.errorLog(TAG, ex.toString());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject packetDataJobj = headerAttributes.getJsonObject();
            int action = headerAttributes.getAction();
            boolean success = packetDataJobj.getBoolean(RequestKeys.success);
            switch (action) {
                case 96: // album list
                    // A successful list reply stores npuuid as the next-page cursor. The albums
                    // parsed with albumMap go to AddAlbumItemsTask, which runs on the UI thread.
                    if (success) {
                        this.albumList.clear();
                        nextPageUuid = packetDataJobj.optString("npuuid");
                        List<AlbumDTO> moreAlbumDTOList = ProfileAlbumParser.getAlbumListFromJSON(packetDataJobj, albumMap);
                        runOnUiThread(new AddAlbumItemsTask(this, moreAlbumDTOList));
                    }
                    break;
                case 246:
                    pendingLoad = true;
                    break;
                case 1012: // album cover updated
                    if (packetDataJobj.getBoolean(RequestKeys.success)) {
                        String albumId = packetDataJobj.getString("albId");
                        int mediaType = packetDataJobj.getInt("mdaT");
                        String imageUrl = packetDataJobj.getString("cvrURL");
                        // Only media-type-3 albums already known in albumMap are touched. The new
                        // cover URL is set on the mapped object, and the adapter rebinds that
                        // object.
                        if (mediaType == 3 && albumMap != null && albumMap.containsKey(albumId)) {
                            AlbumDTO tmpAlbum = albumMap.get(albumId);
                            tmpAlbum.setCvImg(imageUrl);
                            adapter.updateItem(tmpAlbum);
                        }
                    }
                    break;
                case 255: // album removed
                    if (packetDataJobj.getBoolean(RequestKeys.success)) {
                        String albumId = packetDataJobj.getString("albId");
                        // The album id is handed to RemoveAlbumTask, which runs on the UI thread.
                        activity.runOnUiThread(new RemoveAlbumTask(this, albumId));
                    }
                    break;
                case 254: // album renamed
                    if (packetDataJobj.getBoolean(RequestKeys.success)) {
                        // The rename reply nests the album under mdaAlbmDTO. As with a cover
                        // update, it applies only to type-3 albums present in albumMap.
                        JSONObject albumData = packetDataJobj.getJSONObject("mdaAlbmDTO");
                        String albumId = albumData.getString("albId");
                        int mediaType = albumData.getInt("mdaT");
                        String albumName = albumData.getString(RequestKeys.albumName);
                        if (mediaType == 3 && albumMap != null && albumMap.containsKey(albumId)) {
                            AlbumDTO tmpAlbum = albumMap.get(albumId);
                            tmpAlbum.setAlbn(albumName);
                            adapter.updateItem(tmpAlbum);
                        }
                        break;
                    } else {
                        // A failed rename shows the server's message through
                        // ShowServerMessageTask. Failures of the other actions are silently
                        // skipped.
                        activity.runOnUiThread(new ShowServerMessageTask(this, packetDataJobj));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocalDataReceived(int key, Object value) {

    }

    /**
     * Puts the new cover on selectedAlbum and marks it media type 3. It then sends the cover
     * update request with the role id and rebinds the album locally, without waiting for the 1012
     * reply. selectedAlbum must have been set by a long press; otherwise the first call throws and
     * the catch only logs it.
     */
    private void updateCoverImage(String uri) {
        try {
            selectedAlbum.setCvImg(uri);
            selectedAlbum.setMediaType(3);
            selectedAlbum.setImgWidth(selectedAlbum.getImgWidth());
            selectedAlbum.setImgHight(selectedAlbum.getImgHight());
            PacketRequests.sendUpdateAlbumCoverImageRequest(TAG, selectedAlbum, roleDto.getRoleId());
            // Media type was just set to 3, so this rebind runs whenever the adapter exists.
            if (selectedAlbum != null && selectedAlbum.getMediaType() == 3 && adapter != null) {
                adapter.updateItem(selectedAlbum);
            }
        } catch (Exception ex) {
            DebugLog.debugLog(TAG, ex.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slide-back animation plays for every result, before the result code is checked.
        overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 3: a picked image URI is converted to a path by
                // CommonUtils.getImagePath and sent as the new cover. Any failure along the way is
                // swallowed.
                case 3:
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            try {
                                String uri = CommonUtils.getImagePath(selectedImageUri, activity);
                                selectedAlbum.setCvImg(uri);
                                updateCoverImage(uri);

                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case 1111:
                    DebugLog.debugLog("RingAlbumActivity", "onActivityResult of " + TAG + "   ");
                    DebugLog.errorLog(TAG, "Data:  " + (data != null ? data.getIntExtra(BookSingleAlbumImagesActivityRecycle.extraImgVal, 0) : 0));
                    // Request code 1111: an extraImgVal of 2 with returnResult off means an image
                    // was chosen as the cover, so its URL without prefix is applied. Any other
                    // case passes the data back as this activity's result (-1 is RESULT_OK) and
                    // finishes.
                    if (data != null && data.getIntExtra(BookSingleAlbumImagesActivityRecycle.extraImgVal, 0) == 2 && !returnResult) {
                        ImageInfo imageInfo = (ImageInfo) data.getSerializableExtra(BookSingleAlbumImagesActivityRecycle.extraImageDto);
                        String image_path = imageInfo.getImageUrlWithoutPrefix();
                        DebugLog.errorLog(TAG, "Image_path " + image_path);
                        DebugLog.errorLog(TAG, "Image width : " + imageInfo.getImageWidth() + " " + imageInfo.getImageHeight());
                        selectedAlbum.setCvImg(image_path);
                        updateCoverImage(image_path);
                    } else {
                        setResult(-1, data);
                        finish();
                    }
                    break;


            }
        }
    }

    private void showAlbumOptions(AlbumDTO albumDTO) {
        // The sheet's choices are routed to AlbumOptionClickListener together with the album they
        // apply to.
        new BottomSheet.Builder(activity).sheet(R.menu.media_album_update_popup).listener(new AlbumOptionClickListener(this, albumDTO)).build().show();
    }


    /**
     * The album name is the dialog title. Confirm goes to ConfirmDeleteAlbumListener and cancel to
     * DialogDismissListener; setCancelable(false) stops back presses from closing it.
     */
    final void showDeleteDialog(AlbumDTO tmpAlbm) {
        final AlbumDTO tmpAlb = tmpAlbm;
        String message = activity.getString(R.string.delete_album_msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(tmpAlbm.getAlbn());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.delete), new ConfirmDeleteAlbumListener(this, tmpAlb))
                .setNegativeButton(activity.getString(R.string.cancel), new DialogDismissListener(this));
        final AlertDialog alert = builder.create();
        alert.show();
    }

    final void showRenameDialog(AlbumDTO albumDTO) {
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View diaView = layoutInflater.inflate(R.layout.add_to_new_album_dialog, null);
        TextView addAlbTitle = diaView.findViewById(R.id.addAlbumTitle);
        addAlbTitle.setText(activity.getResources().getString(R.string.rename_album_txt));
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setView(diaView);
        final EditText userInput = diaView.findViewById(R.id.editTextDialogUserInput);
        final String existingName = albumDTO.getAlbn();
        DebugLog.errorLog(TAG, "media type: " + albumDTO.getMediaType());
        userInput.setText(existingName);
        // The field is pre-filled with the current name, and the cursor is placed after the last
        // character.
        userInput.setSelection(userInput.getText().length());
        final Button updateBtn = diaView.findViewById(R.id.dialogOkBtn);
        final Button cancelBtn = diaView.findViewById(R.id.dialogCancelBtn);
        final android.app.AlertDialog alertDialog = builder.create();

        // RenameAlbumClickListener receives the input field, the album, the original name and the
        // dialog.
        updateBtn.setOnClickListener(new RenameAlbumClickListener(this, userInput, albumDTO, existingName, alertDialog));
        cancelBtn.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
        alertDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
