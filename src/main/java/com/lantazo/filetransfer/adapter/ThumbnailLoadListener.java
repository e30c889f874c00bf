/*
 * Watches Glide thumbnail loads for rows of TransferMyFileAdapter and shows the entry's icon
 * resource when a load fails.
 */
package com.lantazo.filetransfer.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantazo.filetransfer.datamodel.FileBucket;

class ThumbnailLoadListener implements RequestListener<String, GlideDrawable> {

    private final TransferMyFileAdapter adapter;
    private final TransferMyFileAdapter.MyFileViewHolder holder;
    private final FileBucket entry;

    ThumbnailLoadListener(final TransferMyFileAdapter adapter, final TransferMyFileAdapter.MyFileViewHolder holder, final FileBucket myFileDTO) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = myFileDTO;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // On failure the row shows the entry's drawable resource, centred rather than stretched.
        holder.fileImage.setImageResource(entry.getDrawable());
        holder.fileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Returning true tells Glide the failure is handled, so it does not set its own error
        // image on the target.
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide put the loaded image into the view as usual.
        return false;
    }
}
