/*
 * Shows page profiles in a RecyclerView, each row with a profile image, full name, formatted id
 * and a default-page mark. The constructor fills the list once with the profile from
 * UserHelper.getPageProfile, and nothing shown adds or removes items, so it holds exactly one.
 * onCreateViewHolder records the parent's context, which onBindViewHolder and each row's
 * PageClickListener then use. updatePageList only asks the RecyclerView to rebind the rows.
 */
package com.lantazo.ring.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.profile.Profile;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.PageViewHolder> {

    private ArrayList<UserProfile> pages = new ArrayList<>();
    /**
     * Null until onCreateViewHolder first runs, then set to the parent's context; onBindViewHolder
     * uses it to format the id, and PageClickListener uses it to start the account screen.
     */
    Context context;

    public PageListAdapter() {
        UserProfile userProfile = UserHelper.getPageProfile();
        pages.add(userProfile);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_list, parent, false);
        return new PageViewHolder(view);
    }

    /**
     * Rebinds every row from the current list; nothing is reloaded from UserHelper here.
     */
    public void updatePageList() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        UserProfile profile = pages.get(position);
        UserProfile userProfile = profile;
        // Image loading goes through Glide with the application context from App, not the row's
        // context.
        ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()),
                holder.profileImage,
                userProfile.getProfileImage(), userProfile.getFullName(), userProfile.getProfileColor(), userProfile.getUpdateTime());
        // The formatted id comes from the user id; when the result is null the id view is left as
        // it was.
        String ringId = Profile.getNonProfileFormatedUid(userProfile.getUserID_ValueOf());
        holder.fullName.setText(userProfile.getFullName());
        if (ringId != null) {
            holder.ringId.setText(context.getString(R.string.profileIDWithRingId, ringId));
        }
        if (userProfile.isDefaultPage()) {
            holder.defaultCheck.setVisibility(View.VISIBLE);
        } else {
            holder.defaultCheck.setVisibility(View.GONE);
        }
        // A new PageClickListener is set on each bind; every row opens the same account screen,
        // whatever its position.
        holder.itemView.setOnClickListener(new PageClickListener(this));
    }

    @Override
    public int getItemCount() {
        return pages == null ? 0 : pages.size();
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ProfileImageView profileImage;
        public TextView fullName, ringId;
        public ImageView defaultCheck;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.profileImage = itemView.findViewById(R.id.profileImage);
            this.fullName = itemView.findViewById(R.id.profile_full_name);
            this.ringId = itemView.findViewById(R.id.ring_id);
            this.defaultCheck = itemView.findViewById(R.id.default_page_check_iv);
        }

    }

}
