/*
 * Global-layout callback that sizes the ReceiverListFragment's central circle once the shadow view
 * has been measured. It then places the send-count and user-name labels around the circle and runs
 * the fragment's click, sending-view and root-layout setup.
 */
package com.lantazo.filetransfer;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ReceiverListFragment fragment;

	LayoutSizeListener(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout()
	{
		// The listener removes itself first so it runs only once; before API 16 only the older
		// removeGlobalOnLayoutListener name exists.
		if (Build.VERSION.SDK_INT < 16)
		{
			fragment.circleShadowView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		else
		{
			fragment.circleShadowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		fragment.offsetX = fragment.circleShadowView.getMeasuredWidth();
		fragment.offsetY = fragment.circleShadowView.getMeasuredHeight();
		fragment.startX = fragment.offsetX > fragment.offsetY ? fragment.offsetY / 2 : fragment.offsetX / 2;

		fragment.centerX = fragment.offsetX / 2;
		fragment.centerY = fragment.offsetY / 2;
		// For an 800x600 view, startX is 300 and radius is 300/4 - 11 = 64.
		fragment.radius = fragment.startX / 4.0F - 11.0F;
		fragment.imageHeight = fragment.imageWidth = (int) fragment.radius;
		double squareShrinkage = fragment.radius * fragment.radius * 16;
		squareShrinkage /= 2;
		// sqrt(radius² · 16 / 2) equals radius·2√2, so a radius of 64 caps the name width at 181
		// pixels.
		int maxUsernameLength = (int) Math.sqrt(squareShrinkage);
		fragment.userNameText.setMaxWidth(maxUsernameLength);
		fragment.userNameText.invalidate();

		fragment.sendCountText.setX(fragment.centerX - fragment.sendCountText.getWidth() / 2);
		// The count sits 1.5 radii above the centre, and the name sits 4/3 of a radius below it.
		fragment.sendCountText.setY(fragment.centerY - fragment.radius - fragment.radius / 2);
		fragment.userNameText.setX(fragment.centerX - fragment.userNameText.getWidth() / 2);
		fragment.userNameText.setY(fragment.centerY + fragment.radius + fragment.radius / 3);
		fragment.sendCountText.invalidate();
		fragment.userNameText.invalidate();

		fragment.initClickListener();
		fragment.layoutSendingViews();
		fragment.observeRootLayout();
	}
}
