/*
 * While progressVisible stays true, posts a ProgressUpdater to the main handler and raises
 * progressCount every 100 ms. ProgressUpdater clears the flag at 600 ticks, about one minute.
 */
package com.lantazo.filetransfer;

class ProgressTimerTask implements Runnable
{
	final  ReceiverListFragment parent;

	ProgressTimerTask(ReceiverListFragment parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		while (parent.progressVisible)
		{
			parent.mainHandler.post(new ProgressUpdater(this));

			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			parent.progressCount++;
		}
	}
}
