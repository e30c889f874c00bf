/*
 * Sends one transfer action and its item to every non-null listener registered on the manager's
 * event handler, in list order and on the caller's thread. Calling it creates the manager if none
 * exists yet.
 */
package com.lantazo.filetransfer;

import com.lantazo.log.DebugLog;

import java.util.ArrayList;

public class FileTransferNotifier
{
	public FileTransferNotifier()
	{

	}

	public static void notfyFileTransferConcernedClass(int actionType, FileTransferItem item)
	{
		ArrayList<FileInfoReceivedListener> listener = FileTransferManager.getInstance().getFiletransferEventListener().getFileTransferActionReceiverMap();

		for (int i = 0; i < listener.size(); i++)
		{
			FileInfoReceivedListener mListener = listener.get(i);
			if (mListener != null)
			{
				DebugLog.debugLog("addNewData", " listen-----------  " + mListener);
				mListener.onFileInforReceived(actionType, item);
			}
		}
	}
}
