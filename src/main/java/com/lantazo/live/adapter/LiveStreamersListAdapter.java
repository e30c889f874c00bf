/*
 * Lists live streamers as cards with a profile image, a name, a formatted viewer count and, in
 * grid mode, a country. The constructor ties the adapter to its RecyclerView: it takes that view's
 * LinearLayoutManager and registers a StreamersScrollListener, which reads layoutManager and
 * onLoadMoreListener to request the next page. Query, country and pvt are mutable fields that
 * StreamerClickListener reads only when a card is tapped, so values set after binding still reach
 * the viewer screen.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.listener.LoadMoreListener;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.LiveUtils;

import java.util.ArrayList;

public class LiveStreamersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String logTag = LiveStreamersListAdapter.class.getSimpleName();
    /**
     * Read by StreamersScrollListener; while it is null, scrolling near the end requests nothing.
     */
    LoadMoreListener onLoadMoreListener;
    Activity activity;
    ArrayList<LiveStreamingUserDTO> streamers;
    /**
     * StreamerClickListener passes this into StreamViewingParams.
     */
    int streamType;
    long pvt = 0;
    /**
     * Taken from the RecyclerView in the constructor; the scroll listener uses it to find the last
     * visible position.
     */
    LinearLayoutManager layoutManager;
    String currentQuery = "", currentCountry = "";

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_FOOTER = 1;

    /**
     * 1 inflates the grid card and shows the country line, and 2 inflates the horizontal card.
     */
    private int viewMode;

    private RecyclerView recyclerView;

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    public void setCurrentQuery(String currentQuery) {
        this.currentQuery = currentQuery;
    }

    public long getPVT() {
        return pvt;
    }

    public void setPVT(long pvt) {
        this.pvt = pvt;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }

    public LiveStreamersListAdapter(Activity activity, ArrayList<LiveStreamingUserDTO> streamers,
            int torganizationMode,
            int streamType, RecyclerView rv) {
        viewMode = torganizationMode;
        this.streamType = streamType;
        this.activity = activity;
        this.streamers = streamers;
        this.recyclerView = rv;
        // The RecyclerView must already have a LinearLayoutManager, or a subclass of it, attached
        // when this runs, because both the cast and the scroll listener depend on it.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new StreamersScrollListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = null;
        if (viewType == VIEW_TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_footer_item, parent, false);
            holder = new FooterViewHolder(view);

        } else {
            // After the footer check, item rows take their layout from viewMode, not from
            // viewType.
            switch (viewMode) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_streamers_grid, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_streamers_horizontal, parent,
                        false);
                break;
            }
            holder = new StreamerViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only item rows are bound; the footer row keeps its inflated state.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            if (streamers != null) {
                LiveStreamingUserDTO streamer = streamers.get(position);
                StreamerViewHolder streamerHolder = (StreamerViewHolder) holder;
                streamerHolder.nameView.setText(streamer.getName());
                String imageURL = streamer.getProfileImgUrl() != null ? streamer.getProfileImgUrl() : "";
                // Concatenating with "" turns the formatted count into a String for setText.
                streamerHolder.viewerCountView.setText("" + LiveUtils.getTotalCount(streamer.getViewCount()));

                LiveUtils.loadNormalWay(imageURL, streamerHolder.profileImage, Priority.HIGH);

                if (viewMode == 1) {
                    // A null or one-character country hides the line, while "US" is shown. Both
                    // branches set the visibility, so a recycled card does not keep the previous
                    // streamer's state.
                    if (streamer.getCountry() != null && streamer.getCountry().length() > 1) {
                        streamerHolder.addressView.setText(streamer.getCountry());
                        streamerHolder.addressView.setVisibility(View.VISIBLE);
                    } else {
                        streamerHolder.addressView.setVisibility(View.GONE);
                    }
                }

                // The bind-time position is stored in the listener and sent to the viewer together
                // with the whole streamers list.
                streamerHolder.rootView.setOnClickListener(new StreamerClickListener(this, streamer, position));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the footer type only for the index equal to the streamer count; for example,
        // with 10 streamers that index is 10.
        if (position == streamers.size()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if (streamers != null) {
            return streamers.size();
        } else {
            return 0;
        }
    }

    public static class StreamerViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView profileImage;
        private TextView nameView;
        private TextView viewerCountView;
        private TextView addressView;
        private CardView cardView;
        private RelativeLayout itemHolder;

        public StreamerViewHolder(View v) {
            super(v);
            rootView = v;
            profileImage = v.findViewById(R.id.live_user_profile_img);
            nameView = v.findViewById(R.id.streamingUserName);
            viewerCountView = v.findViewById(R.id.streamingUserViewerCnt);
            addressView = v.findViewById(R.id.streamingUserAddress);
            itemHolder = v.findViewById(R.id.item_holder);
            // Before Lollipop the card gets a separate background, and CardView stops padding its
            // content away from the rounded corners; cardView stays null on newer versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView = v.findViewById(R.id.card_view);
                itemHolder.setBackgroundResource(R.drawable.live_streamers_bg_pre_lollypop);
                cardView.setPreventCornerOverlap(false);
            }
        }
    }

    /**
     * Holds the loading spinner and the bottom message of the live_footer_item layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView messageView;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.live_data_loading);
            messageView = v.findViewById(R.id.no_data_bottom_text);
        }
    }

}
