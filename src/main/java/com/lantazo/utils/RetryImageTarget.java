/*
 * Receives the full-size bitmap that ThumbPreviewTarget requests after the thumbnail itself
 * failed. On success it hides the placeholder and shows the bitmap.
 */
package com.lantazo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class RetryImageTarget extends SimpleTarget<Bitmap> {
	final ThumbPreviewTarget parent;

	RetryImageTarget(ThumbPreviewTarget parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
		if (resource != null) {
			parent.thumbView.setVisibility(View.GONE);
			parent.imageView.setImageBitmap(resource);
		}
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
		// If this second load also fails, the placeholder view is made visible, since neither load
		// produced an image.
		parent.thumbView.setVisibility(View.VISIBLE);
	}
}
