/*
 * Refreshes the sender's receiver strip. With more than five receivers it shows a "+ N more"
 * button; otherwise it hides the overflow controls and draws every receiver. In receive mode it
 * changes nothing.
 */
package com.lantazo.filetransfer;

import android.view.View;

class FileListUpdater implements Runnable
{
	final  ReceiverListFragment fragment;

	FileListUpdater(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (!fragment.isReceive)
		{
			if (fragment.receiverList.size() > 5)
			{
				fragment.moreReceiverButton.setVisibility(View.VISIBLE);
				if (fragment.isFirstVisit)
				{
					// The extra count is fixed on the first visit only; with 8 receivers it
					// becomes 3, giving "+ 3 more".
					fragment.RECEIVER_EXTRA_COUNT = (fragment.receiverList.size() - 5);
				}
				fragment.moreReceiverButton.setText("+ " + fragment.RECEIVER_EXTRA_COUNT + " more");
			}
			else
			{
				fragment.moreReceiverButton.setText("");
				fragment.moreReceiverButton.setVisibility(View.GONE);
				fragment.moreReceiverImageButton.setVisibility(View.GONE);
				fragment.RECEIVER_START_INDEX = 0;
				fragment.RECEIVER_END_INDEX = fragment.receiverList.size();
				fragment.updateReceiverGraph(fragment.receiverList, fragment.RECEIVER_START_INDEX, fragment.RECEIVER_END_INDEX);
			}
		}
	}
}
