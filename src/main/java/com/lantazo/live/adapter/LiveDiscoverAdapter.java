/*
 * Feeds a vertical discovery list that mixes an optional header row, streamer cards and a trailing
 * footer row that shows paging status. Row types come from each item's getLiveItemType, except
 * that the slot just past the list is always the footer, and that slot exists only when the list
 * is non-empty. Streamer cards pick a badge through a priority chain and open the live viewer
 * through ItemClickListener when tapped. The constructor attaches a LoadMoreScrollListener that
 * calls the load-more listener during downward scrolling. The owner reports paging progress back
 * through setScrollState, so the footer can show a spinner or an end-of-data message.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.CircularPulseLayout;
import com.lantazo.live.utils.LiveDiscoverHeader;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.AppPrefs;

import java.util.ArrayList;

public class LiveDiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = LiveDiscoverAdapter.class.getSimpleName();
    Activity activity;
    private boolean isHorizontal;
    private int displayType;
    ArrayList<LiveItemTypeProvider> items;
    /**
     * Items must return headerType or streamerType from getLiveItemType. Any other value is
     * inflated as a streamer card but matches no case in onBindViewHolder, so it stays unbound.
     */
    public final int headerType = 1;
    public final int streamerType = 2;
    public final int footerType = 3;
    private RecyclerView recyclerView;
    /**
     * Package-visible so LoadMoreScrollListener can query visible and total positions.
     */
    CustomLinearLayoutManager layoutManager;
    /**
     * Read only when the footer is bound, and starts in the idle state.
     */
    private int scrollState = 1;

    //region OnLoadMoreListener field
    com.lantazo.live.listener.LoadMoreListener loadMoreListener;

    /**
     * May be set at any time, including to null, because the scroll listener checks for null
     * before each call.
     */
    public void setOnLoadMoreListener(com.lantazo.live.listener.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
    //endregion

    public LiveDiscoverAdapter(Activity activity, ArrayList<LiveItemTypeProvider> items, int displayType, boolean isHorizontal, RecyclerView recyclerView) {
        this.activity = activity;
        this.displayType = displayType;
        this.items = items;
        this.isHorizontal = isHorizontal;
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a layout manager set, and it must be a
        // CustomLinearLayoutManager, or this cast fails. It is captured once, so a layout manager
        // swapped in later is not seen by the scroll listener.
        layoutManager = (CustomLinearLayoutManager) recyclerView.getLayoutManager();
        // The scroll listener is registered here, so each adapter built for the same RecyclerView
        // adds another listener.
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Only stores the value. The footer reflects it the next time the footer row is bound.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than header and footer gets the streamer layout.
        if (viewType == headerType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_home_fragment_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == footerType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_footer_item, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_streamers_vertical, parent, false);
            return new StreamerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case headerType:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header row holds a single view owned by the LiveDiscoverHeader object, and
                // that view is moved into this holder's container on each bind.
                LiveDiscoverHeader header = (LiveDiscoverHeader) items.get(position);
                // A View can have only one parent, and addView throws if the view already has one.
                // So the view is removed from this container and from any other parent before it
                // is added again.
                if (headerViewHolder.headerContainer.getChildCount() > 0) {
                    headerViewHolder.headerContainer.removeView(header.getHeaderView());
                }
                if (header.getHeaderView().getParent() != null) {
                    ((ViewGroup) header.getHeaderView().getParent()).removeView(header.getHeaderView());
                }
                headerViewHolder.headerContainer.addView(header.getHeaderView());
                break;
            case streamerType:
                if (items == null) {
                    return;
                }
                StreamerViewHolder streamerViewHolder = (StreamerViewHolder) holder;
                LiveStreamingUserDTO streamingUserDTO = (LiveStreamingUserDTO) items.get(position);
                // A null URL becomes an empty string, and spaces are encoded. Example: "a b.jpg"
                // becomes "a%20b.jpg".
                String mImageUrl = streamingUserDTO.getProfileImgUrl() != null ? streamingUserDTO.getProfileImgUrl().replaceAll(" ", "%20") : "";

                if (streamingUserDTO.isVerified()) {
                    streamerViewHolder.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    streamerViewHolder.verifiedIcon.setVisibility(View.GONE);
                }
                // Holders are recycled, so every toggled view gets a known visibility on each
                // bind. Pulse views, room name, live status and viewer layout stay hidden, and the
                // live-on label shows. The title is shown again below only if it is present.
                streamerViewHolder.pulseHolder.setVisibility(View.GONE);
                streamerViewHolder.celebPulseView.setVisibility(View.GONE);

                streamerViewHolder.titleText.setVisibility(View.GONE);
                streamerViewHolder.roomNameText.setVisibility(View.GONE);
                streamerViewHolder.liveOnText.setVisibility(View.VISIBLE);
                streamerViewHolder.liveStatusText.setVisibility(View.GONE);
                streamerViewHolder.viewerLayout.setVisibility(View.GONE);

                // The country row shows by default and is hidden only when a help-desk image is
                // displayed in its place.
                streamerViewHolder.countryLayout.setVisibility(View.VISIBLE);

                // Badge priority runs as follows: a help-desk type above 0 wins, then profile type
                // 10, then special user types 2 to 5. Every one of these branches sets a white
                // background, and only the final else clears it. Example: a help-desk user whose
                // category image is empty gets no icon but still gets a white background.
                if (streamingUserDTO.getHelpDeskType() > 0) {
                    if (streamingUserDTO.getHelpDeskCategoryDTO() != null) {
                        if (!TextUtils.isEmpty(streamingUserDTO.getHelpDeskCategoryDTO().getImg())) {
                            LiveUtils.loadNormalWay(AppPrefs.getImageServerBaseUrl() + streamingUserDTO.getHelpDeskCategoryDTO().getImg(), streamerViewHolder.specialIcon, Priority.NORMAL);
                            streamerViewHolder.specialIcon.setVisibility(View.VISIBLE);
                            streamerViewHolder.countryLayout.setVisibility(View.GONE);
                        } else {
                            streamerViewHolder.specialIcon.setVisibility(View.GONE);
                        }
                    } else {
                        streamerViewHolder.specialIcon.setVisibility(View.GONE);
                    }
                    streamerViewHolder.itemHolder.setBackgroundColor(Color.WHITE);
                } else if (streamingUserDTO.getProfileType() == 10) {
                    streamerViewHolder.specialIcon.setImageResource(R.drawable.special_icon_1);
                    streamerViewHolder.specialIcon.setVisibility(View.VISIBLE);
                    streamerViewHolder.itemHolder.setBackgroundColor(Color.WHITE);
                } else if (streamingUserDTO.getSpecialUserType() == 2) {
                    streamerViewHolder.specialIcon.setImageResource(R.drawable.special_icon_2);
                    streamerViewHolder.specialIcon.setVisibility(View.VISIBLE);
                    streamerViewHolder.itemHolder.setBackgroundColor(Color.WHITE);
                } else if (streamingUserDTO.getSpecialUserType() == 3) {
                    streamerViewHolder.specialIcon.setImageResource(R.drawable.special_icon_3);
                    streamerViewHolder.specialIcon.setVisibility(View.VISIBLE);
                    streamerViewHolder.itemHolder.setBackgroundColor(Color.WHITE);
                } else if (streamingUserDTO.getSpecialUserType() == 4) {
                    streamerViewHolder.specialIcon.setImageResource(R.drawable.special_icon_4);
                    streamerViewHolder.specialIcon.setVisibility(View.VISIBLE);
                    streamerViewHolder.itemHolder.setBackgroundColor(Color.WHITE);
                } else if (streamingUserDTO.getSpecialUserType() == 5) {
                    streamerViewHolder.specialIcon.setImageResource(R.drawable.special_icon_5);
                    streamerViewHolder.specialIcon.setVisibility(View.VISIBLE);
                    streamerViewHolder.itemHolder.setBackgroundColor(Color.WHITE);
                } else {
                    streamerViewHolder.specialIcon.setVisibility(View.GONE);
                    // Resource 0 removes the background, undoing the white that a badged item
                    // bound to this holder earlier may have left.
                    streamerViewHolder.itemHolder.setBackgroundResource(0);
                }

                streamerViewHolder.nameText.setText(streamingUserDTO.getName());
                // Countries shorter than two characters count as missing, so null, "" or "X" all
                // display "Not Set".
                String mAddressText = streamingUserDTO.getCountry() != null && streamingUserDTO.getCountry().length() > 1 ? streamingUserDTO.getCountry() : "Not Set";
                streamerViewHolder.addressText.setText(mAddressText);
                String mTitleText = streamingUserDTO.getTitle();
                if (mTitleText != null && mTitleText.length() > 0) {
                    streamerViewHolder.titleText.setText(mTitleText);
                    streamerViewHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    streamerViewHolder.titleText.setVisibility(View.GONE);
                }
                // The raw view count is formatted by LiveUtils.getTotalCount before display.
                streamerViewHolder.viewerCountText.setText(LiveUtils.getTotalCount(streamingUserDTO.getViewCount()));
                LiveUtils.loadNormalWay(mImageUrl, streamerViewHolder.profileImage, Priority.NORMAL);
                // The position captured here is the adapter position at bind time.
                // ItemClickListener uses it to find this card in the list.
                streamerViewHolder.rootView.setOnClickListener(new ItemClickListener(this, streamingUserDTO, position));
                break;
            case footerType:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // footer states: 1 idle, 2 loading, 3 no more data
                switch (scrollState) {
                    case 2:
                        footerViewHolder.noDataText.setVisibility(View.GONE);
                        footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        footerViewHolder.noDataText.setVisibility(View.VISIBLE);
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        break;
                    case 1:
                        footerViewHolder.noDataText.setVisibility(View.GONE);
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, added only for a non-empty list. Example: 5 items give 6
        // rows with the footer at position 5, while 0 items give 0 rows and no footer. A null list
        // also gives 0.
        if (items != null) {
            if (items.size() > 0) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the footer slot, and every other position takes the
        // item's own type. The size check comes first, so get is never called past the end.
        return items.size() == position ? footerType : items.get(position).getLiveItemType();
    }

    public class StreamerViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView profileImage;
        private TextView nameText, titleText, addressText, viewerCountText;
        private TextView liveOnText, roomNameText, liveStatusText;
        private CircularPulseLayout celebPulseView;
        private LinearLayout pulseHolder, itemHolder, viewerLayout, countryLayout;
        private ImageView specialIcon, verifiedIcon;
        private CardView cardView;

        public StreamerViewHolder(View v) {
            super(v);

            rootView = v;

            profileImage = v.findViewById(R.id.live_user_profile_img);
            nameText = v.findViewById(R.id.streamingUserName);
            titleText = v.findViewById(R.id.streamingUserTitle);
            addressText = v.findViewById(R.id.streamingUserAddress);
            viewerCountText = v.findViewById(R.id.streamingUserViewerCnt);
            roomNameText = v.findViewById(R.id.room_name);
            pulseHolder = v.findViewById(R.id.pulse_view_holder);
            celebPulseView = v.findViewById(R.id.live_cele_pulse_view);
            itemHolder = v.findViewById(R.id.item_holder);
            liveOnText = v.findViewById(R.id.live_on_txt);
            liveStatusText = v.findViewById(R.id.streamingUserIsLive);
            verifiedIcon = v.findViewById(R.id.verified_icon);
            specialIcon = v.findViewById(R.id.img_view_special_icon);
            viewerLayout = v.findViewById(R.id.streamingUserViewerLayout);
            countryLayout = v.findViewById(R.id.liveStreamersCountryLayout);

            // Before Lollipop the card's corner-overlap prevention is turned off and its radius is
            // set to 0. Later versions keep the layout's values.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView = v.findViewById(R.id.card_view);
                cardView.setPreventCornerOverlap(false);
                cardView.setRadius(0);
            }
        }
    }

    /**
     * Static because it needs nothing from the adapter. scrollState is applied to it in
     * onBindViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView noDataText;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.live_data_loading);
            noDataText = v.findViewById(R.id.no_data_bottom_text);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout headerContainer;

        public HeaderViewHolder(View v) {
            super(v);
            headerContainer = v.findViewById(R.id.live_header_item_parent_ll);
        }
    }
}
