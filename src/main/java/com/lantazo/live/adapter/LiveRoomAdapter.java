/*
 * Lists live-stream rooms as cards showing a banner image, the room name, a formatted live user
 * count and a fixed "LIVE" label. The card layout comes from the layoutType given at construction,
 * not from RecyclerView's viewType, so all rows share one shape. Binding attaches a
 * RoomClickListener that holds this adapter and the room; a tap on the card opens the streamer
 * list for that room.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.utils.LiveUtils;

import java.util.ArrayList;

public class LiveRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = LiveRoomAdapter.class.getSimpleName();
    /**
     * Package-visible so RoomClickListener can read it when a card is tapped.
     */
    Activity activity;
    private ArrayList<LiveStreamCategoryDto> rooms;
    /**
     * Selects the card layout: 1 is vertical, 2 is horizontal and 3 is grid.
     */
    private int layoutType;

    public LiveRoomAdapter(Activity activity, ArrayList<LiveStreamCategoryDto> roomList, int ViewType) {
        this.activity = activity;
        this.rooms = roomList;
        layoutType = ViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View roomView = null;
        // The viewType argument is ignored, so every holder this adapter creates uses the same
        // layout.
        switch (layoutType) {
        case 1:
            roomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_vertical, parent, false);
            break;
        case 2:
            roomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_horizontal, parent, false);
            break;
        case 3:
            roomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_grid, parent, false);
            break;
        }
        return new RoomViewHolder(roomView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (rooms != null) {
            RoomViewHolder roomHolder = (RoomViewHolder) holder;
            LiveStreamCategoryDto room = rooms.get(position);
            // A missing banner URL is passed on as an empty string, so loadNormalWay never
            // receives null.
            String imageURL = room.getBannerImage() != null ? room.getBannerImage() : "";
            LiveUtils.loadNormalWay(imageURL, ((RoomViewHolder) holder).roomImage, Priority.HIGH);
            roomHolder.roomNameView.setText(room.getRoomName());
            // LiveUtils.getTotalCount formats the raw live user count before it is shown.
            roomHolder.publishersView.setText(LiveUtils.getTotalCount(room.getLive_user_count()));
            roomHolder.liveLabelView.setText("LIVE");
            roomHolder.rootView.setOnClickListener(new RoomClickListener(this, room));
        }
    }

    @Override
    public int getItemCount() {
        if (rooms == null) {
            return 0;
        }
        return rooms.size();
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView roomImage;
        private CardView cardView;
        private RelativeLayout itemHolder;
        private TextView roomNameView;
        private TextView publishersView;
        private TextView liveLabelView;

        public RoomViewHolder(View v) {
            super(v);
            rootView = v;
            roomImage = v.findViewById(R.id.room_image);
            roomNameView = v.findViewById(R.id.room_name);
            publishersView = v.findViewById(R.id.room_publishers);
            liveLabelView = v.findViewById(R.id.streamingUserIsLive);
            // Before Lollipop the card gets a separate background drawable, and corner overlap
            // prevention is turned off so CardView does not pad its content away from the rounded
            // corners; on newer versions cardView and itemHolder stay null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView = v.findViewById(R.id.card_view);
                itemHolder = v.findViewById(R.id.item_holder);
                itemHolder.setBackgroundResource(R.drawable.live_room_bg_pre_lollypop);
                cardView.setPreventCornerOverlap(false);
            }
        }
    }

}
