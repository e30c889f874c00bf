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
		// Only the sending side updates receivers.
		if (!fragment.isReceive)
		{
			// With more than five receivers, the count shown is fixed on the first visit, e.g. 8
			// receivers gives "+ 3 more".
			if (fragment.receiverList.size() > 5)
			{
				fragment.moreReceiverButton.setVisibility(View.VISIBLE);
				if (fragment.isFirstVisit)
				{
					fragment.extraReceiverCount = (fragment.receiverList.size() - 5);
				}
				fragment.moreReceiverButton.setText("+ " + fragment.extraReceiverCount + " more");
			}
			else
			{
				fragment.moreReceiverButton.setText("");
				fragment.moreReceiverButton.setVisibility(View.GONE);
				fragment.moreReceiverImageButton.setVisibility(View.GONE);
				// With five or fewer, every receiver is drawn from offset 0 and the "more"
				// controls are hidden.
				fragment.receiverOffset = 0;
				fragment.receiverEndIndex = fragment.receiverList.size();
				fragment.updateReceiverGraph(fragment.receiverList, fragment.receiverOffset, fragment.receiverEndIndex);
			}
		}
	}
}
