/*
 * Main-thread step of the progress timer: it copies progressCount into the bar. At 600 or more it
 * stops the timer and hides the bar, and it shows the reload icon if no receivers were found and
 * updates are not blocked.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.log.DebugLog;

class ProgressUpdater implements Runnable
{
	final  ProgressTimerTask parent;

	ProgressUpdater(ProgressTimerTask parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		parent.parent.progressBar.setProgress(parent.parent.progressCount);
		if (parent.parent.progressCount >= 600)
		{
			parent.parent.progressVisible = false;
			DebugLog.debugLog(parent.parent.fragmentTag, "progressBar gone.....");
			parent.parent.progressBar.setVisibility(View.GONE);
			
			if (parent.parent.receiverList.size() <= 0)
			{
				if(!parent.parent.isUpdateBlocked)
				{
					parent.parent.reloadImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
