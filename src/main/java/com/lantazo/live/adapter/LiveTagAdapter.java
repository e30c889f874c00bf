/*
 * Shows live-room categories as a list in which exactly one tag is normally selected, held in
 * selectedTags. The constructor and setAdapterData both select the first tag if it is not already
 * selected. Each such selection notifies the listener with the room name and stores the tag in
 * SelectedRoomManager. TagClickListener reads and changes the package-visible tags, selectedTags
 * and listener fields on taps, then redraws every row. Selected rows get a selector background and
 * a looping zoom animation on their image, while unselected rows have it cleared.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.SelectedRoomManager;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

public class LiveTagAdapter extends RecyclerView.Adapter<LiveTagAdapter.TagViewHolder> {

    private Activity activity;
    ArrayList<LiveStreamCategoryDto> tags;
    /**
     * Membership is tested with contains, so selection depends on how LiveStreamCategoryDto
     * defines equality.
     */
    ArrayList<LiveStreamCategoryDto> selectedTags = new ArrayList<>();
    OnTagSelectedListener listener;
    /**
     * One animation object is shared by every selected row; it stays null if loading fails, and
     * rows are then drawn without animation.
     */
    Animation animation;
    private String TAG = LiveTagAdapter.class.getSimpleName();


    public interface OnTagSelectedListener {
        void onTagSelected(String rommName);
    }

    public LiveTagAdapter(Activity activity, ArrayList<LiveStreamCategoryDto> tags, OnTagSelectedListener listener) {
        this.activity = activity;
        this.tags = tags;
        this.listener = listener;
        selectedTags = new ArrayList<>();
        try {
            animation = AnimationUtils.loadAnimation(activity, R.anim.zoomin);
            // Infinite repeats in reverse mode make the image zoom in and back out continuously.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

        // selectedTags is empty at this point, so any non-empty list selects its first tag here.
        // The listener is called before the constructor returns, so it must be non-null whenever
        // tags are supplied.
        if (tags != null && tags.size() > 0 && !selectedTags.contains(tags.get(0))) {
            selectedTags.clear();
            selectedTags.add(tags.get(0));
            listener.onTagSelected(selectedTags.get(0).getRoomName());
            SelectedRoomManager.getInstance().setSelectedRoom(selectedTags.get(0));
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tag_item, parent, false);
        return new TagViewHolder(view);
    }

    /**
     * New data selects its first tag only if that tag is not already selected. Earlier selections
     * are replaced. notifyDataSetChanged is left to the caller.
     */
    public void setAdapterData(ArrayList<LiveStreamCategoryDto> tags) {
        // The caller must call notifyDataSetChanged afterwards for rows to update.
        this.tags = tags;
        // Only the new first tag is checked. For example, with B selected and a new list [A, B],
        // the selection becomes A; if A was already selected, nothing changes and the listener is
        // not called.
        if (tags != null && tags.size() > 0 && !selectedTags.contains(tags.get(0))) {
            selectedTags.clear();
            selectedTags.add(tags.get(0));
            listener.onTagSelected(selectedTags.get(0).getRoomName());
            SelectedRoomManager.getInstance().setSelectedRoom(tags.get(0));
        }

    }

    @Override
    public void onBindViewHolder(TagViewHolder viewHolder, int position) {
        // Guards against binding a position beyond the current list, for example while the list
        // was swapped by setAdapterData but not yet redrawn.
        if (position < tags.size()) {
            final LiveStreamCategoryDto tag = tags.get(position);
            if (selectedTags.contains(tag)) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                // Devices before Lollipop get separate drawables for the selected background.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    viewHolder.selectedLayout.setBackgroundResource(R.drawable.room_list_selector_pre_lollipop);
                } else {
                    viewHolder.selectedLayout.setBackgroundResource(R.drawable.room_list_selector);
                }
                if (animation != null) {
                    viewHolder.profileImage.setAnimation(animation);
                    viewHolder.profileImage.startAnimation(animation);
                }
            } else {
                // Recycled holders may still run the zoom from an earlier selected row, so
                // unselected rows clear it explicitly.
                viewHolder.profileImage.clearAnimation();
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    viewHolder.selectedLayout.setBackgroundResource(R.drawable.live_room_bg_pre_lollypop);
                } else {
                    viewHolder.selectedLayout.setBackgroundResource(R.drawable.live_room_bg_small);
                }
            }
            viewHolder.roomName.setText(tag.getRoomName());
            viewHolder.description.setText(tag.getDescription());
            // A missing banner is passed to the loader as an empty string rather than null.
            String imageUrl = tag.getBannerImage() == null ? "" : tag.getBannerImage();

            LiveUtils.loadNormalWay(imageUrl, viewHolder.profileImage, Priority.NORMAL);
            // A new TagClickListener per bind ties the tap to the tag this row currently shows.
            viewHolder.itemView.setOnClickListener(new TagClickListener(this,tag));
        }
    }

    @Override
    public int getItemCount() {
        // A null tag list yields no rows.
        if (tags != null) {
            return tags.size();
        }
        return 0;
    }


    public class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView roomName;
        private TextView description;
        private ImageView selectedIcon;
        private ImageView profileImage;
        private RelativeLayout selectedLayout;
        private CardView cardView;

        public TagViewHolder(View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.streamingUserName);
            selectedIcon = itemView.findViewById(R.id.selected_view);
            profileImage = itemView.findViewById(R.id.live_user_profile_img);
            description = itemView.findViewById(R.id.room_details);
            selectedLayout = itemView.findViewById(R.id.selectedLayout);
            cardView = itemView.findViewById(R.id.carview_room);
            // Before Lollipop the row starts with the pre-Lollipop background, and the card does
            // not pad for its rounded corners.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                selectedLayout.setBackgroundResource(R.drawable.live_room_bg_pre_lollypop);
                cardView.setPreventCornerOverlap(false);
            }

        }
    }

}
