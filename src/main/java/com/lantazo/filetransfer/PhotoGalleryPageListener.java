/*
 * Page-change listener for the photo gallery that sets the send and select-all buttons for the
 * page shown. On the page whose index equals pickerMode, select-all is hidden, and send shows only
 * while the utils package's FileTransferManager holds selected items. Every other page shows both
 * buttons.
 */
package com.lantazo.filetransfer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.filetransfer.utils.FileTransferManager;

class PhotoGalleryPageListener implements ViewPager.OnPageChangeListener
{
	final  CustomPhotoGalleryActivity activity;
	boolean isFirstPage;

	PhotoGalleryPageListener(CustomPhotoGalleryActivity activity)
	{
		this.activity = activity;
		isFirstPage = true;
	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override public void onPageSelected(int position)
	{
		if (position == CustomPhotoGalleryActivity.pickerMode)
		{
			if(FileTransferManager.getInstance().getSelectedItemToSend().size() == 0 ){
				activity.sendSelectedItem.setVisibility(View.GONE);
			}else {
				activity.sendSelectedItem.setVisibility(View.VISIBLE);
			}
			activity.selectAllFile.setVisibility(View.GONE);

		}
		else
		{
			activity.sendSelectedItem.setVisibility(View.VISIBLE);
			activity.selectAllFile.setVisibility(View.VISIBLE);
		}
	}

	@Override public void onPageScrollStateChanged(int state)
	{

	}
}
