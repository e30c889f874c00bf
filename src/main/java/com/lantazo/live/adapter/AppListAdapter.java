/*
 * Shows a list of resolved app activities as rows with each app's label and icon, both loaded
 * through the supplied PackageManager. RecyclerView inflates applist_item rows in
 * onCreateViewHolder, and AppViewHolder caches the name and icon views. onBindViewHolder fills
 * those views from the ResolveInfo at that position and attaches a ShareTargetClickListener built
 * from this adapter and that entry.
 */
package com.lantazo.live.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Set through setOnItemClickListener and stays null until a listener is given.
     */
    OnItemClickListener onItemClickListener;
    /**
     * getItemCount treats a null list as zero rows.
     */
    private List<ResolveInfo> apps;
    private Context context;
    private PackageManager packageManager;

    public AppListAdapter(Context context, PackageManager packageManager, List<ResolveInfo> apps) {
        this.apps = apps;
        this.context = context;
        this.packageManager = packageManager;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.applist_item, parent, false);

        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        ResolveInfo info = apps.get(position);
        holder.nameView.setText(info.loadLabel(packageManager));
        holder.iconView.setImageDrawable(info.loadIcon(packageManager));
        // A new click handler is attached on every bind, so a recycled row drops the handler of
        // the entry it showed before.
        holder.itemView.setOnClickListener(new ShareTargetClickListener(this,info));

    }

    @Override
    public int getItemCount() {
        if (apps == null) {
            return 0;
        }
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public AppViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.phone_app_list_name_textView);
            iconView = v.findViewById(R.id.phone_app_list_icon_iView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(ResolveInfo info);
    }

}
