package com.lantazo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.ring.App;

/**
 * This class contains some image loading methods, using the Glide image loading library.
 */

public class ImageUtils {

	/**
	 * Only SCALING_OUT_AND_ALPHA and ALPHA_IN build animations in startAnim. NO_ANIM skips
	 * startAnim entirely, and the other values start an empty set.
	 */
	public static enum AnimType {
		SCALING_IN, SCALING_OUT_AND_ALPHA, ALPHA_IN, ALPHA_OUT, NO_ANIM
	}

	/**
	 * Loads thumbnail image by setting it's view visibility visible and after getting the thumbnail, it loads higher resolution original image Please check <code>ThumbPreviewTarget</code> class.
	 * 
	 * @param key
	 *            : not used
	 * @param activity
	 *            : Activity
	 * @param imageView
	 *            : ImageView where it will load the image
	 * @param imageInfo
	 *            : <code>getImageThumbUrl()</code> & <code>getImageUrl()</code> from it will be used
	 * @param placeholderView
	 *            : A placeholder view which will be visible till the image is loaded
	 */
	public static void setImageWithThumbPreview(final String key, final Activity activity, ImageView imageView, final ImageInfo imageInfo, View placeholderView) {
		// Emptiness is tested on the full image URL, not the thumbnail URL. When it is empty, only
		// the placeholder is shown and nothing is loaded.
		if (android.text.TextUtils.isEmpty(imageInfo.getImageUrl())) {
			placeholderView.setVisibility(View.VISIBLE);
		} else {
			// The thumbnail loads first. ThumbPreviewTarget then requests the full image from both
			// its success and its failure callback.
			Glide.with(activity).load(imageInfo.getImageThumbUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new ThumbPreviewTarget(placeholderView, imageView, activity, imageInfo));
		}
	}

	/**
	 * This method perform an operation to set image and that will also start the <code>animation_type</code>
	 * 
	 * @param imageView
	 *            : ImageView that will have the image
	 * @param thumbUrl
	 *            : String url for image
	 * @param placeholderResId
	 *            : placeholder resource which will be loaded first
	 * @param animationType
	 *            : Animation type along with image loading operation
	 */
	public static void setImageWithAnim(final Context context, final ImageView imageView, final String thumbUrl, final int placeholderResId, final AnimType animationType) {
		// The same ImageView is both Glide's view target and the view that receives the drawable.
		AnimatedImageTarget idt = new AnimatedImageTarget(imageView, imageView, placeholderResId, animationType);
		Glide.with(App.getContext()).load(thumbUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(idt);
	}

	/**
	 * Starts a `animation_type` which was asked to load with image.
	 * 
	 * @param _type
	 *            : Animation type, which shall be seeing while loading image
	 * @param imageView
	 *            : ImageView where the animation should perform
	 */
	public static void startAnim(final AnimType _type, final View imageView) {
		// False means children do not share one interpolator, so each keeps its own. Types without
		// a case start an empty set.
		AnimationSet as = new AnimationSet(false);
		as.setAnimationListener(new ImageAnimationListener());
		switch (_type) {
		case SCALING_OUT_AND_ALPHA:
			// Scales from nothing to full size around the view's centre, at pivot 0.5 of its own
			// width and height.
			Animation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			scaleAnim.setDuration(1 * 1000);
			scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			Animation alphaAnim = new AlphaAnimation(0, 1.0f);
			// The fade runs twice as long as the scale, which ends at 1000 ms. With the symmetric
			// accelerate-decelerate curve, alpha is 0.5 at that point.
			alphaAnim.setDuration(2000);
			alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			as.addAnimation(scaleAnim);
			as.addAnimation(alphaAnim);
			break;
		case ALPHA_IN:
			Animation fadeInAnim = new AlphaAnimation(0, 1.0f);
			fadeInAnim.setDuration(2000);
			fadeInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			as.addAnimation(fadeInAnim);
			break;
		}
		imageView.startAnimation(as);
	}

	/**
	 * Loads the image url into the view, or sets the placeholder when the url is empty.
	 * 
	 * @param _context
	 *            : Context, may be null
	 * @param imageView
	 *            : ImageView that will have the image
	 * @param imageUrl
	 *            : String url for image
	 * @param placeholderResId
	 *            : placeholder resource
	 */
	public static void setImage(final Context _context, final ImageView imageView, final String imageUrl, final int placeholderResId) {
		// A null or empty URL sets the placeholder at once and makes no Glide request.
		if (android.text.TextUtils.isEmpty(imageUrl)) {
			imageView.setImageResource(placeholderResId);
			return;
		}
		Context context = _context;
		if (context == null) {
			context = App.getContext();
		}
		// thumbnail(.5f) first shows a half-size version. SOURCE caches the original data rather
		// than resized results.
		Glide.with(App.getContext()).load(imageUrl).thumbnail(.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderResId).into(imageView);
	}
}
