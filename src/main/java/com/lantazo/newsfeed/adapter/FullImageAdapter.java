/*
 * Shows a list of ImageInfo objects as ViewPager pages, each with one zoomable full-screen image.
 * instantiateItem inflates a page, loads the image with a thumbnail preview, tags the page with
 * the image id and keeps the pager container. getViewPosition later uses that container and tag to
 * reset zoom on the pages next to a position. destroyItem removes pages, and isViewFromObject
 * matches a page to its key by identity.
 */
package com.lantazo.newsfeed.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.photolab.CustomViews.TouchImageView;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.ImageUtils;

import java.util.ArrayList;

public class FullImageAdapter extends PagerAdapter {
	public Bitmap bitmap = null;
	public boolean isLoading = false;

	LayoutInflater inflater;
	Activity activity;
	String logTag = FullImageAdapter.class.getSimpleName();

	private View backgroundView;
	private int displayMode;
	ArrayList<ImageInfo> items;
	private long defaultOwnerId;
	/**
	 * Last container given to instantiateItem. It stays null until the first page is built, and
	 * until then changeImageZoomLevel does nothing.
	 */
	ViewGroup container;
	boolean initialized = true;
	boolean pendingReset = false;

	public boolean swipeEnabled = true;

	public FullImageAdapter(Activity activity, ArrayList<ImageInfo> items) {

		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		initialized = true;
		this.items = items;
	}

	@Override
	public int getCount() {
		try {
			// A null list counts as zero pages.
			return items != null ? items.size() : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(final ViewGroup vgContainer, int position) {
		// Inflated without a parent because the page is added to the container by hand further
		// down.
		View layout = inflater.inflate(R.layout.book_album_full_item, null, false);

		// Draws this page in software rather than with hardware acceleration.
		layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		final FullImageHolder vahGrouped = new FullImageHolder();

		displayMode = CommonUtils.ScreenSize.getInstance(activity).height;
		ImageInfo imageDTO = items.get(position);

		// Items without an owner fall back to the adapter's default owner
		if (imageDTO.getOwnerUtID() < 1) {
			imageDTO.setOwnerUtID(defaultOwnerId);
		}

		vahGrouped.container = (RelativeLayout) layout.findViewById(R.id.full_image_LL);

		vahGrouped.image = (TouchImageView) layout.findViewById(R.id.bookAlbumFullImage);
		vahGrouped.downloadButton = (ImageButton) layout.findViewById(R.id.newDownloadbtn);

		vahGrouped.progress = (ImageView) layout.findViewById(R.id.progress);

		if (backgroundView != null) {
			try {
				backgroundView.setBackgroundColor(Color.BLACK);
			} catch (Exception ex) {
				DebugLog.printStackTrace("FullImageAdapter", ex);
			}
		}

		// Each new page clears isLoading and shows its progress view before the image load starts.
		isLoading = false;
		vahGrouped.progress.setVisibility(View.VISIBLE);

		DebugLog.debugLog(logTag, "instantiateItem: " + imageDTO.getImageUrl() + " " + imageDTO.getImageThumbUrl());
		ImageUtils.setImageWithThumbPreview(logTag, activity, vahGrouped.image, imageDTO, vahGrouped.progress);

		// The image id tag lets changeImageZoomLevel find this page again
		layout.setTag(imageDTO.getImageId());

		// The page is inserted at index 0 and is also the key object returned to the pager, which
		// isViewFromObject compares by identity.
		vgContainer.addView(layout, 0);

		container = vgContainer;
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup vgContainer, int position, Object object) {
		vgContainer.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Logs the error and returns null for an out-of-range position instead of throwing.
	 */
	public ImageInfo getImageDTOAtPosition(int pos) {

		try {
			return items.get(pos);
		} catch (Exception e) {
			DebugLog.printStackTrace("FullImageAdapter", e);
			return null;
		}

	}

	/**
	 * Returns nothing. With more than one page, it resets zoom on the pages at pos-1 and pos+1
	 * where they exist. For example, pos 0 of 3 skips -1 and resets only page 1.
	 */
	public void getViewPosition(int pos) {

		if (getCount() == 1) {
			return;
		}

		if ((pos - 1) >= 0 && getImageDTOAtPosition(pos - 1) != null) {
			changeImageZoomLevel(getImageDTOAtPosition(pos - 1));
		}

		if ((pos + 1) < getCount() && getImageDTOAtPosition(pos + 1) != null) {
			changeImageZoomLevel(getImageDTOAtPosition(pos + 1));
		}
	}

	public void changeImageZoomLevel(ImageInfo imageDTO) {

		if (container != null && imageDTO != null) {

			// Matches the tag set in instantiateItem. A destroyed page is no longer in the
			// container, so v is null and it is skipped.
			View v = container.findViewWithTag(imageDTO.getImageId());

			int count = container.getChildCount();

			if (v != null) {
				FullImageHolder vahGrouped = new FullImageHolder();

				vahGrouped.image = (TouchImageView) v.findViewById(R.id.bookAlbumFullImage);
				vahGrouped.image.resetZoom();
			}
		}

	}

	/**
	 * Holds a page's child views while it is set up. A new holder is made on each call and never
	 * stored on the view.
	 */
	private static class FullImageHolder {
		public RelativeLayout container;
		public TouchImageView image;
		public ImageButton downloadButton;
		public ImageView progress;
		public boolean downloading = false;
	}
}
