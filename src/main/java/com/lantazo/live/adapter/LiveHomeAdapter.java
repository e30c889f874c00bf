/*
 * RecyclerView adapter for the live home grid, mixing a header, streamer cells, ad cells and a
 * trailing footer. View types come from each item's getLiveItemType (1 header, 2 streamer, 4 ad),
 * plus type 3 for an extra slot after the last item. HomeSpanSizeLookup, set on the grid layout
 * manager in the constructor, stretches every type except streamers across the full row. The
 * action, privacy, room, action-type and sub-state values stored by the setters are read by
 * HomeStreamerClickListener when a streamer is tapped, and scrollState decides what the footer
 * shows.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.LiveHomeHeader;
import com.lantazo.live.utils.LiveUtils;

import java.util.ArrayList;

public class LiveHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    /**
     * The caller's list is kept by reference rather than copied, so edits made by the caller
     * appear after a notify call.
     */
    ArrayList<LiveItemTypeProvider> items;
    Activity activity;
    private int action;
    int privacyType = 0;
    private int activityType;
    long roomId = 0;
    /**
     * Footer mode: 1 hides both views, 2 shows the loading spinner, and 3 shows the no-data text;
     * it starts at 1.
     */
    private int scrollState = 1;

    int actionType = 0;
    int subState = 0;

    public LiveHomeAdapter(Activity activity, ArrayList<LiveItemTypeProvider> items, GridLayoutManager gridLayoutManager, int span) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // span should equal the manager's own span count, because full-width rows return it as
        // their size.
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this, span));
    }

    public int getActivityType() {
        return activityType;
    }

    public int getACTION() {
        return action;
    }

    public void setACTION(int action) {
        this.action = action;
    }

    public void setActionAndSt(int actionType, int subSt) {
        this.actionType = actionType;
        this.subState = subSt;
    }

    public void setPVT(int pvt) {
        this.privacyType = pvt;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout headerContainer;

        public HeaderViewHolder(View view) {
            super(view);
            headerContainer = view.findViewById(R.id.live_header_item_parent_ll);
        }
    }

    public static class StreamerViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView nameText, viewerCountText, addressText;

        private CardView cardView;
        private RelativeLayout itemHolder;

        private View rootView;

        public StreamerViewHolder(View v) {
            super(v);
            rootView = v;
            profileImage = v.findViewById(R.id.live_user_profile_img);
            nameText = v.findViewById(R.id.streamingUserName);
            viewerCountText = v.findViewById(R.id.streamingUserViewerCnt);
            addressText = v.findViewById(R.id.streamingUserAddress);
            itemHolder = v.findViewById(R.id.item_holder);

            // Before Lollipop the card gets a separate background and stops preventing corner
            // overlap; on newer versions cardView stays null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView = v.findViewById(R.id.card_view);
                itemHolder.setBackgroundResource(R.drawable.live_streamers_bg_pre_lollypop);
                cardView.setPreventCornerOverlap(false);
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar loadingBar;
        private TextView noDataText;

        public FooterViewHolder(View v) {
            super(v);
            loadingBar = v.findViewById(R.id.live_data_loading);
            noDataText = v.findViewById(R.id.no_data_bottom_text);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.live_home_fragment_header,
                        parent, false);
                return new HeaderViewHolder(view);
            }
            case 2: {
                View v = inflater.inflate(R.layout.home_live_list_layout, parent, false);
                return new StreamerViewHolder(v);
            }
            case 3:
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_footer_item, parent, false);
                return new FooterViewHolder(footerView);
            case 4:
                View adlayout = inflater.inflate(R.layout.book_home_ad_feed,
                        parent, false);
                // The ad row uses a bare anonymous holder, and onBindViewHolder has no case for
                // type 4, so the inflated layout is shown as it is.
                return new RecyclerView.ViewHolder(adlayout) {
                };
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, int position) {
        switch (itemHolder.getItemViewType()) {
            case 1: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) itemHolder;
                LiveHomeHeader header = (LiveHomeHeader) items.get(position);
                // One header view instance is held by the header item. It must be detached from
                // whatever parent holds it, this container or an older one, because addView throws
                // IllegalStateException for a view that already has a parent.
                if (headerViewHolder.headerContainer.getChildCount() > 0) {
                    headerViewHolder.headerContainer.removeView(header.getHeaderView());
                }
                if (header.getHeaderView().getParent() != null) {
                    ViewGroup parent = (ViewGroup) header.getHeaderView().getParent();
                    parent.removeView(header.getHeaderView());
                }
                headerViewHolder.headerContainer.addView(header.getHeaderView());
                break;
            }
            case 2: {
                StreamerViewHolder streamerViewHolder = (StreamerViewHolder) itemHolder;
                LiveStreamingUserDTO dto = (LiveStreamingUserDTO) items.get(position);
                // A missing profile URL becomes an empty string before the image is loaded.
                String img_url = "";
                if (dto.getProfileImgUrl() != null) {
                    img_url = dto.getProfileImgUrl();
                }
                streamerViewHolder.nameText.setText(dto.getName());
                // The count is passed through LiveUtils.getTotalCount and appended to "" to make
                // text for setText.
                streamerViewHolder.viewerCountText.setText(LiveUtils.getTotalCount(dto.getViewCount()) + "");
                LiveUtils.loadNormalWay(img_url, streamerViewHolder.profileImage, Priority.HIGH);
                // The listener captures the bind position, so a click uses where the item sat when
                // it was bound.
                streamerViewHolder.rootView.setOnClickListener(new HomeStreamerClickListener(this, dto, position));
                break;
            }
            case 3: {
                FooterViewHolder footerViewHolder = (FooterViewHolder) itemHolder;
                // Any other scrollState value leaves the footer views as the recycled holder had
                // them.
                switch (scrollState) {
                    case 1:
                        footerViewHolder.loadingBar.setVisibility(View.GONE);
                        footerViewHolder.noDataText.setVisibility(View.GONE);
                        break;
                    case 2:
                        footerViewHolder.loadingBar.setVisibility(View.VISIBLE);
                        footerViewHolder.noDataText.setVisibility(View.GONE);
                        break;
                    case 3:
                        footerViewHolder.loadingBar.setVisibility(View.GONE);
                        footerViewHolder.noDataText.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the slot after the last item is the footer
        if (items.size() == position) {
            // With 5 items, position 5 is the footer, while positions 0 to 4 use each item's own
            // type.
            return 3;
        } else {
            return items.get(position).getLiveItemType();
        }
    }

    @Override
    public int getItemCount() {
        // Two or more items get one appended footer slot, so 5 items give a count of 6; with 0 or
        // 1 item there is no footer.
        if (items.size() > 1) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    /**
     * Returns the room's name from LiveUtils.roomMap, falling back to an empty string.
     */
    final String getRoomNameById(long id) {
        String roomName = "";
        try {
            // An unknown id, a null room name, or any exception during the lookup all leave the
            // result as an empty string.
            if (LiveUtils.roomMap.containsKey(id)) {
                LiveStreamCategoryDto dto = LiveUtils.roomMap.get(id);
                if (dto.getRoomName() != null) {
                    roomName = dto.getRoomName();
                }
            }
        } catch (Exception ignored) {

        }

        return roomName;
    }

}
