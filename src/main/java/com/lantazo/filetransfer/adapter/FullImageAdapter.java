/*
 * Pages through a list of FileMessage items as full-screen images in a ViewPager. For each page,
 * instantiateItem inflates a layout, decodes the file at the item's path into a bitmap for the
 * zoomable TouchImageView, hides the video play icon and adds the view to the container.
 * destroyItem removes that view again, and isViewFromObject matches by identity because the page
 * key returned is the view itself.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.live.R;
import com.lantazo.photolab.CustomViews.TouchImageView;
import com.lantazo.ring.App;
import com.lantazo.utils.CommonUtils;

import java.util.ArrayList;

public class FullImageAdapter extends PagerAdapter {

	private final String TAG = "IFullImageAdapter";
	private Activity activity;
	private ArrayList<FileMessage> items;
	private ViewGroup container;

	public FullImageAdapter(ArrayList<FileMessage> items, Activity activity) {

		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without a parent and attached by hand below, because the pager container
		// decides when page views are added and removed.
		View view = LayoutInflater.from(App.getContext()).inflate(R.layout.chat_image_adapter, null, false);
		RelativeLayout fullImageLayout = view.findViewById(R.id.full_image_ll);
		TouchImageView touchImageView = view.findViewById(R.id.chat_image);
		String imageUrl = items.get(position).getFilePath();
		Bitmap bmp = CommonUtils.decodeFile(imageUrl);
		ImageView videoView = view.findViewById(R.id.vedio_preview_play_sender);
		videoView.setVisibility(View.GONE);
		touchImageView.setImageBitmap(bmp);
		view.setTag(items.get(position).getFilePath());
		// Index 0 puts the new page first among the container's children; the returned view is the
		// object later passed to destroyItem and isViewFromObject.
		container.addView(view, 0);
		this.container = container;

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
