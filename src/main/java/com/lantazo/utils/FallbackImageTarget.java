/*
 * Receives the full-size bitmap that ThumbPreviewTarget requests after the thumbnail has loaded,
 * and swaps it into the image view.
 */
package com.lantazo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class FallbackImageTarget extends SimpleTarget<Bitmap> {
	final ThumbPreviewTarget parent;

	FallbackImageTarget(ThumbPreviewTarget parent) {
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
		// On failure the placeholder view is shown again over whatever thumbnail the image view
		// already holds.
		parent.thumbView.setVisibility(View.VISIBLE);
	}
}
