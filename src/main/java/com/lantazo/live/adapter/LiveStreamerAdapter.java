/*
 * RecyclerView adapter over a caller-owned list of LiveStreamingUserDTO. It shows each entry
 * either as a streamer card or, when isPlayLiveVideo is true, as a compact was-live row, and can
 * append a footer row after the list. getItemCount and getItemViewType together place the footer
 * at index streamers.size(), and it is counted only while the list is non-empty and isLastPage is
 * false. The footer's spinner and end text follow scrollState, which callers set through
 * setScrollState using the STATE_ constants. The values pvt, donationPageId, roomId and
 * activityType are stored through getters and setters; no binding code shown here reads them.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.listener.LoadMoreListener;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.CircularPulseLayout;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.AppPrefs;

import java.util.ArrayList;

public class LiveStreamerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "LiveRecentStreamerAdapter";
    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them; any type other
     * than footer or was-live inflates the streamer layout.
     */
    private final int VIEW_TYPE_STREAMER = 0, VIEW_TYPE_FOOTER = 1, VIEW_TYPE_WAS_LIVE = 2;
    /**
     * The adapter keeps the caller's list by reference and never copies it, so changes the owner
     * makes appear once it calls a notify method.
     */
    ArrayList<LiveStreamingUserDTO> streamers;
    private boolean showLoadMore, isLoadingMore = false, isLastPage = false;
    LoadMoreListener loadMoreListener;
    long pvt = 0, donationPageId = 0, roomId = 0;
    /**
     * These are the values for scrollState. A value outside them leaves the footer views as they
     * were last bound, because the switch has no default.
     */
    public final int STATE_IDLE = 1, STATE_LOADING = 2, STATE_END = 3;
    private int scrollState = STATE_IDLE, activityType;
    int actionType;
    CustomLinearLayoutManager layoutManager;
    Activity activity;
    private RecyclerView recyclerView;

    /**
     * The layout manager is read at construction time. The cast throws ClassCastException if the
     * recycler view already has a manager of another type, and a null manager is stored as null. A
     * LiveScrollLoadMoreListener is also attached to the recycler view.
     */
    public LiveStreamerAdapter(Activity activity, ArrayList<LiveStreamingUserDTO> streamers, int actionType, boolean showLoadMore, RecyclerView recyclerView) {
        this.activity = activity;
        this.actionType = actionType;
        this.streamers = streamers;
        this.showLoadMore = showLoadMore;
        this.recyclerView = recyclerView;
        layoutManager = (CustomLinearLayoutManager) recyclerView.getLayoutManager();

        this.recyclerView.addOnScrollListener(new LiveScrollLoadMoreListener(this));
    }

    /**
     * This only stores the value; the footer shows it the next time that row is bound, so the
     * caller must notify the adapter.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDonationPageId(long donationPageId) {
        this.donationPageId = donationPageId;
    }

    public long getPVT() {
        return pvt;
    }

    public void setPVT(long pvt) {
        this.pvt = pvt;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View listItem;
        if (viewType == VIEW_TYPE_FOOTER) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .live_footer_item, parent, false);
            viewHolder = new LiveStreamerAdapter.FooterViewHolder(listItem);
        } else if (viewType == VIEW_TYPE_WAS_LIVE) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .was_live_stream, parent, false);
            viewHolder = new LiveStreamerAdapter.WasLiveViewHolder(listItem);
        } else {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .live_streamers_vertical, parent, false);
            viewHolder = new LiveStreamerAdapter.StreamerViewHolder(listItem);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed from the list for each position, so a row's look follows the
        // model's isPlayLiveVideo flag at bind time.
        if (getItemViewType(position) == VIEW_TYPE_STREAMER) {
            if (streamers != null) {
                final LiveStreamingUserDTO model = streamers.get(position);
                LiveStreamerAdapter.StreamerViewHolder streamerViewHolder = (LiveStreamerAdapter.StreamerViewHolder) holder;
                streamerViewHolder.setLiveData(activity, model, position);
                // A new listener is made on every bind, capturing this model and position along
                // with the adapter.
                streamerViewHolder.itemView.setOnClickListener(new StreamerRowClickListener(this, model, position));
            }
        }
     else if (getItemViewType(position) == VIEW_TYPE_WAS_LIVE) {
        if (streamers != null) {
            final LiveStreamingUserDTO model = streamers.get(position);
            LiveStreamerAdapter.WasLiveViewHolder streamerViewHolder = (LiveStreamerAdapter.WasLiveViewHolder) holder;
            streamerViewHolder.publisherName.setText(model.getName());
            // Visibility is set in both branches because holders are reused; a title left visible
            // from an earlier row would otherwise remain.
            if (model.getTitle()!=null && model.getTitle().length()>0){
            streamerViewHolder.publishTitle.setVisibility(View.VISIBLE);
            streamerViewHolder.publishTitle.setText(model.getTitle()); }
            else {
                streamerViewHolder.publishTitle.setVisibility(View.GONE);
            }
             streamerViewHolder.location.setText(model.getCountry());
             // Was-live rows show the raw view count as a decimal string, while streamer rows
             // format it through LiveUtils.getTotalCount.
             streamerViewHolder.viewerCount.setText(model.getViewCount()+"");
            LiveUtils.loadNormalWay(model.getProfileImgUrl(), streamerViewHolder.profileImage, Priority.HIGH);
            streamerViewHolder.itemView.setOnClickListener(new ViewerClickListener(this, model, position));
        }
    }
    else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Only the footer reaches this branch, so the holder cast matches the layout chosen in
            // onCreateViewHolder.
            switch (scrollState) {
                case STATE_IDLE:
                    footerViewHolder.noDataText.setVisibility(View.GONE);
                    footerViewHolder.loadingProgress.setVisibility(View.GONE);
                    break;
                case STATE_LOADING:
                    footerViewHolder.noDataText.setVisibility(View.GONE);
                    footerViewHolder.loadingProgress.setVisibility(View.VISIBLE);
                    break;
                case STATE_END:
                    footerViewHolder.noDataText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadingProgress.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (streamers != null) {
            // one extra row for the footer until the last page is reached
            if (streamers.size() > 0 && !isLastPage) {
                return streamers.size() + 1;
            } else {
                return streamers.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the footer; every smaller position indexes into
        // streamers.
        if (position == streamers.size()){
            return VIEW_TYPE_FOOTER;
        }else{
            LiveStreamingUserDTO streamer = streamers.get(position);
            if (streamer!=null)
            return (streamer.isPlayLiveVideo()) ? VIEW_TYPE_WAS_LIVE :  VIEW_TYPE_STREAMER;
            else {
                return VIEW_TYPE_STREAMER;
            }
        }

    }

    public static class StreamerViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private CardView cardView;
        private ImageView profileImage, verifiedIcon, specialIcon;
        private TextView userName, userTitle, userAddress, viewerCount, roomName, liveOnText,isLiveText;
        private LinearLayout itemHolder, pulseViewHolder, viewerLayout;
        private CircularPulseLayout celePulseView;
        private LinearLayout countryLayout;

        public StreamerViewHolder(View view) {
            super(view);
            itemView = view;

            itemHolder = itemView.findViewById(R.id.item_holder);
            profileImage = itemView.findViewById(R.id.live_user_profile_img);
            userName = itemView.findViewById(R.id.streamingUserName);
            userTitle = itemView.findViewById(R.id.streamingUserTitle);
            userAddress = itemView.findViewById(R.id.streamingUserAddress);
            viewerCount = itemView.findViewById(R.id.streamingUserViewerCnt);
            roomName = itemView.findViewById(R.id.room_name);
            pulseViewHolder = itemView.findViewById(R.id.pulse_view_holder);
            celePulseView = itemView.findViewById(R.id.live_cele_pulse_view);
            liveOnText = itemView.findViewById(R.id.live_on_txt);
            isLiveText = itemView.findViewById(R.id.streamingUserIsLive);
            viewerLayout = itemView.findViewById(R.id.streamingUserViewerLayout);
            specialIcon = itemView.findViewById(R.id.img_view_special_icon);
            verifiedIcon = itemView.findViewById(R.id.verified_icon);
            countryLayout = itemView.findViewById(R.id.liveStreamersCountryLayout);
            // Below Lollipop, the card's corner overlap prevention is turned off and its radius is
            // set to 0.
            if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.LOLLIPOP) {
                cardView = itemView.findViewById(R.id.card_view);
                cardView.setPreventCornerOverlap(false);
                cardView.setRadius(0);
            }
        }

        /**
         * First resets every optional view, because holders are recycled. It then picks the
         * special icon by priority: a help desk type above 0 comes first, then profile type 10,
         * then special user types 2 to 5. Any other case hides the icon and clears the row
         * background.
         */
        public void setLiveData(Activity activity, LiveStreamingUserDTO model, int position) {
            // Spaces in the URL become %20, and a null URL becomes an empty string.
            String profileImgUrl = model.getProfileImgUrl() != null ? model.getProfileImgUrl().replaceAll(" ", "%20") : "";
            if (model.isVerified()){
                verifiedIcon.setVisibility(View.VISIBLE);
            }else{
                verifiedIcon.setVisibility(View.GONE);
            }
            pulseViewHolder.setVisibility(View.GONE);
            celePulseView.setVisibility(View.GONE);
            userTitle.setVisibility(View.GONE);
            roomName.setVisibility(View.GONE);
            liveOnText.setVisibility(View.VISIBLE);
            isLiveText.setVisibility(View.GONE);
            viewerLayout.setVisibility(View.GONE);
            countryLayout.setVisibility(View.VISIBLE);
            // With a help desk type above 0 and a category image, the icon loads from the image
            // server base URL plus the image path and the country row is hidden. With no image,
            // the icon is hidden but the background is still white.
            if (model.getHelpDeskType() > 0) {
                if(model.getHelpDeskCategoryDTO() != null) {
                    if (!TextUtils.isEmpty(model.getHelpDeskCategoryDTO().getImg())) {
                        LiveUtils.loadNormalWay(AppPrefs.getImageServerBaseUrl() + model.getHelpDeskCategoryDTO().getImg(), specialIcon, Priority.NORMAL);
                        specialIcon.setVisibility(View.VISIBLE);
                        countryLayout.setVisibility(View.GONE);
                    } else {
                        specialIcon.setVisibility(View.GONE);
                    }
                }else {
                    specialIcon.setVisibility(View.GONE);
                }
                itemHolder.setBackgroundColor(Color.WHITE);
            } else if (model.getProfileType() == 10) {
                specialIcon.setImageResource(R.drawable.special_icon_1);
                specialIcon.setVisibility(View.VISIBLE);
                itemHolder.setBackgroundColor(Color.WHITE);
            } else if (model.getSpecialUserType() == 2) {
                specialIcon.setImageResource(R.drawable.special_icon_2);
                specialIcon.setVisibility(View.VISIBLE);
                itemHolder.setBackgroundColor(Color.WHITE);
            } else if (model.getSpecialUserType() == 3) {
                specialIcon.setImageResource(R.drawable.special_icon_3);
                specialIcon.setVisibility(View.VISIBLE);
                itemHolder.setBackgroundColor(Color.WHITE);
            } else if (model.getSpecialUserType() == 4) {
                specialIcon.setImageResource(R.drawable.special_icon_4);
                specialIcon.setVisibility(View.VISIBLE);
                itemHolder.setBackgroundColor(Color.WHITE);
            } else if (model.getSpecialUserType() == 5) {
                specialIcon.setImageResource(R.drawable.special_icon_5);
                specialIcon.setVisibility(View.VISIBLE);
                itemHolder.setBackgroundColor(Color.WHITE);
            } else {
                specialIcon.setVisibility(View.GONE);
                itemHolder.setBackgroundResource(0);
            }
            userName.setText(model.getName());
            // The country shows only if it is longer than one character; an empty or one-letter
            // value shows "Not Set".
            userAddress.setText((model.getCountry() != null && model.getCountry().length() > 1) ? model.getCountry() : "Not Set");
            if (model.getTitle() != null && model.getTitle().length() > 0) {
                userTitle.setText(model.getTitle());
                userTitle.setVisibility(View.VISIBLE);
            } else {
                userTitle.setVisibility(View.GONE);
            }
            viewerCount.setText(LiveUtils.getTotalCount(model.getViewCount()));
            LiveUtils.loadNormalWay(profileImgUrl, profileImage, Priority.HIGH);
        }

    }

    /**
     * onBindViewHolder reads and writes these package-visible fields directly.
     */
    public static class WasLiveViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView profileImage;
        TextView viewerCount;
        TextView publisherName;
        TextView publishTitle;
        TextView location;

        public WasLiveViewHolder(View itemView) {
            super(itemView);
            this.itemView  =itemView;
            profileImage = this.itemView.findViewById(R.id.profileImage);
            viewerCount = this.itemView.findViewById(R.id.viewerCount);
            publisherName = this.itemView.findViewById(R.id.publisherName);
            publishTitle = this.itemView.findViewById(R.id.publishTitle);
            location = this.itemView.findViewById(R.id.location);
        }
    }

    /**
     * Its views are looked up inside the footer row, so these ids resolve within live_footer_item,
     * not within any activity layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView noDataText;
        private ProgressBar loadingProgress;

        public FooterViewHolder(View view) {
            super(view);
            loadingProgress = view.findViewById(R.id.live_data_loading);
            noDataText = view.findViewById(R.id.no_data_bottom_text);
        }
    }
}
