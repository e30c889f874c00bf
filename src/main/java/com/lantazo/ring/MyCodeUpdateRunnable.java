/*
 * Hides the progress bar and, once a QR bitmap exists, shows it in the barcode image view;
 * otherwise the view is unchanged.
 */
package com.lantazo.ring;

import android.view.View;

class MyCodeUpdateRunnable implements Runnable {
	final MyCodeActivity activity;
	
	MyCodeUpdateRunnable(MyCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		activity.progressBar.setVisibility(View.GONE);
		
		if (activity.qrBitmap != null) {
			activity.barcodeImageView.setImageBitmap(activity.qrBitmap);
		}
	}
}
