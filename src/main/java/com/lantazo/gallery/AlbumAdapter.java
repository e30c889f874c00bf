/*
 * Shows each Album as a grid cell with its cover and a "name(count)" label, and hands taps to an
 * AlbumClickListener that reopens the gallery on that album. The selection mode and role id given
 * to the constructor are not used for display; they are kept so the listener can pass them on.
 */
package com.lantazo.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible, like activity and roleId, because AlbumClickListener reads them directly;
     * the default 1 is always replaced by the constructor.
     */
    int selectionMode = 1;
    long roleId = 0;

    public AlbumAdapter(ArrayList<Album> albums, Activity activity, int selectionMode, long roleId) {
        this.albums = albums;
        this.activity = activity;
        this.selectionMode = selectionMode;
        this.roleId = roleId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_album_row, parent, false);
        return new AlbumViewHolder(v);
    }

    private ArrayList<Album> albums;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Album album = albums.get(position);
        // A null entry shows a toast and leaves the recycled row showing whatever it displayed
        // before.
        if (album == null) {
            Toast.makeText(activity, "Images Empty", Toast.LENGTH_SHORT).show();
            return;
        }
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            // Example: an album "Camera" holding 12 paths reads "Camera(12)".
            albumViewHolder.albumName.setText(album.getAlbumName() + "(" + album.getImagePathList().size() + ")");
            // Cover images are loaded without disk caching, showing the primary color while
            // loading and the accent color if loading fails.
            Glide.with(albumViewHolder.coverImage.getContext())
                    .load(album.getCoverImage())
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.color.colorPrimary)
                    .error(R.color.colorAccent)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(albumViewHolder.coverImage);

            // A new listener per bind captures this row's album, so a recycled view never acts on
            // the album it showed earlier.
            albumViewHolder.coverImage.setOnClickListener(new AlbumClickListener(this, album));
        }

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView albumName;
        public final ImageView coverImage;

        public AlbumViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.coverImage);
            albumName = view.findViewById(R.id.albumName);
        }
    }
}
