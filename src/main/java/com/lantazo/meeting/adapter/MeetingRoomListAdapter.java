/*
 * Shows a list of MeetingRoom rows, each with a name, an optional time, a participant count and an
 * image, and reports a chosen room to a MeetingRoomSelectionListener. The displayMode fixed in the
 * constructor decides, once per holder, whether the whole row or only the join button reacts. Each
 * bind attaches a new RoomItemClickListener or RoomJoinClickListener that holds that row's room
 * and reaches roomSelectionListener through the holder's adapter field. Data arrives only through
 * setDataList, which swaps the backing list and rebinds every row.
 */
package com.lantazo.meeting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.meeting.listener.MeetingRoomSelectionListener;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.log.ColorPalette;
import com.lantazo.ring.App;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

public class MeetingRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = MeetingRoomListAdapter.class.getSimpleName();
    private Activity activity;
    private ArrayList<MeetingRoom> rooms;
    // 1: the whole row is clickable, 2: only the join button is shown and clickable
    private int displayMode;

    /**
     * Package-visible so the click listener classes can call it through RoomViewHolder.adapter.
     */
    MeetingRoomSelectionListener roomSelectionListener;


    public MeetingRoomListAdapter(Activity activity, int displayMode, MeetingRoomSelectionListener listener) {
        this.activity = activity;
        rooms = new ArrayList<>();
        this.displayMode = displayMode;
        this.roomSelectionListener = listener;

    }

    /**
     * Keeps the caller's list object itself and redraws all rows; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void setDataList(ArrayList<MeetingRoom> list) {
        rooms = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_list_single_item, parent, false);

        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a position past the end of the list or a holder of
        // another type, is dropped and the row keeps what it showed before.
        try {
            MeetingRoom room = rooms.get(position);
            ((RoomViewHolder) holder).updateUI(room);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Outer adapter reference for the click listener classes, which are declared outside this
         * class.
         */
        final MeetingRoomListAdapter adapter = MeetingRoomListAdapter.this;
        public final View rootView;
        public TextView roomNameText, timeText;
        public Button joinButton;
        public ImageView meetingImage;
        private TextView participantText;
        public ProfileImageView roomImageView;
        private LinearLayout roomLayout;

        RoomViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            roomImageView = rootView.findViewById(R.id.room_img);
            timeText = rootView.findViewById(R.id.time_txt);
            participantText = rootView.findViewById(R.id.participant_txt);
            roomNameText = rootView.findViewById(R.id.room_name_txt);
            joinButton = rootView.findViewById(R.id.join_btn);
            meetingImage = rootView.findViewById(R.id.meeting_img);
            roomLayout = rootView.findViewById(R.id.linear_room_list_main);
            // Visibility is set once per holder because displayMode is only assigned in the
            // constructor; any value other than 1 or 2 keeps the layout's own visibility and gets
            // no click listener in updateUI.
            if (displayMode == 1) {
                joinButton.setVisibility(View.GONE);
                meetingImage.setVisibility(View.VISIBLE);
            } else if (displayMode == 2) {
                joinButton.setVisibility(View.VISIBLE);
                meetingImage.setVisibility(View.GONE);
            }
        }

        public void updateUI(MeetingRoom room) {

            roomNameText.setText("" + room.getRoomName());
            // A zero or negative time hides the field instead of formatting it.
            if (room.getRoomCreationJoinTime()>0) {
                String s = "" + DateUtils.getProperShowableTime(room.getRoomCreationJoinTime());
                timeText.setText(s);
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
            // A count of 1 is followed by R.string.participant and a count such as 3 by
            // R.string.participants; a count of 0 hides the text.
            if (room.getRoomMemberCount() > 0) {
                String s = "" + room.getRoomMemberCount();
                if (room.getRoomMemberCount() == 1) {
                    s = s + " " + App.getContext().getString(R.string.participant);
                } else {
                    s = s + " " + App.getContext().getString(R.string.participants);
                }
                participantText.setText("" + s);
                participantText.setVisibility(View.VISIBLE);
            } else {
                participantText.setVisibility(View.GONE);
            }
            String roomImage = "";
            // Null and empty image values both reach the loader as an empty string.
            if (!TextUtils.isEmpty(room.getRoomImage())){

                roomImage = room.getRoomImage();
            }
            ProfileImageLoader.setImageFromFullUrl(Glide.with(App.getContext()), roomImageView, roomImage, room.getRoomName(), ColorPalette.getRandomColor(), room.getRoomCreationJoinTime());


            // A new listener is attached on every bind because a recycled holder may now show
            // another room, and the listener must carry the room of the current position.
            if (displayMode == 1){
                roomLayout.setOnClickListener(new RoomItemClickListener(this,room));
            }else if (displayMode == 2){
                joinButton.setOnClickListener(new RoomJoinClickListener(this, room));
            }
        }


    }


}
