/*
 * RecyclerView adapter for friend search results, where each FeedItem is either a profile row or a
 * header row. The list is changed on the calling thread. The matching change notices go through
 * runOnUiThread using the small runnables in this package, which read the list when they run.
 * Clicking a profile row passes its profile to the referrer selection listener, if one is set.
 */
package com.lantazo.wallet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ringme.FeedItem;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.wallet.referral.ReferrerSelectionListener;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

public class SearchFriendAdapter extends RecyclerView.Adapter<SearchFriendAdapter.SearchFriendViewHolder> {
    private Activity activity;
    /**
     * Package-visible so that the notify runnables can read its size. It starts as the list passed
     * to the constructor, so addItem and removeItem change the caller's list too.
     */
    ArrayList<FeedItem> friends;
    private UserProfile selectedProfile = null;
    private SearchFriendViewHolder selectedHolder = null;
    /**
     * When true, profile rows hide the remove-friend layout.
     */
    private boolean hideRemoveButton;
    private SearchFriendListener listener;
    private final static String TAG = "SearchFriendAdapter";
    /**
     * Optional; when it is null, profile-row clicks do nothing.
     */
    ReferrerSelectionListener referrerListener;

    public SearchFriendAdapter(Activity context, ArrayList<FeedItem> friends, SearchFriendListener friendReqListener, boolean hideRemoveButton) {
        this.activity = context;
        this.friends = new ArrayList<>();
        this.friends = friends;
        this.listener = friendReqListener;
        this.hideRemoveButton = hideRemoveButton;
    }

    public void setReferrerSearchListener(ReferrerSelectionListener referrerSearchListener){
        this.referrerListener= referrerSearchListener;
    }
    @Override
    public SearchFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_friend_single_item, parent, false);
        return new SearchFriendViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final SearchFriendViewHolder holder, int position) {
        final FeedItem feedItem = friends.get(position);
        bindItem(holder, feedItem);

        // Set on every row; on header rows this layout is hidden, and the profile passed there may
        // be null.
        holder.visibleLayout.setOnClickListener(new SearchFriendClickListener(this, feedItem.getProfile()));
    }

    @Override
    public int getItemCount() {
        if (friends != null) {
            return friends.size();
        } else return 0;
    }

    /**
     * Replaces the whole list. A range-removed notice is sent only if the old list was non-empty,
     * then a range-inserted notice for the new list. Both runnables read the size when they run.
     * runOnUiThread runs at once on the UI thread, so a call from there makes the removal count
     * the old list. A call from another thread runs both after the swap, so both count the new
     * list.
     */
    public void notifyList(ArrayList<FeedItem> items, boolean stopSearching) {
        DebugLog.debugLog("", "friendList size " + friends.size());
        if (friends.size() > 0) {
            activity.runOnUiThread(new NotifyRangeRemovedRunnable(this));
        }
        friends = items;
        activity.runOnUiThread(new NotifyRangeInsertedRunnable(this));

    }

    /**
     * Appends the item, which must be a FeedItem or the cast throws ClassCastException, then sends
     * an insertion notice.
     */
    public void addItem(Object obj) {
        friends.add((FeedItem) obj);
        activity.runOnUiThread(new NotifyItemInsertedRunnable(this));
    }

    /**
     * The index is taken before removal so the notice names the row that was there. remove drops
     * only the first equal element, and an absent item gives -1, which the runnable skips.
     */
    public void removeItem(Object obj) {
        int position = friends.indexOf(obj);
        DebugLog.debugLog("", "remove Item Position" + position);
        friends.remove(obj);
        activity.runOnUiThread(new NotifyItemRemovedRunnable(this, position));
    }

    /**
     * Only notifies: the row at the found index is rebound from the list as it now stands, and the
     * list itself is not changed here.
     */
    public void updateItem(Object obj) {
        int position = friends.indexOf(obj);
        DebugLog.debugLog("", "update Item Position" + position);

        activity.runOnUiThread(new NotifyItemChangedRunnable(this, position));
    }

    private void bindItem(SearchFriendViewHolder holder, FeedItem item) {
        UserProfile friendProfile = item.getProfile();
        DebugLog.debugLog(TAG, "onBindView friendProfile status " + item.getName() + " profile: " + (friendProfile != null ? friendProfile.getProfileImage() : null) + " ringID : " + (friendProfile != null ? friendProfile.getRingID() : null) + " isContent: " + item.getIsContent());
        // A row shows profile details only when it has a profile and is marked as content;
        // anything else becomes a header showing the item's name.
        if (friendProfile != null && item.getIsContent()) {
            // Both branches set the visibility of the same three views, so a recycled holder never
            // keeps the other row type's layout.
            holder.topLayout.setVisibility(View.GONE);
            holder.visibleLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);

            if (hideRemoveButton) {
                holder.removeFriendLayout.setVisibility(View.GONE);
            } else {
                holder.removeFriendLayout.setVisibility(View.VISIBLE);
            }
            bindProfile(friendProfile, holder);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(item.getName());
            holder.visibleLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The same full name fills both the visible and the hidden name views.
     */
    private void bindProfile(UserProfile profile, SearchFriendViewHolder holder) {

        holder.visibleName.setText(profile.getFullName());
        holder.hiddenName.setText(profile.getFullName());
        holder.ringIdText.setText(profile.getFormatedUId());
        ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), holder.profileImage, profile.getProfileImage(), profile.getFullName(), profile.getProfileColor());
    }

    public interface SearchFriendListener {
    }

    /**
     * Views are looked up once per holder so that binding does not repeat findViewById.
     */
    public static class SearchFriendViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public TextView visibleName;
        public TextView hiddenName;
        public TextView ringIdText;
        public ProfileImageView profileImage;
        public ProfileImageView hiddenProfileImage;
        public ImageView friendIcon;
        public ImageView stateButton;
        public RelativeLayout visibleLayout;
        public LinearLayout hiddenDetailsLayout;
        public LinearLayout topLayout;
        public ImageButton callButton;
        public ImageButton videoCallButton;
        public ImageButton chatButton;
        public ImageButton infoButton;
        public RelativeLayout addFriendLayout;
        public LinearLayout addFriendRequestLayout;
        public TextView pendingAddFriendText;
        public TextView mutualFriendText;
        public RelativeLayout cancelRequestLayout;
        public RelativeLayout removeFriendLayout;


        public SearchFriendViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.rngPhoneContactheader);
            topLayout = itemView.findViewById(R.id.topLayout);
            visibleLayout = itemView.findViewById(R.id.friend_visible_layout);
            hiddenDetailsLayout = itemView.findViewById(R.id.friend_hidden_details_layout);
            profileImage = itemView.findViewById(R.id.friend_profile_Image);
            hiddenProfileImage = itemView.findViewById(R.id.friend_hidden_ProPic);
            stateButton = itemView.findViewById(R.id.friend_state_Btn);

            visibleName = itemView.findViewById(R.id.friend_visible_name);
            hiddenName = itemView.findViewById(R.id.friend_hidden_name);
            ringIdText = itemView.findViewById(R.id.friend_ringID);

            callButton = itemView.findViewById(R.id.phoneContactCallBtn);
            videoCallButton = itemView.findViewById(R.id.phoneContactVideoCallBtn);
            chatButton = itemView.findViewById(R.id.phoneContactChatBtn);
            infoButton = itemView.findViewById(R.id.phoneContactInfoBtn);

            addFriendLayout = itemView.findViewById(R.id.rng_all_contacts_req_single_item_add_friend);
            removeFriendLayout = itemView.findViewById(R.id.rng_all_contacts_req_single_item_remove_friend);
            cancelRequestLayout = itemView.findViewById(R.id.cancel_request_RL);

            addFriendRequestLayout = itemView.findViewById(R.id.rngAddFrndReqRL);
            friendIcon = itemView.findViewById(R.id.frndImgIcon);
            pendingAddFriendText = itemView.findViewById(R.id.rngPendingAddFriendTV);

            mutualFriendText = itemView.findViewById(R.id.mutual_friend_TV);


        }
    }
}
