/*
 * Glide target that puts a loaded drawable into an ImageView, then runs an ImageUtils animation,
 * and shows a placeholder resource if the load fails. ImageUtils.setImageWithAnim passes the same
 * view both as the target view and as imageView.
 */
package com.lantazo.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

final class AnimatedImageTarget extends ViewTarget<ImageView, GlideDrawable> {
	final ImageView imageView;
	final int placeholderRes;
	final ImageUtils.AnimType animType;

	AnimatedImageTarget(ImageView idt, ImageView imageView, int placeHolder, ImageUtils.AnimType _type) {
		super(idt);
		this.imageView = imageView;
		placeholderRes = placeHolder;
		animType = _type;
	}

	/**
	 * Empty, so the view keeps its current image while the load runs.
	 */
	@Override
	public void onLoadStarted(Drawable placeholder) {

	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		imageView.setImageResource(placeholderRes);
	}

	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
		imageView.setImageDrawable(resource);
		// NO_ANIM skips startAnim. Any type other than SCALING_OUT_AND_ALPHA or ALPHA_IN starts an
		// empty animation set there.
		if (animType != ImageUtils.AnimType.NO_ANIM) {
			ImageUtils.startAnim(animType, imageView);
		}
	}
}
