/*
 * Process-wide wrapper around the iTransfer SDK. The first getInstance call builds the single
 * manager, which resolves the user's id, identity, name and avatar with fallbacks, registers a
 * FileTransferEventHandler, maps six file types to save folders and initialises the SDK. The
 * remaining methods pass straight through to that SDK. destroyInstance drops the references, so
 * the next getInstance builds and initialises a fresh manager.
 */
package com.lantazo.filetransfer;

import android.preference.PreferenceManager;

import com.elmeTix.FilePath;
import com.elmeTix.iTransferSDK;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

public class FileTransferManager
{
	/**
	 * volatile lets the double-checked lock in getInstance hand a fully built manager to other
	 * threads.
	 */
	private static volatile FileTransferManager instance;
	private iTransferSDK							sdk;
	private long									userTableId;
	private String									userIdentity;
	private String									userFullName;
	private FileTransferEventHandler				eventListener;
	private String									profileImage;
	private FilePath[]								filePaths;
	private String									logTag	= "FileTransferRequestHandler";

	FileTransferManager()
	{
		sdk = new iTransferSDK();
		userTableId = UserHelper.getUserTableId();
		userIdentity = UserHelper.getUserIdentity();

		if (userTableId == 0L)
		{
			// Fallback when no stored id exists: the current time in milliseconds divided by 60.
			userTableId = System.currentTimeMillis() / 60L;
		}
		if (userIdentity == null || userIdentity.length() <= 3)
		{
			// An identity that is null or at most three characters long is replaced by the current
			// time in milliseconds as a decimal string.
			this.userIdentity = String.valueOf(System.currentTimeMillis());
		}
		DebugLog.debugLog(logTag, "FileTransferRequestHandler: " + userTableId + " " + userIdentity);
		// The first two characters are dropped before the rest is parsed as a long in init; for
		// "4012345" that leaves "12345". A non-numeric remainder makes Long.parseLong throw
		// NumberFormatException.
		userIdentity = userIdentity.substring(2);
		userFullName = UserHelper.getUserFullName();

		if (userFullName == null)
		{
			userFullName = App.getContext().getString(R.string.app_name);
		}
		profileImage = UserHelper.getUserProfile().getProfileImage();

		eventListener = new FileTransferEventHandler();
		sdk.registerEventHandler(eventListener);
		filePaths = new FilePath[6];
		// Slot i gets type id i+1: 1 Files, 2 Contact, 3 Photos, 4 Audio, 5 Video, 6 Apps, each
		// pointing to a save folder path with a trailing slash.
		for (int i = 0; i < 6; i++)
		{
			if (i + 1 == 4)
			{
				filePaths[i] = new FilePath(4, getSaveDirectory("Audio") + "/", false, "", "");
			}
			if (i + 1 == 5)
			{
				filePaths[i] = new FilePath(5, getSaveDirectory("Video") + "/", false, "", "");
			}
			if (i + 1 == 3)
			{
				filePaths[i] = new FilePath(3, getSaveDirectory("Photos") + "/", false, "", "");
			}
			if (i + 1 == 2)
			{
				filePaths[i] = new FilePath(2, getSaveDirectory("Contact") + "/", false, "", "");
			}
			if (i + 1 == 1)
			{
				filePaths[i] = new FilePath(1, getSaveDirectory("Files") + "/", false, "", "");
			}
			if (i + 1 == 6)
			{
				filePaths[i] = new FilePath(6, getSaveDirectory("Apps") + "/", false, "", "");
			}
		}
		DebugLog.debugLog(logTag, "itransfer initialize ...... " + userIdentity + " " + userFullName);

		sdk.init(true, 2, Long.parseLong(userIdentity), userTableId, userFullName, profileImage, filePaths);
		// The preference is applied only after init. setFileTransferSettings is public, so it can
		// be called again later to push a changed preference to the SDK.
		setFileTransferSettings();
	}

	public FileTransferEventHandler getFiletransferEventListener()
	{
		return eventListener;
	}

	private String getSaveDirectory(String fileType)
	{
		return FileTransferHelper.iTransferFileSaveDirectory(fileType).getAbsolutePath();
	}

	public static FileTransferManager getInstance()
	{
		if (instance == null)
		{
			synchronized (FileTransferManager.class)
			{
				if (instance == null)
				{
					instance = new FileTransferManager();
				}
			}
		}

		return instance;
	}

	public void stratFindFriendId()
	{
		sdk.findFriend();
		sdk.getSdkVersion();
	}

	public boolean sendFile(Long newSessionId, FilePath[] filePaths)
	{
		return sdk.sendFile(newSessionId, filePaths);
	}

	public boolean sendCreateSessionResponse(long receiverId, boolean isAccepted)
	{
		return sdk.sendCreateSessionResponse(receiverId, isAccepted);
	}

	public boolean sendCreateSessionRequest(long receiver)
	{
		boolean isSend = sdk.sendCreateSessionRequest(receiver);
		DebugLog.debugLog("addNewData", "sendCreateSessionRequest------------------ " + isSend);
		return isSend;
	}

	public void setFileTransferSettings()
	{
		// Reads the "settings_confirm_check" preference, which is false when never set, and hands
		// it to the SDK.
		boolean confirmation = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean("settings_confirm_check", false);
		DebugLog.debugLog(logTag, "setFileTransferSettings = " + confirmation);
		sdk.setFileTransferSettings(confirmation);
	}

	public void cancelSendingTheFile(int fileId, boolean allFile)
	{
		sdk.cancelSendingTheFile(fileId, allFile);
	}

	public long getPresentSessionInfo()
	{
		return sdk.getPresentSessionInfo();
	}

	public boolean sendCreateSessionCancelRequest(long receiver)
	{
		return sdk.sendCreateSessionCancelRequest(receiver);
	}
	
	public void setUserState(boolean isFree)
	{
		DebugLog.debugLog(logTag, "setUserState === " + isFree);
		sdk.setUserState(isFree);
	}
	
	public int getUserState()
	{
		return sdk.getUserState();
	}

	public void terminateCurrentSession()
	{
		sdk.terminateCurrentSession();
	}

	public void releaseiTransfer()
	{
		sdk.releaseiTransfer();
	}

	public void destroyInstance()
	{
		// Only the references are cleared; releaseiTransfer is a separate call and is not made
		// here.
		if (sdk != null)
		{
			sdk = null;
		}
		if (instance != null)
		{
			instance = null;
		}
	}
}
