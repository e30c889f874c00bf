/*
 * Lists past streams as "was live" cards, with one layout for every item. Binding is done by the
 * static setWasLiveData, which any caller holding a WasLiveViewHolder can use. It shows the replay
 * panel and hides the live panel, title and location. It also loads the profile image as the
 * thumbnail, covers it with a curtain sized like the thumbnail, and routes taps through
 * WasLiveClickListener.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.LiveUtils;

import java.util.ArrayList;

public class ReportRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    ArrayList<LiveStreamingUserDTO> items;
    private String TAG = ReportRecyclerAdapter.class.getSimpleName();
    private String placeholder = "";

    public ReportRecyclerAdapter(Activity activity, ArrayList<LiveStreamingUserDTO> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.single_video_was_live_small, parent, false);
        return new WasLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With a null list getItemCount is already 0, so this check only matters if bind is called
        // directly.
        if (items != null) {
            final LiveStreamingUserDTO item = items.get(position);
            WasLiveViewHolder h = (WasLiveViewHolder) holder;
            setWasLiveData(TAG, item, h, activity);
        }
    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Static so it needs no adapter instance; the Activity is passed on to WasLiveClickListener to
     * start playback from.
     */
    public static void setWasLiveData(String TAG, LiveStreamingUserDTO wasLive, WasLiveViewHolder holder, Activity activity) {
        holder.name.setText(wasLive.getName());
        holder.replayPanel.setVisibility(View.VISIBLE);
        holder.livePanel.setVisibility(View.GONE);
        // The view count is turned into text by concatenation with an empty string.
        holder.viewerCount.setText(wasLive.getViewCount() + "");
        // Location uses INVISIBLE so it keeps its space, while the title uses GONE and collapses.
        holder.location.setVisibility(View.INVISIBLE);
        holder.title.setVisibility(View.GONE);
        holder.viewerCount.setVisibility(View.VISIBLE);
        holder.name.setVisibility(View.VISIBLE);
        // The streamer's profile image serves as the video thumbnail, loaded at high priority.
        LiveUtils.loadNormalWay(wasLive.getProfileImgUrl(), holder.videoThumb, Priority.HIGH);
        // Size the curtain to cover the thumbnail
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.curtain.getLayoutParams();
        // The layout param values are copied as they are, so size constants such as match-parent
        // carry over unchanged, not only pixel sizes.
        params.width = holder.videoThumb.getLayoutParams().width;
        params.height = holder.videoThumb.getLayoutParams().height;
        holder.curtain.setLayoutParams(params);
        holder.curtain.setVisibility(View.VISIBLE);
        // The whole card is tappable; WasLiveClickListener decides whether a stream can be opened.
        holder.root.setOnClickListener(new WasLiveClickListener(wasLive, activity));
    }





    /**
     * Static nested class so setWasLiveData can receive holders created outside this adapter.
     */
    public static class WasLiveViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView videoThumb, progressImage;
        TextView viewerCount, name, title, location;
        LinearLayout curtain;
        LinearLayout replayPanel, livePanel;

        public WasLiveViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.book_single_vdo_r);
            videoThumb = itemView.findViewById(R.id.bookSingleVideo_e);

            progressImage = itemView.findViewById(R.id.bookSingleImageProgressIV_e);
            curtain = itemView.findViewById(R.id.curtain_e);
            viewerCount = itemView.findViewById(R.id.viewer_count_tv_e);
            name = itemView.findViewById(R.id.name_tv_e);
            title = itemView.findViewById(R.id.ttl_tv_e);
            location = itemView.findViewById(R.id.location_tv_e);
            replayPanel = itemView.findViewById(R.id.was_live_replay_panel_e);
            livePanel = itemView.findViewById(R.id.live_now_panel_e);

        }


    }


}
