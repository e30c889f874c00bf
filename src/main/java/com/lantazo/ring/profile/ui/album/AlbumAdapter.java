/*
 * Feeds album rows to a list. Each row shows the album's cover, name and photo count, and a click
 * hands the position and Album to the AlbumApplyListener. The adapter keeps its own copy of the
 * album list, so later adds or removes in the caller's list do not show. With showVideo set,
 * covers load through ImageUtils as video thumbnails and the play icon shows; otherwise Glide
 * loads the cover without disk caching and the icon is hidden.
 */
package com.lantazo.ring.profile.ui.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.image.ImageUtils;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

/**
 * Provides the album listing and handles
 * the onClick event.
 */
public class AlbumAdapter extends BaseAdapter {

    /**
     * Package-private so AlbumClickListener can call it for the clicked row.
     */
    AlbumChoiceDialog.AlbumApplyListener listener;
    private final Context context;
    private final LayoutInflater inflater;
    private boolean showVideo = false;
    private ArrayList<Album> albums;

    public AlbumAdapter(Context context, ArrayList<Album> albums, boolean showVideo, AlbumChoiceDialog.AlbumApplyListener listener) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.albums = new ArrayList<>(albums);
        this.showVideo = showVideo;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemview;
        ImageView playIcon = null;
        // Only the layout is recycled. Every value and the click listener are set again below,
        // because a recycled row still shows the previous album.
        if (convertView == null) {
            itemview = inflater.inflate(R.layout.album_item_dialog_view, null);
            playIcon = itemview.findViewById(R.id.player_btn);
        } else {
            itemview = convertView;
            playIcon = itemview.findViewById(R.id.player_btn);
        }
        Album albumData = albums.get(position);
        String imageUrl = albumData.getCoverUri();
        if (showVideo) {
            playIcon.setVisibility(View.VISIBLE);
            DebugLog.debugLog("VIDEO_ALBUM", "albumCover.get(position)" + ":" + albums.get(position).getCoverUri());
            ImageUtils.setVideoThumbImage(imageUrl, (ImageView) itemview.findViewById(R.id.albImg));
        } else {
            playIcon.setVisibility(View.GONE);
            Glide.with(context)
                    .load(imageUrl)
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.color.rng_gray_lite)
                    .error(R.drawable.image_load_error)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into((ImageView) itemview.findViewById(R.id.albImg));
        }
        DebugLog.errorLog("", " albumName " + albumData.getName() + " albumSize " + albumData.getSize());
        ((TextView) itemview.findViewById(R.id.album_name_txt)).setText(albumData.getName());
        ((TextView) itemview.findViewById(R.id.content_count_txt)).setText("" + albumData.getSize());
        // A new listener on each bind captures this row's position and album, so a recycled row
        // never reports its old album.
        itemview.setOnClickListener(new AlbumClickListener(this, position, albumData));
        return itemview;
    }
}
