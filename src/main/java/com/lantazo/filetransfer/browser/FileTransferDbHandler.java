package com.lantazo.filetransfer.browser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lantazo.filetransfer.callback.FileReceiveListener;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.log.DebugLog;

import java.util.List;

/**
 * 
 * Opens and closes the history database around each file history operation.
 * 
 */
public class FileTransferDbHandler {

	/**
	 * Shared singleton helper; every method below opens and closes through it so the open count
	 * stays balanced.
	 */
	private FileHistoryDbHelper dbHelper;
	private String tag = "FileTransferDBHandler";

	/**
	 * The context is passed on, but the helper holds the application context instead.
	 */
	public FileTransferDbHandler(Context context) {
		dbHelper = FileHistoryDbHelper.getFileTransferBaseDBHandler(context);
	}

	
	/**
	 * 
	 * This method is used to delete all history from database.
	 */	
	public void deleteAllHistory() {	
		DebugLog.debugLog(tag, " deleteAllHistory ++++++++");
		SQLiteDatabase database = dbHelper.openDatabse();		
		dbHelper.deleteAllHistory(database);		
		dbHelper.closeDataBase(database);
	}
	/**
	 * 
	 * This method is used to delete file history.
	 * @param fileName which isn't null
	 */	
	public void deleteFileHistory(String fileName) {	
		DebugLog.debugLog(tag, " addFileHistory ++++++++");
		SQLiteDatabase database = dbHelper.openDatabse();	
		dbHelper.deleteFileHistory(fileName, database);		
		dbHelper.closeDataBase(database);
	}
	/**
	 * 
	 * This method is used to delete group file history.
	 * @param friendId id of the friend whose files are deleted
	 * @param friendName name of the friend
	 */	
	public void deleteGroupFileHistory(long friendId, String friendName ) {	
		DebugLog.debugLog(tag, " addFileHistory ++++++++");
		SQLiteDatabase database = dbHelper.openDatabse();		
		dbHelper.deleteGroupFileHistory(friendId, friendName,database);		
		dbHelper.closeDataBase(database);
	}
	/**
	 * 
	 * This method is used to add file into history.
	 * @param fileMessage which isn't null
	 */
	public void addFileHistory(FileMessage fileMessage) {
		DebugLog.debugLog(tag, " addFileHistory ++++++++");
		SQLiteDatabase database = dbHelper.openDatabse();
		
		dbHelper.addFileHistory(fileMessage, database);
		
		// Reached even after a database error, since the helper catches and logs those itself.
		dbHelper.closeDataBase(database);
	}
	/**
	 * 
	 * This method is used to get all files from the history.
	 * 
	 * @return list of history file.
	 */
	public List<FileMessage> getAllFiles() {
		SQLiteDatabase database = dbHelper.openDatabse();
		List<FileMessage> historyFileList = dbHelper.getAllFiles(database);
		// Closing before logging is fine: the list is already fully built and no cursor outlives
		// the call.
		dbHelper.closeDataBase(database);
		DebugLog.debugLog(tag, " getAllFiles +++++++++historyFileList.size() ==== " + historyFileList.size());
		return historyFileList;
	}
	
	public List<FileMessage> getAllFilesById(String fileFriendId) {
		SQLiteDatabase database = dbHelper.openDatabse();
		List<FileMessage> historyFileList = dbHelper.getAllFilesById(database, fileFriendId);
		dbHelper.closeDataBase(database);
		DebugLog.debugLog(tag, " getAllFiles +++++++++historyFileList.size() ==== " + historyFileList.size());
		return historyFileList;
	}
	public List<FileMessage> getDeviceList() {
		SQLiteDatabase database = dbHelper.openDatabse();
		List<FileMessage> getDeviceList = dbHelper.getDeviceList(database);
		dbHelper.closeDataBase(database);
		DebugLog.debugLog(tag, " getDeviceList +++++++++getDeviceList.size() ==== " + getDeviceList.size());
		return getDeviceList;
	}
	/**
	 * Runs the full device query and counts its entries, one per friend id.
	 */
	public int getDeviceCount() {
		SQLiteDatabase database = dbHelper.openDatabse();
		int deviceCount = dbHelper.getDeviceList(database).size();
		dbHelper.closeDataBase(database);		
		return deviceCount;
	}
	/**
	 * Set this before adding or deleting; the helper notifies it after each successful change.
	 */
	public void setFileReceivedListener(FileReceiveListener fileReceivedListener) {
		dbHelper.setFileReceivedListener(fileReceivedListener);
	}
}
