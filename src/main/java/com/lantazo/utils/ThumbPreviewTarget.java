/*
 * First stage of the two-step image load started by ImageUtils.setImageWithThumbPreview, which
 * shows the thumbnail bitmap and then loads the full image URL into a second target. thumbView is
 * the placeholder view. It is hidden once any bitmap arrives and shown again by the second target
 * if that load fails.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lantazo.newsfeed.ImageInfo;

final class ThumbPreviewTarget extends SimpleTarget<Bitmap> {
	final View thumbView;
	final ImageView imageView;
	final Activity activity;
	final ImageInfo feedItem;

	ThumbPreviewTarget(View thumbView, ImageView imageView, Activity activity, ImageInfo feedItem) {
		super();
		this.thumbView = thumbView;
		this.imageView = imageView;
		this.activity = activity;
		this.feedItem = feedItem;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
		if (resource != null) {
			thumbView.setVisibility(View.GONE);
			imageView.setImageBitmap(resource);
		}
		// Runs even when the thumbnail bitmap is null, so the full image is always requested after
		// this callback.
		Glide.with(activity).load(feedItem.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new FallbackImageTarget(this));
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
		// With no thumbnail, the full image is requested with DiskCacheStrategy.ALL rather than
		// SOURCE and goes to RetryImageTarget.
		Glide.with(activity).load(feedItem.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new RetryImageTarget(this));
	}
}
