/*
 * Shows one album's image paths as grid cells and hands each tap to an ImageClickListener. The
 * listener opens the chosen file for the next step, using the selection mode and role id kept
 * here.
 */
package com.lantazo.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.widgets.SquareImageView;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> imagePaths;
    Activity activity;
    int selectionMode;
    long roleId;

    public ImageAdapter(ArrayList<String> imagePaths, Activity activity, int selectionMode, long roleId) {
        this.imagePaths = imagePaths;
        this.activity = activity;
        this.selectionMode = selectionMode;
        this.roleId = roleId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_row, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String imagePath = imagePaths.get(position);
        // A null path leaves the row untouched, so it keeps the image and any click listener from
        // its earlier binding.
        if (imagePath == null) {
            return;
        }
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

            String pathForImage = "file://" + imagePath;
            try {
                // Loads through the application context, caches the original file data on disk and
                // shows a light gray placeholder until the image arrives.
                Glide.with(App.getContext())
                        .load(pathForImage)
                        .crossFade()
                        .placeholder(R.color.rng_gray_lite)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageViewHolder.squareImage);
            } catch (OutOfMemoryError | Exception e) {
                // image loading failures are ignored
            }

            imageViewHolder.squareImage.setOnClickListener(new ImageClickListener(this, imagePath));
        }

    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final SquareImageView squareImage;

        public ImageViewHolder(View view) {
            super(view);
            squareImage = view.findViewById(R.id.squeareImage);
        }
    }

}
