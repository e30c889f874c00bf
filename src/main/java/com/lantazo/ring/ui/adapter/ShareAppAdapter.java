/*
 * Shows one row per resolved activity in a RecyclerView, with each row's label and icon loaded
 * through the given PackageManager. Each bind attaches a ShareAppClickListener that holds this
 * adapter and the row's ResolveInfo. The listener reads the adapter's package-visible fields only
 * when the row is tapped, so values set after binding, such as the share message, still apply to
 * later taps.
 */
package com.lantazo.ring.ui.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.profile.Profile;

import java.util.List;

/**
 * Lists the apps that can receive a share. ShareAppClickListener reads pickAction, context,
 * profile, logTag and shareMessage directly, so these fields stay package-visible.
 */
public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.ShareAppViewHolder> {

    /**
     * Only ShareAppClickListener reads this. While it is null a tap sends the invite, and when it
     * is set a tap returns the chosen app to the hosting activity instead.
     */
    String pickAction;
    /**
     * When pickAction is set, this must be an Activity, because the listener casts it in order to
     * set a result and finish.
     */
    Context context;
    Profile profile;
    String logTag;
    private List<ResolveInfo> appList;
    private PackageManager packageManager;
    String shareMessage;

    /**
     * Supplies the message the listener uses for profiles outside its special types, then rebinds
     * every row.
     */
    public void setShareMsg(String shareMsg) {
        this.shareMessage = shareMsg;
        notifyDataSetChanged();
    }

    public ShareAppAdapter(List<ResolveInfo> appList, Context context, PackageManager packageManager, Profile profile) {
        this.appList = appList;
        this.context = context;
        this.packageManager = packageManager;
        this.profile = profile;
        logTag = ShareAppAdapter.class.getSimpleName();
    }

    @NonNull
    @Override
    public ShareAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_friends_invite_custom_tab_row, parent, false);
        return new ShareAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAppViewHolder holder, int position) {
        ResolveInfo info = appList.get(position);
        holder.appNameView.setText(info.loadLabel(packageManager));
        holder.appIconView.setImageDrawable(info.loadIcon(packageManager));

        // Each bind creates a fresh listener, so a recycled row always carries the ResolveInfo for
        // its current position.
        holder.itemView.setOnClickListener(new ShareAppClickListener(this, info));
    }

    @Override
    public int getItemCount() {
        // The list is used as given and must not be null; its size sets the positions passed to
        // onBindViewHolder.
        return appList.size();
    }

    public class ShareAppViewHolder extends RecyclerView.ViewHolder {
        public TextView appNameView;
        public ImageView appIconView;

        public ShareAppViewHolder(@NonNull View itemView) {
            super(itemView);
            appNameView = itemView.findViewById(R.id.phone_app_list_name_textView);
            appIconView = itemView.findViewById(R.id.phone_app_list_icon_iView);
        }
    }
}
