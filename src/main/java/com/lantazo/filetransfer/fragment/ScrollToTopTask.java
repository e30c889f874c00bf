/*
 * Scrolls the menu fragment's scroll view to its top; onCreateView posts it with a short delay.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

class ScrollToTopTask implements Runnable {
	final FileTransferMenuFragment fragment;

	ScrollToTopTask(FileTransferMenuFragment fileTransferMenuFragment) {
		fragment = fileTransferMenuFragment;
	}

	@Override
	public void run() {
		fragment.scrollView.fullScroll(View.FOCUS_UP);
	}
}
