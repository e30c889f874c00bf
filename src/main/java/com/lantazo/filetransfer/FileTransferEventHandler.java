/*
 * Implements the EventHandler callbacks and turns most of them into a FileTransferItem, which is
 * passed to FileTransferNotifier.notfyFileTransferConcernedClass under a numeric code; no two
 * forwarding callbacks here share a code. Progress and cancel callbacks copy their arguments into
 * the item. The four finish callbacks also build a FileMessage history record and attach it with
 * setFileHistoryDTO before notifying. A few callbacks only log. Separately, the class keeps a list
 * of FileInfoReceivedListener objects that callers add, remove and read back; the callbacks in
 * this class do not read that list.
 */
package com.lantazo.filetransfer;

import android.os.Environment;

import com.elmeTix.EventHandler;
import com.elmeTix.FileInfo;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.utils.AppConstants;
import com.lantazo.filetransfer.utils.DateTimeUtil;
import com.lantazo.filetransfer.utils.TransferMode;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

/**
 * Contains all callback from kit.
 *
 */
public class FileTransferEventHandler implements EventHandler {
	/**
	 * Tags passed to DebugLog to group the callback logs; folderTag marks the directory callbacks.
	 */
	private String eventListenerTag = "FiletransferEventListener";
	private String receivingListenerTag = "FiletransferReceivingEventListener";
	private String sendingListenerTag = "FiletransferSendingEventListener";
	private String folderTag = "FolderTAG";
	/**
	 * Registered listeners, kept free of duplicates; the list object itself is the monitor that
	 * add and remove lock on.
	 */
	private ArrayList<FileInfoReceivedListener> actionReceiveListeners = new ArrayList<FileInfoReceivedListener>();

	/**
	 * Adds the listener only if no equal one is present, so registering the same object twice
	 * leaves one entry.
	 */
	public void addActionReceiveListener(FileInfoReceivedListener listener ) {
		synchronized (actionReceiveListeners) {
			if (actionReceiveListeners ==null) {
				actionReceiveListeners = new ArrayList<FileInfoReceivedListener>();
			}
			if(!actionReceiveListeners.contains(listener)) {
				DebugLog.debugLog("addNewData", "add listener   "+listener.hashCode());
				actionReceiveListeners.add(listener);
			}
		}
	}
	
	/**
	 * Only logged; the version string is not forwarded to listeners.
	 */
	@Override
	public void onSdkVersion(String sdkVersion) {
		DebugLog.debugLog(eventListenerTag, "onSdkVersion == " + sdkVersion);
	}
	
	/**
	 * Empty body, so the compared status is ignored.
	 */
	@Override
	public void onComparedVersionStatusWithFriend(int comparedVersionStatus) {
	}

	/**
	 * The code is logged only; listeners get code 16 with an empty item, so they cannot tell which
	 * feature needs the upgrade.
	 */
	@Override
	public void onSdkUpgradeRequiredToSupportTheFeature(int SdkupgradeRequiredToSupportTheFeatureCode) {
		DebugLog.debugLog(eventListenerTag, "onSdkUpgradeRequiredToSupportTheFeature == " + SdkupgradeRequiredToSupportTheFeatureCode);
		FileTransferNotifier.notfyFileTransferConcernedClass(16, new FileTransferItem());
	}

	@Override
	public void onSdkRestartRequired() {
		/** release the sdk and create a fresh manager instance */
		FileTransferManager.getInstance().releaseiTransfer();
		// Order matters: the transfer is released before the instance is destroyed, and the final
		// getInstance call, whose result is discarded, runs only for its effect of obtaining an
		// instance again.
		FileTransferManager.getInstance().destroyInstance();
		FileTransferManager.getInstance();
	}
	
	/**
	 * Forwards code 15 with only the friend id set on the item.
	 */
	@Override
	public void onFriendBye(long friendId) {
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendId);
		FileTransferNotifier.notfyFileTransferConcernedClass(15, fileTransferItem);
	}
	
	/**
	 * Removes the listener if an equal one is registered; removing an absent listener does
	 * nothing.
	 */
	public void removeActionReceiveListener(FileInfoReceivedListener listener){

		synchronized (actionReceiveListeners) {
			if (actionReceiveListeners ==null) {
				actionReceiveListeners = new ArrayList<FileInfoReceivedListener>();
			}
			if(actionReceiveListeners.contains(listener)){
				DebugLog.debugLog("addNewData", "remove Listener   "+listener.hashCode());
				actionReceiveListeners.remove(listener);
			}
		}
	}
	
	/**
	 * Returns the live list, not a copy, so later add and remove calls show through this
	 * reference.
	 */
	public ArrayList<FileInfoReceivedListener> 
	getFileTransferActionReceiverMap(){
		return actionReceiveListeners;
	}

	/**
	 * The loop only logs each entry; the array is passed on unchanged as code 11, and an empty
	 * array still triggers the notification.
	 */
	@Override
	public void onUpcomingReceivingFilesInfo(FileInfo[] fileInfos) {
		FileTransferItem fileTransferItem = new FileTransferItem();
		for (FileInfo fileInfo : fileInfos) {
			
			DebugLog.debugLog(sendingListenerTag, fileInfo.getTheFileIsDirectory()
					+ " name = " + fileInfo.getFileName() + " type = "
					+ fileInfo.getFileType() + " received path = " + fileInfo.getFilePath() + " "
					+ fileInfo.getFileIndex() + " pkg = "+fileInfo.getPackageName()+
					" info.getNumberOfFilesInDirectory() === "+fileInfo.getNumberOfFilesInDirectory());
			
		}
		fileTransferItem.setFileInfos(fileInfos);
		FileTransferNotifier.notfyFileTransferConcernedClass(11, fileTransferItem);
	}

	/**
	 * Logs the list twice, by index and by for-each, then forwards the same array under code 10
	 * with no filtering.
	 */
	@Override
	public void onUpcomingSendingFilesInfo(FileInfo[] fileInfos) {
		DebugLog.debugLog(eventListenerTag, "onUpcomingSendingFilesInfo == " + fileInfos.length);
		
		for(int i=0;i<fileInfos.length;i++){
			DebugLog.debugLog(sendingListenerTag, "onUpcomingSendingFilesInfo == " +fileInfos[i].getFilePath()+
					" packageName == "+fileInfos[i].getPackageName()
					+" fileInfos[i].getNumberOfFilesInDirectory() === "+fileInfos[i].getNumberOfFilesInDirectory());
		}
		
		for (FileInfo fileInfo : fileInfos) {
			DebugLog.debugLog(eventListenerTag, fileInfo.getTheFileIsDirectory()
					+ " name = " + fileInfo.getFileName() + " type = "
					+ fileInfo.getFileType() + " path = " + fileInfo.getFilePath() + " "
					+ fileInfo.getFileIndex() + " pkg = "+fileInfo.getPackageName());
		}

		
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFileInfos(fileInfos);
		FileTransferNotifier.notfyFileTransferConcernedClass(10, fileTransferItem);
	}

	/**
	 * Only the index reaches listeners, under code 12, without friend or file details.
	 */
	@Override
	public void onCancelledFileIndexNo(int cancelledFileIndexNo) {
		DebugLog.debugLog(eventListenerTag, "onCancelledFileIndexNo == " + cancelledFileIndexNo);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setCancelFileIndexNumber(cancelledFileIndexNo);
		FileTransferNotifier.notfyFileTransferConcernedClass(12, fileTransferItem);
	}

	/**
	 * friendId is accepted but not put in the item; listeners receive index, type, name, size and
	 * elapsed time under code 17.
	 */
	@Override
	public void onFileSendingCancelled(long friendId, int fileIndexNo, int fileType, String fileName, long fileSize,
										long elapsedTimeInMiliSecond) {
		DebugLog.debugLog(eventListenerTag, "onFileSendingCancelled == fileIndex = " + fileIndexNo);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(fileType);
		fileTransferItem.setFileName(fileName);
		fileTransferItem.setFileSize(fileSize);
		fileTransferItem.setElapseTime(elapsedTimeInMiliSecond);
		FileTransferNotifier.notfyFileTransferConcernedClass(17, fileTransferItem);
	}

	/**
	 * Same fields as the sending case, sent as code 18; friend id and platform type are not copied
	 * into the item.
	 */
	@Override
	public void onFileReceivingCancelled(long friendId, int friendPlatformType,
										 int fileIndexNo, int fileType, String fileName, long fileSize,
										 long elapsedTimeInMiliSecond) {
		DebugLog.debugLog(eventListenerTag, "onFileReceivingCancelled == fileIndex = " + fileIndexNo);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(fileType);
		fileTransferItem.setFileName(fileName);
		fileTransferItem.setFileSize(fileSize);
		fileTransferItem.setElapseTime(elapsedTimeInMiliSecond);
		FileTransferNotifier.notfyFileTransferConcernedClass(18, fileTransferItem);
	}

	/**
	 * Only logged; the reason code is not forwarded to listeners.
	 */
	@Override
	public void onReasonCodeReceived(int reasonCode) {
		DebugLog.debugLog(eventListenerTag, "onReasonCodeReceived = " + reasonCode);

	}

	/**
	 * Only the message is logged; nothing is forwarded and friendId is not used.
	 */
	@Override
	public void onChatMessageReceived(long friendId, String message) {
		DebugLog.debugLog(eventListenerTag, "onChatMessageReceived = " + message);

	}

	/**
	 * Friend id and profile URL go out as code 6; state is only logged, and name and platform type
	 * are dropped.
	 */
	@Override
	public void onCreateSessionRequestReceived(long friendUserTableId,
											   int friendState, int friendPlatformType,
											   String friendName, String friendProfileUrl) {
		DebugLog.debugLog(eventListenerTag, "onCreateSessionRequestReceived = friendId = " + friendUserTableId
				+ " friendState = " + friendState);
		FileTransferItem fileTransferItem = new FileTransferItem();
		DebugLog.debugLog("addNewData", "SESSION_REQ_RECEIVE Listener");
		fileTransferItem.setFriendId(friendUserTableId);
		fileTransferItem.setFriendProfileUrl(friendProfileUrl);
		FileTransferNotifier.notfyFileTransferConcernedClass(6, fileTransferItem);
	}

	/**
	 * Sends code 14 with a null item, so listeners receive no friend identity for the cancelled
	 * request.
	 */
	@Override
	public void onCreateSessionCancelRequestReceived(long friendUserTableID, int friendState,
													 int friendPlatformType,
													 String friendName, String friendProfileUrl) {
		DebugLog.debugLog(eventListenerTag, "onCreateSessionCancelRequestReceived = friendId = " + friendUserTableID
				+ " friendState = " + friendState);
		FileTransferNotifier.notfyFileTransferConcernedClass(14, null);
	}

	/**
	 * Carries both whether the friend accepted and whether the response was generated
	 * automatically, under code 7.
	 */
	@Override
	public void onCreateSessionResponseReceived(long friendId,
												int friendState, int friendPlatformType,
												String friendName, String friendProfileUrl,
												boolean isAcceptRequest, boolean isAutomaticGeneratedResponse) {
		DebugLog.debugLog(eventListenerTag, "onCreateSessionResponseReceived = friendId = " + friendId
				+ " friendState = " + friendState);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendId);
		fileTransferItem.setIsAccepted(isAcceptRequest);
		fileTransferItem.setFriendProfileUrl(friendProfileUrl);
		fileTransferItem.setIsResponseAutomaticGenerated(isAutomaticGeneratedResponse);
		FileTransferNotifier.notfyFileTransferConcernedClass(7, fileTransferItem);
	}
	
	/**
	 * Only the profile picture URL is forwarded, as code 27; the friend id is logged but not put
	 * in the item.
	 */
	@Override
	public void onSessionIsCreatedByFriend(long friendId,
										   int friendState, int friendPlatformType,
										   String friendName, String friendProfilePicUrl) {
		DebugLog.debugLog(eventListenerTag, "onSessionIsCreatedByFriend = friendId = " + friendId + " " +
				"friendState = " + friendState+" friendProfilePicUrl = "+friendProfilePicUrl);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendProfileUrl(friendProfilePicUrl);
		FileTransferNotifier.notfyFileTransferConcernedClass(27, fileTransferItem);
	}

	@Override
	public void onCloseExistingSession(long friendId) {
		// Code 8 is sent with a null item; the friend id reaches only the log.
		DebugLog.debugLog(eventListenerTag, "onCloseExistingSession = " + friendId);
		FileTransferNotifier.notfyFileTransferConcernedClass(8, null);
	}

	/**
	 * Builds the history record for a file received from a friend: the save path comes from
	 * fileType, isSender is 1, the friend id doubles as the display name, and the item goes out as
	 * code 2.
	 */
	@Override
	public void onFileReceivingFinished(long friendTableId, int friendPlatformType,
										 int fileIndexNo, int fileType,
										 String fileName,long fileSize, long elapsedTimeInMiliSecond) {

		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setElapseTime(elapsedTimeInMiliSecond);
		fileTransferItem.setFileName(fileName);
		fileTransferItem.setFriendId(friendTableId);
		fileTransferItem.setFileSize(fileSize);
		// The log suffix drops up to two leading digits: id 12345 logs 345, and id 7 logs an empty
		// suffix because min(2, 1) is 1.
		DebugLog.debugLog(eventListenerTag, "onFileInforReceived: FILE_RECEIVING_FINISHED + friendId = "+friendTableId
				+" and = " +String.valueOf(friendTableId).substring(Math.min(2, String.valueOf(friendTableId).length())));

		FileTransferHelper.iTransferFileSaveDirectory("Photos");
		// Base folder is the external storage root plus AppConstants.folderName and a slash; the
		// switch below appends a type subfolder.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ AppConstants.folderName+"/";

		// Types 1 to 6 pick Files, Contact, Photos, Audio, Video and Apps, and any other type
		// falls back to Files; for example type 4 with name song.mp3 gives root + folderName +
		// /Audio/song.mp3.
		switch (fileType) {
			case 1:
				filePath=filePath+"Files/";
				break;
			case 2:
				filePath=filePath+"Contact/";
				break;
			case 3:
				filePath=filePath+"Photos/";
				break;
			case 4:
				filePath=filePath+"Audio/";
				break;
			case 5:
				filePath=filePath+"Video/";
				break;
			case 6:
				filePath=filePath+"Apps/";
				break;
			default:
				filePath=filePath+"Files/";
				break;
		}
		DebugLog.debugLog(eventListenerTag, "set Path: "+filePath);

		FileMessage fileMessage =new FileMessage();
		fileMessage.setFileName(fileName);
		fileMessage.setFilePath(filePath+fileName);
		fileMessage.setFileType(fileType);
		fileMessage.setFileSizeLong(fileSize);
		fileMessage.setFileSize(FileTransferHelper.readableFileSize(fileSize));
		// The clock is read twice, so the formatted date (pattern yyyy MMMM dd) and the
		// millisecond value come from separate reads a moment apart.
		fileMessage.setFileCreationDate(DateTimeUtil.getDate(System.currentTimeMillis(), "yyyy MMMM dd"));
		fileMessage.setFileCreationDateLong(System.currentTimeMillis());
		fileMessage.setFileSenderPlatform(friendPlatformType);
		fileMessage.setFileFriendId(friendTableId);
		// No name lookup here: the decimal text of the id is stored as the friend name, unlike the
		// directory case, which calls getFriendNameById.
		fileMessage.setFileFriendName(String.valueOf(friendTableId));
		// Set to 1 here and in the received-directory record, and to 2 in both sending finish
		// callbacks; this field is how the two directions differ in the stored record.
		fileMessage.setIsSender(1);
		fileMessage.setFileConnectionId(friendTableId);
		fileMessage.setIsDirectory(false);

		fileTransferItem.setFileHistoryDTO(fileMessage);

		FileTransferNotifier.notfyFileTransferConcernedClass(2,
				fileTransferItem);
	}
	
	@Override
	public void onNetworkChanged() {
		DebugLog.debugLog("addNewData", "onNetworkChanged ");
		// Code 9 is sent with a null item, so listeners get no network details.
		FileTransferNotifier.notfyFileTransferConcernedClass(9, null);
	}

	/**
	 * Progress for one incoming file goes out as code 4; the file index is stored in the
	 * cancel-index field, which onFileSendingInfo also uses to carry the file index.
	 */
	@Override
	public void onFileReceivingInfo(long friendId, int friendPlatformType,
										 int fileIndexNo, int fileType,
										 String fileName, int receivedSizeInPercent) {

		FileTransferItem fileTransferItem = new FileTransferItem();
		DebugLog.debugLog(eventListenerTag, "onFileReceivingInfo  receivedSizeInPercent == "
				+ receivedSizeInPercent);
		fileTransferItem.setProgressParcentage(receivedSizeInPercent);
		fileTransferItem.setFileName(fileName);
		fileTransferItem.setFriendId(friendId);
		fileTransferItem.setPlatformType(friendPlatformType);
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(fileType);
		FileTransferNotifier.notfyFileTransferConcernedClass(4, fileTransferItem);
	}

	/**
	 * Same as receiving progress but without the platform type, sent as code 5.
	 */
	@Override
	public void onFileSendingInfo(long friendId, int fileIndexNo,
									   int fileType, String fileName, int sentSizeInPercent) {

		FileTransferItem fileTransferItem = new FileTransferItem();
		DebugLog.debugLog(eventListenerTag, "onFileSendingInfo  sentSizeInPercent == "
				+ sentSizeInPercent);
		fileTransferItem.setProgressParcentage(sentSizeInPercent);
		fileTransferItem.setFileName(fileName);
		fileTransferItem.setFriendId(friendId);
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(fileType);
		FileTransferNotifier.notfyFileTransferConcernedClass(5, fileTransferItem);
	}

	/**
	 * Builds the history record for a file this user sent: the path is just the file name,
	 * platform is fixed at 2, and the friend id and name fields hold the local user's id and full
	 * name from UserHelper, while the peer id is kept only as the connection id; sent as code 3.
	 */
	@Override
	public void onFileSendingFinished(long friendId, int fileIndexNo,
									   int fileType, String fileName,
									   long fileSize, long elapsedTimeInMiliSecond) {

		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setElapseTime(elapsedTimeInMiliSecond);
		fileTransferItem.setFileName(fileName);
		fileTransferItem.setFriendId(friendId);
		fileTransferItem.setFileSize(fileSize);
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(fileType);

		FileMessage fileMessage =new FileMessage();
		fileMessage.setFileName(fileName);
		fileMessage.setFilePath(fileName);
		fileMessage.setFileType(fileType);
		fileMessage.setFileSizeLong(fileSize);
		fileMessage.setFileSize(FileTransferHelper.readableFileSize(fileSize));
		fileMessage.setFileCreationDate(DateTimeUtil.getDate(System.currentTimeMillis(), "yyyy MMMM dd"));
		fileMessage.setFileCreationDateLong(System.currentTimeMillis());
		fileMessage.setFileSenderPlatform(2);
		fileMessage.setFileFriendId(UserHelper.getUserTableId());
		fileMessage.setFileFriendName(UserHelper.getUserFullName());
		fileMessage.setIsSender(2);
		fileMessage.setFileConnectionId(friendId);
		fileMessage.setIsDirectory(false);
		fileTransferItem.setFileHistoryDTO(fileMessage);
		FileTransferNotifier.notfyFileTransferConcernedClass(3,
				fileTransferItem);
	}

	/**
	 * Forwards a discovered friend as code 1 with both ids; isReceived is false only when
	 * friendState equals TransferMode.MODE_DEFAULT and true for any other state.
	 */
	@Override
	public void onFriendPresents(long friendId, long friendUserTableId,
								 int friendState, int friendPlatformType,
								 String friendName, String friendProfileUrl) {
		DebugLog.debugLog(eventListenerTag, "onFriendPresents = friendId " + friendId
				+ " friendState = " + friendState + " platfprType = " + friendPlatformType
				+ " friendName = " + friendName +" friendProfileUrl "+friendProfileUrl);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendId);
		fileTransferItem.setUserTableId(friendUserTableId);
		fileTransferItem.setPlatformType(friendPlatformType);
		fileTransferItem.setFriendName(friendName);
		fileTransferItem.setFriendProfileUrl(friendProfileUrl);
		fileTransferItem.setFriendState(friendState);
		if (friendState == TransferMode.MODE_DEFAULT) {
			fileTransferItem.setIsReceived(false);
		} else {
			fileTransferItem.setIsReceived(true);
		}
		FileTransferNotifier.notfyFileTransferConcernedClass(1, fileTransferItem);
	}

	//dir
	@Override
	public void onDirectorySendingInfo(long friendTableId, int indexNumber,
									   int directoryType, String directoryName,
									   int currentSendingFileNumber, String currentSendingFileName,
									   int sentSizeInPercent) {
		// Directory progress goes out as code 20, with the directory name in the file-name field
		// plus the current inner file number and name; indexNumber is only logged.
		DebugLog.debugLog(folderTag, "onDirectorySendingInfo indexNo = "+indexNumber+ " directoryType = "+directoryType+
				" directoryName = "+directoryName+" curSendingFileNo = "+currentSendingFileNumber+
				" curSendingFileName = "+currentSendingFileName+" sentSizeInPercent = "+sentSizeInPercent);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendTableId);
		fileTransferItem.setFileType(directoryType);
		fileTransferItem.setFileName(directoryName);
		fileTransferItem.setCurSendingFileNo(currentSendingFileNumber);
		fileTransferItem.setCurSendingFileName(currentSendingFileName);
		fileTransferItem.setProgressParcentage(sentSizeInPercent);
		FileTransferNotifier.notfyFileTransferConcernedClass(20, fileTransferItem);
	}

	/**
	 * Outgoing directory history, sent as code 22: built like onFileSendingFinished but with
	 * isDirectory true, and the file count is kept on the item only.
	 */
	@Override
	public void onDirectorySendingFinished(long friendId, int fileIndexNo, int directoryType,
										   String directoryName, int numberOfFilesInDirectory,
										   long fileSize, long elapsedTimeInMiliSecond) {
		DebugLog.debugLog(folderTag, "onDirectorySendingFinished");
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendId);
		fileTransferItem.setFileType(directoryType);
		fileTransferItem.setFileName(directoryName);
		fileTransferItem.setNumberOfFiles(numberOfFilesInDirectory);
		fileTransferItem.setFileSize(fileSize);
		fileTransferItem.setElapseTime(elapsedTimeInMiliSecond);
		DebugLog.debugLog(folderTag, "onDirectorySendingFinished = directoryName " + directoryName);

		FileMessage fileMessage =new FileMessage();
		fileMessage.setFileName(directoryName);
		fileMessage.setFilePath(directoryName);
		fileMessage.setFileType(directoryType);
		fileMessage.setFileSizeLong(fileSize);
		fileMessage.setFileSize(FileTransferHelper.readableFileSize(fileSize));
		fileMessage.setFileCreationDate(DateTimeUtil.getDate(System.currentTimeMillis(), "yyyy MMMM dd"));
		fileMessage.setFileCreationDateLong(System.currentTimeMillis());
		fileMessage.setFileSenderPlatform(2);
		fileMessage.setFileFriendId(UserHelper.getUserTableId());
		fileMessage.setFileFriendName(UserHelper.getUserFullName());
		fileMessage.setIsSender(2);
		fileMessage.setFileConnectionId(friendId);
		fileMessage.setIsDirectory(true);
		fileTransferItem.setFileHistoryDTO(fileMessage);
		FileTransferNotifier.notfyFileTransferConcernedClass(22, fileTransferItem);
	}

	/**
	 * Incoming directory progress, code 21; the current receiving file number and name are stored
	 * through the CurSending setters.
	 */
	@Override
	public void onDirectoryReceivingInfo(long friendTableId, int friendPlatformType, int indexNumber,
										 int directoryType, String directoryName,
										 int currentReceivingFileNumber,
										 String currentReceivingFileName,
										 int receivedSizeInPercent) {

		DebugLog.debugLog(folderTag, "onDirectoryReceivingInfo : friendPlatformType = "+friendPlatformType+
				" indexNo = "+indexNumber+ " directoryType = "+directoryType+
				" directoryName = "+directoryName+" curReceivingFileNo = "+currentReceivingFileNumber+
				" curReceivingFileName = "+currentReceivingFileName+" receivedSizeInPercent = "
				+receivedSizeInPercent);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendTableId);
		fileTransferItem.setPlatformType(friendPlatformType);
		fileTransferItem.setFileType(directoryType);
		fileTransferItem.setFileName(directoryName);
		fileTransferItem.setCurSendingFileNo(currentReceivingFileNumber);
		fileTransferItem.setCurSendingFileName(currentReceivingFileName);
		fileTransferItem.setProgressParcentage(receivedSizeInPercent);
		FileTransferNotifier.notfyFileTransferConcernedClass(21, fileTransferItem);
	}

	/**
	 * Incoming directory history, code 23: the path is derived from directoryType as in the file
	 * case, and the friend name is looked up through FileTransferHelper.getFriendNameById.
	 */
	@Override
	public void onDirectoryReceivingFinished(long friendTableId, int friendPlatformType,
											 int fileIndexNo, int directoryType, String directoryName,
											 int numberOfFilesInDirectory,
											 long fileSize, long elapsedTimeInMiliSecond) {
		DebugLog.debugLog(folderTag, "onDirectoryReceivingFinished == numberOfFiles = "
				+ numberOfFilesInDirectory + " elapsedTimeInSecond = " + elapsedTimeInMiliSecond);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setFriendId(friendTableId);
		fileTransferItem.setElapseTime(elapsedTimeInMiliSecond);
		fileTransferItem.setFileName(directoryName);
		fileTransferItem.setFileSize(fileSize);

		// Logs the id without its first two digits, so 12345 logs 345.
		DebugLog.debugLog(eventListenerTag, "onFileInforReceived: DIRECTORY_RECEIVING_FINISHED + friendId = "+friendTableId
				+" and = " +String.valueOf(friendTableId).substring(2));

		FileTransferHelper.iTransferFileSaveDirectory("Photos");
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ AppConstants.folderName+"/";

		// No default branch: a type outside 1 to 6 leaves the path at the base folder, so the
		// record points at root + folderName + / + directoryName.
		switch (directoryType) {
			case 1:
				filePath=filePath+"Files/";
				break;
			case 2:
				filePath=filePath+"Contact/";
				break;
			case 3:
				filePath=filePath+"Photos/";
				break;
			case 4:
				filePath=filePath+"Audio/";
				break;
			case 5:
				filePath=filePath+"Video/";
				break;
			case 6:
				filePath=filePath+"Apps/";
				break;
		}
		DebugLog.debugLog(eventListenerTag, "set Path: "+filePath);

		FileMessage fileMessage =new FileMessage();
		fileMessage.setFileName(directoryName);
		fileMessage.setFilePath(filePath+directoryName);
		fileMessage.setFileType(directoryType);
		fileMessage.setFileSizeLong(fileSize);
		fileMessage.setFileSize(FileTransferHelper.readableFileSize(fileSize));
		fileMessage.setFileCreationDate(DateTimeUtil.getDate(System.currentTimeMillis(), "yyyy MMMM dd"));
		fileMessage.setFileCreationDateLong(System.currentTimeMillis());
		fileMessage.setFileSenderPlatform(friendPlatformType);
		fileMessage.setFileFriendId(friendTableId);
		fileMessage.setFileFriendName(FileTransferHelper.getFriendNameById(friendTableId));
		fileMessage.setIsSender(1);
		fileMessage.setFileConnectionId(friendTableId);
		fileMessage.setIsDirectory(true);
		fileTransferItem.setFileHistoryDTO(fileMessage);
		FileTransferNotifier.notfyFileTransferConcernedClass(23,
				fileTransferItem);
	}

	/**
	 * Cancel of an outgoing directory, code 24; completedNumberOfFiles is kept, but the total
	 * count and the friend id are not.
	 */
	@Override
	public void onDirectorySendingCancelled(long friendId, int fileIndexNo,
											int directoryType, String directoryName,
											int numberOfFilesInDirectory,
											int completedNumberOfFiles) {
		DebugLog.debugLog(eventListenerTag, "onDirectorySendingCancelled == fileIndex = " + fileIndexNo + " dirName = "+directoryName + " completedNumberOfFiles = "+completedNumberOfFiles);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(directoryType);
		fileTransferItem.setFileName(directoryName);
		fileTransferItem.setCompltdNumOfFiles(completedNumberOfFiles);
		FileTransferNotifier.notfyFileTransferConcernedClass(24, fileTransferItem);
	}

	/**
	 * Cancel of an incoming directory, code 25, carrying the same fields as the sending case;
	 * friend id and platform type are not copied.
	 */
	@Override
	public void onDirectoryReceivingCancelled(long friendTableId, int friendPlatformType,
											  int fileIndexNo, int directoryType,
											  String directoryName, int numberOfFilesInDirectory,
											  int completedNumberOfFiles) {
		DebugLog.debugLog(eventListenerTag, "onDirectoryReceivingCancelled == fileIndex = " + fileIndexNo + " dirName = "+directoryName+ " completedNumberOfFiles = "+completedNumberOfFiles);
		FileTransferItem fileTransferItem = new FileTransferItem();
		fileTransferItem.setCancelFileIndexNumber(fileIndexNo);
		fileTransferItem.setFileType(directoryType);
		fileTransferItem.setFileName(directoryName);
		fileTransferItem.setCompltdNumOfFiles(completedNumberOfFiles);
		FileTransferNotifier.notfyFileTransferConcernedClass(25, fileTransferItem);
	}
	
	/**
	 * Only logged; listeners are not told that the write permission failed.
	 */
	@Override
	public void onWritePermissionFailed() {
		DebugLog.debugLog(eventListenerTag, "onWritePermissionFailed called  " );
	}

}
