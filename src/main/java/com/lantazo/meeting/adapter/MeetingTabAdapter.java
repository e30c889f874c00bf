/*
 * Renders the meeting tab as one list item that holds four action areas and a nested list of
 * rooms. Each holder creates its own nested MeetingRoomListAdapter in join-button mode.
 * setDataList here rebinds the single item, whose updateUI forwards the rooms to the nested list
 * or shows a no-data area instead. Taps on the action areas go to tabListener through small
 * listener classes, while taps on a room's join button go to roomSelectionListener through the
 * nested adapter.
 */
package com.lantazo.meeting.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.meeting.listener.MeetingRoomSelectionListener;
import com.lantazo.meeting.listener.MeetingTabActionListener;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class MeetingTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = MeetingTabAdapter.class.getSimpleName();
    private Activity activity;
    private ArrayList<MeetingRoom> rooms;
    /**
     * Package-visible so the action click listeners can reach it through
     * MeetingTabViewHolder.adapter.
     */
    MeetingTabActionListener tabListener;
    private MeetingRoomSelectionListener roomSelectionListener;

    public MeetingTabAdapter(Activity activity, MeetingTabActionListener tabListener, MeetingRoomSelectionListener roomSelectionListener) {
        this.activity = activity;
        rooms = new ArrayList<>();
        this.tabListener = tabListener;
        this.roomSelectionListener = roomSelectionListener;
    }

    /**
     * Stores the caller's list as is; a null or empty list is allowed and makes the item show the
     * no-data area, because getItemCount stays at 1 regardless.
     */
    public void setDataList(ArrayList<MeetingRoom> list) {
        rooms = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_tab_recycler_item, parent, false);

        return new MeetingTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((MeetingTabViewHolder) holder).updateUI(rooms);
    }

    // A single item holds the action buttons and the local room list
    @Override
    public int getItemCount() {
        return 1;
    }

    class MeetingTabViewHolder extends RecyclerView.ViewHolder {

        final MeetingTabAdapter adapter = MeetingTabAdapter.this;
        public final View rootView;
        public LinearLayout  newMeetingLayout, scheduleLayout, joinLayout, shareScreenLayout;
        private LinearLayout localRoomContainer, noDataContainer;
        private RecyclerView localRoomList;
        private MeetingRoomListAdapter localRoomAdapter;

        MeetingTabViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            newMeetingLayout = rootView.findViewById(R.id.linear_new_meeting);
            scheduleLayout = rootView.findViewById(R.id.linear_schedule);
            joinLayout = rootView.findViewById(R.id.linear_join);
            shareScreenLayout = rootView.findViewById(R.id.linear_share_screen);

            localRoomContainer = rootView.findViewById(R.id.linear_local_room_container);
            noDataContainer = rootView.findViewById(R.id.linear_no_data_container);

            localRoomList = rootView.findViewById(R.id.recycler_local_room_list);
            // Nested scrolling is switched off, on API 21 and later only, so this inner list moves
            // with the outer list rather than scrolling by itself.
            localRoomList.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localRoomList.setNestedScrollingEnabled(false);
            }
            // Mode 2 puts a join button on each room row; the selection listener is captured here,
            // when the holder is created.
            localRoomAdapter = new MeetingRoomListAdapter(activity,2, roomSelectionListener);
            localRoomList.setAdapter(localRoomAdapter);
        }

        public void updateUI(ArrayList<MeetingRoom> list) {
            // On a null or empty list the nested adapter is not updated, so it keeps its previous
            // rooms while hidden.
            if (list != null && list.size() > 0) {
                noDataContainer.setVisibility(View.GONE);
                localRoomContainer.setVisibility(View.VISIBLE);
                localRoomAdapter.setDataList(list);
            } else {
                noDataContainer.setVisibility(View.VISIBLE);
                localRoomContainer.setVisibility(View.GONE);
            }
            // Listeners are recreated on every bind; each one holds only this holder and calls the
            // matching tabListener method.
            newMeetingLayout.setOnClickListener(new NewMeetingClickListener(this));
            joinLayout.setOnClickListener(new JoinRoomClickListener(this));
            scheduleLayout.setOnClickListener(new ScheduleClickListener(this));
            shareScreenLayout.setOnClickListener(new ShareClickListener(this));
        }


    }

}
