/*
 * Binds a list of stream viewers into one of two row layouts, chosen for the whole adapter by the
 * isHorizontal flag given at construction. getItemViewType turns each viewer's rank into a bucket
 * from 0 to 3. onBindViewHolder combines that bucket with the viewer's type to pick a rank badge
 * and star display. Horizontal rows also show name, level and a coin or donation area controlled
 * by three display flags. Taps are forwarded to the shared listener field by
 * ViewerRowClickListener for a whole horizontal row, or by ViewerAvatarClickListener for the
 * avatar of a vertical row.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;

public class LiveStreamingViewerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<StreamingViewerDTO> viewers;
    /**
     * Package-visible so ViewerRowClickListener and ViewerAvatarClickListener can call it
     * directly. It must be non-null by the time a bound row is tapped.
     */
    OnListItemClickListener listener;
    private String TAG = LiveStreamingViewerAdapter.class.getSimpleName();
    /**
     * Set only through the constructors; onCreateViewHolder and onBindViewHolder both branch on
     * it, so the holder class created always matches the cast made while binding.
     */
    private boolean isHorizontal = false;
    /**
     * The three display flags below only affect horizontal rows; vertical binding never reads
     * them.
     */
    private boolean showCoins = false;
    private boolean showDonationOnly = false;
    private boolean showCoinIcon = false;


    /**
     * Vertical layout with all display flags off.
     */
    public LiveStreamingViewerAdapter(Activity activity, ArrayList<StreamingViewerDTO> viewers, OnListItemClickListener listener) {
        this.activity = activity;
        this.viewers = viewers;
        this.listener = listener;
    }

    /**
     * Chooses the layout only; coins, donation-only and coin-icon display stay off.
     */
    public LiveStreamingViewerAdapter(Activity activity, ArrayList<StreamingViewerDTO> viewers, OnListItemClickListener listener, boolean isHorizontal) {
        this.activity = activity;
        this.viewers = viewers;
        this.listener = listener;
        this.isHorizontal = isHorizontal;
    }

    /**
     * Full form that sets the layout and all three display flags of horizontal rows.
     */
    public LiveStreamingViewerAdapter(Activity activity, ArrayList<StreamingViewerDTO> viewers, OnListItemClickListener listener, boolean isHorizontal, boolean showCoins, boolean showDonationOnly, boolean showCoinIcon) {
        this.activity = activity;
        this.viewers = viewers;
        this.listener = listener;
        this.isHorizontal = isHorizontal;
        this.showCoins = showCoins;
        this.showDonationOnly = showDonationOnly;
        this.showCoinIcon = showCoinIcon;
    }

    /**
     * Single callback that receives the viewer bound to the tapped row or avatar.
     */
    public interface OnListItemClickListener {
        void onListItemClickListener(StreamingViewerDTO viewers);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (isHorizontal) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_streaming_viewer_item_for_horizontal, parent, false);
            holder = new HorizontalViewerHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_streaming_viewer_item, parent, false);
            holder = new ViewerHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is read by position; getItemCount reports 0 for a null list, so no bind happens
        // in that case.
        StreamingViewerDTO viewer = viewers.get(position);
        int itemViewType;
        if (isHorizontal) {
            HorizontalViewerHolder onlineItemViewHolder = (HorizontalViewerHolder) holder;
            // Rank bucket from getItemViewType, for example rank 2 gives 2 and rank 7 gives 0; the
            // type 2 and 3 cases use it to pick a small badge.
            itemViewType = getItemViewType(position);
            // Only viewer types 1, 2 and 3 are handled here; any other type leaves the star and
            // badge views as the previous bind of this recycled holder set them.
            switch (viewer.getViewerType()) {
                case 1:
                    // The star block appears only for a positive star total; the count text goes
                    // through LiveUtils.getTotalCount before " Star" is appended.
                    if (viewer.getTotalStar() > 0) {
                        onlineItemViewHolder.startHolder.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.starText.setText(LiveUtils.getTotalCount((viewer.getTotalStar())) + " Star");
                    } else {
                        onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    }
                    if (getItemViewType(position) == 1) {
                        onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_one);
                    } else if (getItemViewType(position) == 2) {
                        onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_two);
                    } else if (getItemViewType(position) == 3) {
                        onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_three);
                    } else {
                        // Ranks outside 1 to 3 use INVISIBLE rather than GONE, so the badge still
                        // takes its space and rows stay aligned.
                        onlineItemViewHolder.rankImage.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                    if (itemViewType == 1) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_one_small);
                    } else if (itemViewType == 2) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_two_small);
                    } else if (itemViewType == 3) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_three_small);
                    } else {
                        // Unranked moderators still get a generic badge, so the badge is visible
                        // in every type 2 row.
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_input_icon);
                    }
                    break;
                case 3:
                    onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                    if (itemViewType == 1) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_one_small);
                    } else if (itemViewType == 2) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_two_small);
                    } else if (itemViewType == 3) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_three_small);
                    } else {
                        // Unranked presenters likewise get a generic small presenter badge.
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_icon_small);
                    }
                    break;
            }
            // Donation-only wins over the coin icon, which wins over showCoins. For example,
            // showDonationOnly false with showCoinIcon true shows the contribution with the coin
            // icon whatever showCoins is. The later branches never set donationCoinHolder, so its
            // visibility there comes from the layout.
            if (showDonationOnly) {
                onlineItemViewHolder.viewersCoinHolder.setVisibility(View.GONE);
                onlineItemViewHolder.levelHolder.setVisibility(View.GONE);
                onlineItemViewHolder.donationCoinHolder.setVisibility(View.VISIBLE);
                // The contribution total is turned into text by concatenation with an empty
                // string.
                onlineItemViewHolder.donationCoinText.setText(viewer.getTotalContribution() + "");
            } else if (showCoinIcon) {
                onlineItemViewHolder.viewersCoinHolder.setVisibility(View.VISIBLE);
                onlineItemViewHolder.levelHolder.setVisibility(View.VISIBLE);
                onlineItemViewHolder.viewersCoinText.setText(viewer.getTotalContribution() + "");
                onlineItemViewHolder.viewerCoinIcon.setImageResource(R.drawable.ic_coin_icon_small);
            } else {
                onlineItemViewHolder.levelHolder.setVisibility(View.VISIBLE);
                if (showCoins) {
                    onlineItemViewHolder.viewersCoinHolder.setVisibility(View.VISIBLE);
                    onlineItemViewHolder.viewersCoinText.setText(viewer.getTotalContribution() + "");
                } else {
                    onlineItemViewHolder.viewersCoinHolder.setVisibility(View.GONE);
                }
            }

            onlineItemViewHolder.levelText.setText("Level " + LiveUtils.getTotalCount((viewer.getTotalLevel())));
            onlineItemViewHolder.viewersName.setText(viewer.getViewerFullName());
            // Spaces in the profile URL become %20 before loading; a null URL passes an empty
            // string to the loader instead.
            LiveUtils.loadCircleThumpImage((viewer != null && viewer.getProfileImageURL() != null) ? viewer.getProfileImageURL().replaceAll(" ", "%20") : "", onlineItemViewHolder.profileImage, Priority.HIGH);
            // A new listener is attached on every bind so a recycled row reports the viewer it
            // currently shows, not an earlier one.
            onlineItemViewHolder.itemView.setOnClickListener(new ViewerRowClickListener(this, viewer));

        } else {
            ViewerHolder onlineItemViewHolder = (ViewerHolder) holder;
            itemViewType = getItemViewType(position);

            // Every handled case sets the ghost icon explicitly, because a recycled holder may
            // still show it from a ghost viewer bound before.
            switch (viewer.getViewerType()) {
                case 1:
                    onlineItemViewHolder.ghostIcon.setVisibility(View.GONE);
                    if (viewer.getTotalStar() > 0) {
                        onlineItemViewHolder.startHolder.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.starText.setText(LiveUtils.getTotalCount((viewer.getTotalStar())) + " Star");
                    } else {
                        onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    }
                    if (getItemViewType(position) == 1) {
                        onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_one);
                    } else if (getItemViewType(position) == 2) {
                        onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_two);
                    } else if (getItemViewType(position) == 3) {
                        onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_three);
                    } else {
                        onlineItemViewHolder.rankImage.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    onlineItemViewHolder.ghostIcon.setVisibility(View.GONE);
                    onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                    if (itemViewType == 1) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_one_small);
                    } else if (itemViewType == 2) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_two_small);
                    } else if (itemViewType == 3) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_three_small);
                    } else {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_moderator_input_icon);
                    }
                    break;
                case 3:
                    onlineItemViewHolder.ghostIcon.setVisibility(View.GONE);
                    onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    onlineItemViewHolder.rankImage.setVisibility(View.VISIBLE);
                    if (itemViewType == 1) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_one_small);
                    } else if (itemViewType == 2) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_two_small);
                    } else if (itemViewType == 3) {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_three_small);
                    } else {
                        onlineItemViewHolder.rankImage.setBackgroundResource(R.drawable.ic_presenter_icon_small);
                    }
                    break;
                // Type 10 hides star and badge and shows the ghost icon; unlike the horizontal
                // layout, vertical rows handle this type.
                case 10:
                    // Ghost viewer
                    onlineItemViewHolder.startHolder.setVisibility(View.GONE);
                    onlineItemViewHolder.rankImage.setVisibility(View.INVISIBLE);
                    onlineItemViewHolder.ghostIcon.setVisibility(View.VISIBLE);
                    break;
            }

            // Ghost viewers get a solid-colour avatar from getGhostProfileColor instead of a
            // loaded image; everyone else goes through the same URL handling as horizontal rows.
            if (viewer.getViewerType() != 10) {
                LiveUtils.loadCircleThumpImage((viewer != null && viewer.getProfileImageURL() != null) ? viewer.getProfileImageURL().replaceAll(" ", "%20") : "", onlineItemViewHolder.profileImage, Priority.HIGH);
            } else {
                onlineItemViewHolder.profileImage.setVisibility(View.VISIBLE);
                onlineItemViewHolder.profileImage.setImageDrawable(new ColorDrawable(viewer.getGhostProfileColor()));
            }

            // In vertical rows only the avatar is clickable, and ghost viewers are clickable too.
            onlineItemViewHolder.profileImage.setOnClickListener(new ViewerAvatarClickListener(this, viewer));
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (viewers.get(position).getRank() == 1) {
            return 1;
        } else if (viewers.get(position).getRank() == 2) {
            return 2;
        } else if (viewers.get(position).getRank() == 3) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (viewers != null) {
            return viewers.size();
        }
        return 0;
    }

    /**
     * Caches the views of the vertical row layout, looked up once per inflated row.
     */
    public class ViewerHolder extends RecyclerView.ViewHolder {
        private RelativeLayout startHolder;
        private CircleImageView profileImage;
        private CircleImageView ghostIcon;
        private ImageView rankImage;
        private ImageView starBgIcon;
        private TextView starText;

        public ViewerHolder(View itemView) {
            super(itemView);
            startHolder = itemView.findViewById(R.id.start_holder);
            profileImage = itemView.findViewById(R.id.settings_profile_photo);
            ghostIcon = itemView.findViewById(R.id.img_ghost_icon);
            rankImage = itemView.findViewById(R.id.rank_image);
            starBgIcon = itemView.findViewById(R.id.star_bg_icon);
            starText = itemView.findViewById(R.id.star_text_view);

        }
    }

    /**
     * Caches the views of the horizontal row layout, including the level, coin and donation blocks
     * that the display flags toggle.
     */
    public class HorizontalViewerHolder extends RecyclerView.ViewHolder {

        private RelativeLayout startHolder;
        private CircleImageView profileImage;
        private ImageView rankImage;
        private TextView viewersName;
        private TextView starText;
        private ImageView starBgIcon;
        private LinearLayout donationCoinHolder;
        private LinearLayout viewersCoinHolder;
        private LinearLayout levelHolder;
        private TextView viewersCoinText;
        private TextView donationCoinText;
        private ImageView viewerCoinIcon;
        private TextView levelText;

        public HorizontalViewerHolder(View itemView) {
            super(itemView);
            startHolder = itemView.findViewById(R.id.start_holder);
            profileImage = itemView.findViewById(R.id.settings_profile_photo);
            donationCoinHolder = itemView.findViewById(R.id.donation_coin_holder);
            donationCoinText = itemView.findViewById(R.id.donation_coin_text);
            levelHolder = itemView.findViewById(R.id.level_holder);
            rankImage = itemView.findViewById(R.id.rank_image);
            viewersName = itemView.findViewById(R.id.viewers_name);
            starText = itemView.findViewById(R.id.star_text_view);
            levelText = itemView.findViewById(R.id.level_text);
            starBgIcon = itemView.findViewById(R.id.star_bg_icon);
            viewersCoinHolder = itemView.findViewById(R.id.viewers_coin_holder);
            viewersCoinText = itemView.findViewById(R.id.viewers_coin);
            viewerCoinIcon = itemView.findViewById(R.id.viewer_coin_icon);
        }
    }
}
