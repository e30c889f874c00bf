/*
 * Drives the meeting home tab: it fetches the room list over HTTP, shows it through
 * MeetingTabAdapter, and takes a chosen room through naming and permission checks before opening
 * MeetingRoomActivity. A load goes from loadRooms to RoomListCallback on an OkHttp thread, then to
 * RoomListUpdater on the UI thread, which hands the sorted rooms to roomAdapter. A selection goes
 * from onMeetingRoomSelected to selectRoom, through CreateRoomDialog and RoomCreateListener when a
 * name is missing, and then to enterRoom. If enterRoom has to request permissions it stops, and
 * event 4153, listened for between onViewCreated and onDestroyView, retries it with pendingRoom
 * and userProfile.
 */
package com.lantazo.meeting.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.meeting.MeetingRoomActivity;
import com.lantazo.meeting.adapter.MeetingTabAdapter;
import com.lantazo.meeting.helper.CreateRoomDialog;
import com.lantazo.meeting.helper.MeetingUtils;
import com.lantazo.meeting.listener.MeetingRoomSelectionListener;
import com.lantazo.meeting.listener.MeetingTabActionListener;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.DialogHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MeetingFragmentHome extends VisibilityAwareFragment implements View.OnClickListener, PacketListener, MeetingTabActionListener, MeetingRoomSelectionListener {

    public String TAG = MeetingFragmentHome.class.getSimpleName();
    private View rootView;
    private Activity activity;
    MeetingTabAdapter roomAdapter;
    private TextView noDataView;
    private RecyclerView roomRecycler;
    ProgressBar progressBar;
    private CountDownTimer loadingTimer;
    SwipeRefreshLayout swipeRefresh;
    private OkHttpClient httpClient;
    /**
     * These codes are registered with DataPacketQueueProcessor; the same array must be passed when
     * unregistering, and only 4153 is acted on in onLocalDataReceived.
     */
    private int[] eventCodes = new int[]{
            4152,
            4153,

    };
    /**
     * Set when a room is selected (and again by RoomCreateListener after the name dialog), so that
     * event 4153 can enter that same room again.
     */
    UserProfile userProfile = null;
    MeetingRoom pendingRoom = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach time for initViews and the click handlers, which use it without a null
        // check.
        activity = getActivity();

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public boolean onTabSelected() {
        // Reloads the rooms on every tab selection; any failure is swallowed so the tab switch
        // still completes.
        try {
            loadRooms();
        } catch (Exception e) {
        }
        return super.onTabSelected();

    }

    @Override
    public void onReceivedMessage(HeaderAttributes header) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and returned again on later calls; with a null parent, the
        // root's layout params from XML are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.meeting_home_fragment, null, false);

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with removal in onDestroyView. initViews must run before
        // loadRooms so that roomAdapter exists when the response arrives; RoomListUpdater ignores
        // results while it is null.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(eventCodes, this);
        initViews();
        loadRooms();
    }

    final void loadRooms() {
        if (httpClient==null) {
            httpClient = new OkHttpClient();
        }
        try {

            Request request = new Request.Builder().url(AppPrefs.getMeetingRoomsUrl()).build();
            // enqueue returns at once, and the result comes back on an OkHttp worker thread in
            // RoomListCallback. A malformed URL throws while the request is being built and is
            // swallowed, so nothing loads.
            httpClient.newCall(request).enqueue(new RoomListCallback(this));

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(eventCodes, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onResume() {

        super.onResume();

    }


    private void initViews() {

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        //progressBar
        progressBar = rootView.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //Recyler
        roomRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_room_list);
        noDataView = rootView.findViewById(R.id.noDataView);
        noDataView.setVisibility(View.GONE);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);

        roomRecycler.setLayoutManager(mLayoutManager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roomRecycler.setNestedScrollingEnabled(true);
        }
        roomAdapter = new MeetingTabAdapter(activity, this,this);
        roomRecycler.setAdapter(roomAdapter);

        // Counts down 20000 ms with a tick every 5000 ms; LoadingTimer acts only on finish, when
        // it hides progressBar.
        loadingTimer = new LoadingTimer(this, 20000, 5000);
        swipeRefresh.setOnRefreshListener(new RoomListRefreshListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreateNewMeetingClick() {
        // The new-meeting, join, schedule and share handlers all show the same coming-soon text in
        // a single-button dialog.
        Activity activity = this.activity;
        String _mess = activity.getResources().getString(R.string.coming_soon);
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, _mess, "", null, true);

    }

    // Asks for the room and user names first when either is missing
    private void selectRoom(MeetingRoom room, UserProfile userProfile) {
        // Both values are stored before the branch so that the dialog path and event 4153 see this
        // room and profile. TextUtils.isEmpty treats null and empty alike, and any exception, such
        // as one from a null profile, ends the selection silently.
        pendingRoom = room;
        this.userProfile = userProfile;
        try {
            if (TextUtils.isEmpty(room.getRoomName()) || TextUtils.isEmpty(userProfile.getFullName())) {
                CreateRoomDialog.showCreateRoomDialog(getActivity(), room.getRoomName(), userProfile.getFullName(), true, new RoomCreateListener(this, room, userProfile));
            } else {
                enterRoom(room, userProfile);
            }
        } catch (Exception e) {
        }
    }

    final void enterRoom(MeetingRoom room, UserProfile userProfile) {
        // If permissions are missing, hasPermissions has just requested them and nothing opens;
        // the room is entered later only if event 4153 arrives.
        if (hasPermissions()) {
            MeetingRoomActivity.startMainActivityWithUserInfo(getActivity(), room, userProfile);
        }
    }

    @Override
    public void onJoinRoomClick() {

        Activity activity = this.activity;
        String _mess = activity.getResources().getString(R.string.coming_soon);
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, _mess, "", null, true);
    }

    @Override
    public void onScheduleCLick() {
        Activity activity = this.activity;
        String _mess = activity.getResources().getString(R.string.coming_soon);
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, _mess, "", null, true);
    }

    @Override
    public void onShareItemClick() {
        Activity activity = this.activity;
        String _mess = activity.getResources().getString(R.string.coming_soon);
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, _mess, "", null, true);
    }

    @Override
    public void onMeetingRoomSelected(MeetingRoom item) {
        if (item!=null) {
            UserProfile tempProfile = new UserProfile();
            // Uses the stored profile only when the user is logged in and a profile exists;
            // otherwise a new blank UserProfile is passed on.
            UserProfile userProfile = AppPrefs.isLoggedIn() && UserHelper.getUserProfile() != null ? UserHelper.getUserProfile() : tempProfile;
            selectRoom(item, userProfile);
        }
    }

    private boolean hasPermissions() {
        try {
            // Both CAMERA and RECORD_AUDIO are required; if either is missing, both are requested
            // with code 125 and false is returned. An exception during the check returns true, so
            // entry goes ahead.
            if (!(MeetingUtils.check_CAMERA_Permission(getActivity()) && MeetingUtils.check_RECORD_AUDIO_Permission(getActivity()))) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 125);
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }


    @Override
    public void onLocalDataReceived(int eventCode, Object data) {
        // Only 4153 is handled, and 4152 and any other code fall through. Exceptions raised while
        // entering with the stored room are dropped.
        switch (eventCode) {

            case 4153:
                try {
                    enterRoom(pendingRoom, userProfile);
                } catch (Exception e) {

                }
                break;
        }
    }
}
