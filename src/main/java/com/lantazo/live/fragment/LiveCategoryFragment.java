/*
 * Runs the pre-broadcast screen where the publisher picks a room tag, types a title and starts
 * going live. On view creation it reads the profile argument, binds views, registers for action
 * 2007 and requests the room list. RoomListRunnable and TagRefreshRunnable rebuild rooms from the
 * LiveUtils cache on the UI thread. Each 2007 reply is parsed into that cache, and
 * UiRefreshRunnable refreshes the grid. Starting needs a non-empty room map and a selected room,
 * then hands over to the host's LiveSessionListener. Tapping the user row sets cameraPending,
 * which makes onPause stop and onResume restart the camera on background threads.
 */
package com.lantazo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.LiveStarInfoDialog;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveTagAdapter;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.SelectedRoomManager;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.UrlConstants;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveCategoryFragment extends Fragment implements View.OnClickListener, PacketListener, LiveTagAdapter.OnTagSelectedListener {
    /**
     * Serves both as the log tag and as the tag passed with every room list request.
     */
    private static String TAG = "LiveCategoryFragment";
    /**
     * Backing list of LiveTagAdapter. In the shown code it is only cleared and refilled on the UI
     * thread, never replaced by another list.
     */
    ArrayList<LiveStreamCategoryDto> rooms = new ArrayList<>();
    RecyclerView tagRecycler;
    LiveTagAdapter adapter;
    private View headerContainer;
    private View rootView = null;
    private TextView titleText;
    private TextView tagText;
    private Button sendButton;
    private LiveSessionListener sessionListener;
    private Context context;
    private FrameLayout backButton;
    private ImageView infoButton;
    private LiveStarInfoDialog infoDialog;
    private Bundle dialogArgs;
    private TextView userName;
    private TextView liveText;
    private CircleImageView profileImage;
    LinearLayout userContainer;
    private GridLayoutManager gridLayoutManager;
    ProgressBar roomProgress;
    /**
     * Set by a tap on the user row. While true, onPause stops the camera and the next onResume
     * restarts it, then resets it to false.
     */
    boolean cameraPending = false;
    private Thread cameraStartThread;
    /**
     * Kept as a field so onResume can join the stop thread started in onPause before starting the
     * camera again.
     */
    private Thread cameraStopThread;
    private EditText titleEdit;
    UserProfile profile;
    // action code of the room list response
    private int[] actionCodes = {2007};

    public LiveCategoryFragment() {
    }

    /**
     * Stores the profile under user_or_page_profile, the same key readProfileArgument reads back
     * in onViewCreated.
     */
    public static LiveCategoryFragment newInstance(UserProfile profile) {
        LiveCategoryFragment fragment = new LiveCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_or_page_profile", profile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Local data events are ignored by this screen.
     */
    @Override
    public void onLocalDataReceived(int type, Object obj) {

    }

    /**
     * Called by LiveTagAdapter when a tag is picked; only the label text is changed here.
     */
    @Override
    public void onTagSelected(String tag) {
        tagText.setText(tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement LiveSessionListener, otherwise this cast throws
        // ClassCastException during attach.
        sessionListener = (LiveSessionListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joining the stop thread first keeps startCamera from overlapping a stopCamera still
        // running from onPause.
        if (cameraPending) {
            cameraStartThread = new Thread(new StartCameraRunnable(this));
            try {
                cameraStopThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cameraStartThread.start();
        }
        // Cleared on every resume, so one tap on the user row covers at most one pause and resume
        // cycle.
        cameraPending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraPending) {
            cameraStopThread = new Thread(new StopCameraRunnable(this));
            cameraStopThread.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView and returned again on later calls, so the layout
        // is inflated once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.go_live_screen, container, false);
        }
        return rootView;
    }

    private void readProfileArgument() {
        profile = (UserProfile) getArguments().getSerializable("user_or_page_profile");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The profile must be read before initViews, because its final step bindProfile uses the
        // profile's image and name.
        readProfileArgument();
        initViews();
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindProfile() {
        userContainer.setVisibility(View.VISIBLE);
        LiveUtils.loadCircleThumpImage(profile.getProfileImage(), profileImage, Priority.NORMAL);
        userName.setText(profile.getFullName());
    }

    /**
     * The listener is registered before the request is sent, so the 2007 reply cannot arrive
     * unheard. Meanwhile a background thread has rooms filled from the cache, so tags can show
     * before the reply.
     */
    private void requestRoomList() {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        LiveServerRequests.sendRoomListRequest(TAG, LiveUtils.lastPingTime);
        reserved();
        // Emptied here so the loader thread's refresh refills rooms from scratch.
        rooms.clear();
        Thread loader = new Thread(new RoomListRunnable(this));
        loader.start();

    }

    /**
     * Searches the cached rootView, so it works only after onCreateView has run.
     */
    private View findView(int resourceId) {
        return this.rootView.findViewById(resourceId);
    }


    private void reserved() {
    }


    /**
     * Reads the platform status_bar_height dimension; if that resource ID resolves to 0 the result
     * stays 0 and the header gets no top margin.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initViews() {
        headerContainer = findView(R.id.header_container);
        // Pushes the header below the status bar with a top margin; the cast requires the header's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        headerContainer.setLayoutParams(params);

        sendButton = (Button) findView(R.id.live_send_button);
        sendButton.setText(getString(R.string.go_live_).toUpperCase());
        sendButton.setOnClickListener(this);
        titleText = (TextView) findView(R.id.live_title_text);
        titleText.setVisibility(View.GONE);

        roomProgress = (ProgressBar) findView(R.id.progressBar_room);
        // The spinner is hidden at once when the room cache already has entries; otherwise it
        // stays until UiRefreshRunnable handles the first 2007 reply.
        if (LiveUtils.roomMap.size() > 0) {
            roomProgress.setVisibility(View.GONE);
        }
        backButton = (FrameLayout) findView(R.id.live_back);
        backButton.setOnClickListener(this);

        infoButton = (ImageView) findView(R.id.live_info);
        infoButton.setOnClickListener(this);

        tagText = (TextView) findView(R.id.tag_text);
        tagText.setOnClickListener(this);
        tagText.setShadowLayer(2.0f, 0f, 0f, 0xff000000);

        titleEdit = (EditText) findView(R.id.edt_add_live_title);
        titleEdit.setShadowLayer(2.0f, 0f, 0f, 0xff000000);

        tagRecycler = (RecyclerView) findView(R.id.live_tag_recycler_vew);
        // Tags are laid out in two columns.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        tagRecycler.setLayoutManager(gridLayoutManager);

        userContainer = (LinearLayout) findView(R.id.live_user_container);
        profileImage = (CircleImageView) findView(R.id.settings_profile_photo);
        userName = (TextView) findView(R.id.live_user_name);
        liveText = (TextView) findView(R.id.live_txt);
        userContainer.setOnClickListener(new UserContainerClickListener(this));

        // Called only after every view is bound, because the refresh runnables it triggers touch
        // roomProgress and tagRecycler.
        requestRoomList();
        bindProfile();
    }


    /**
     * The first call creates the adapter over rooms and attaches it to the given RecyclerView;
     * later calls only notify it, since rooms is refilled in place.
     */
    void refreshTagList(RecyclerView recyclerView) {
        if (adapter == null) {
            adapter = new LiveTagAdapter(getActivity(), rooms, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The session listener hears about the back press before the host activity is finished.
        if (id == R.id.live_back) {
            sessionListener.onBackPress();
            getActivity().finish();
        } else if (id == R.id.live_send_button) {
            // Going live needs a loaded room map and a selected room. With an empty map a toast is
            // shown and the room list is requested again; the 2007 listener stays registered until
            // onDestroy, so that reply is still handled.
            if (LiveUtils.roomMap.size() > 0) {
                if (SelectedRoomManager.getInstance().getSelectedRoom() != null) {
                    // The trimmed title goes to LiveStreamingHelper before startLive is called.
                    LiveStreamingHelper.getInstance().setTitle(titleEdit.getText().toString().trim());
                    sessionListener.startLive();
                } else {
                    ToastUtils.show(context, getResources().getString(R.string.select_room));
                }
            } else {
                ToastUtils.show(context, getResources().getString(R.string.initiate_live_msg));
                LiveServerRequests.sendRoomListRequest(TAG, LiveUtils.lastPingTime);
            }
        } else if (id == R.id.live_info) {
            infoButton.setAlpha((float) 0.1);
            infoButton.animate().setDuration(300).alpha(1f).alphaBy(1f);
            // While an earlier info dialog is still added to the fragment manager, only the fade
            // plays and no second dialog is created.
            if (infoDialog != null && infoDialog.isAdded()) {
                return;
            }
            infoDialog = new LiveStarInfoDialog();
            dialogArgs = new Bundle();
            dialogArgs.putString(LiveStarInfoDialog.URL_KEY, UrlConstants.liveBroadcastInfoUrl);
            dialogArgs.putString(LiveStarInfoDialog.TITLE_KEY, "Live Broadcast Information");
            infoDialog.setArguments(dialogArgs);
            infoDialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Called off the UI thread, so the rebuild of rooms and the view updates are posted through
     * runOnUiThread.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes head) {
        try {
            int action = head.getAction();
            JSONObject packet = head.getJsonObject();
            if (action == 2007) {
                // Only a successful reply that contains roomList updates the cache through
                // LiveStreamParser; the UI refresh below is posted for every 2007 reply.
                if (packet.getBoolean(RequestKeys.success)) {
                    if (packet.has("roomList")) {
                        LiveStreamParser.parseRoomList(packet);
                    }
                }
                getActivity().runOnUiThread(new UiRefreshRunnable(this));
            }
        } catch (Exception e) {
            // Any parsing or posting failure is only logged, so a bad packet leaves the current
            // tags unchanged.
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same actionCodes array as the registration in requestRoomList, pairing the two
        // calls.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }
}
