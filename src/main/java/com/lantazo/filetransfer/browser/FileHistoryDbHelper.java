/*
 * Stores one history row per transferred file path in a single SQLite table and reports successful
 * changes to a registered listener with an event code. Callers share one instance from
 * getFileTransferBaseDBHandler, take a database from openDatabse, pass it to the add, delete or
 * query methods, and hand it back to closeDataBase, which closes the helper only when every open
 * has been matched. Adding looks up the path first, so a repeated path updates its row instead of
 * creating a second one. Queries rebuild FileMessage objects by column position and take the
 * friend name from FileTransferHelper rather than from the stored column.
 */
package com.lantazo.filetransfer.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.callback.FileReceiveListener;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SQLite helper that stores the file transfer history.
 * 
 */
public class FileHistoryDbHelper extends SQLiteOpenHelper {
	private FileReceiveListener fileReceivedListener;
	/**
	 * volatile so that the double-checked creation below publishes a fully built instance to other
	 * threads.
	 */
	private static volatile FileHistoryDbHelper instance;
	/**
	 * Number of openDatabse calls not yet matched by closeDataBase.
	 */
	private int openCount = 0;
	
	private static final String DATABASE_NAME = "itransferdb";
	/**
	 * Raising this number runs onUpgrade, which drops the table, so all stored history is lost on
	 * a version change.
	 */
	private static final int DATABASE_VERSION = 6;
	
	private static final String FILE_HISTORY_TABLE = "file_history";
	// The index (key) column name for use in where clauses.
	private static final String KEY_ID = "key_id";

	// Table columns
	private static final String KEY_FILE_NAME = "key_file_name";
	private static final String KEY_FILE_PATH = "key_file_path";
	private static final String KEY_FILE_TYPE = "key_file_type";
	private static final String KEY_FILE_SIZE = "key_file_size";
	private static final String KEY_FILE_DATE = "key_file_creation_date";
	private static final String KEY_FRIEND_ID = "key_friend_id";
	private static final String KEY_FRIEND_NAME = "key_friend_name";
	private static final String KEY_IS_SENDER = "key_is_sender";
	private static final String KEY_FILE_DATE_LONG= "key_file_date_long";		
	private static final String KEY_APP_PACKAGE_NAME= "key_apps_package";		
	private static final String KEY_FILE_CONNECTION_ID= "key_file_conn_id";	
	private static final String KEY_FILE_SENDER_PLATFORM= "key_file_sender_platform";
	private static final String KEY_IS_DIRECTORY= "key_is_directory";	
	private static final String KEY_PROFILE_URL= "key_profile_url";	
	
	/**
	 * Column order here sets the indexes that getAllFiles and getAllFilesById read: 0 key_id, 1
	 * name, 2 path, 3 type, 4 size, 5 date text, 6 sender platform, 7 friend id, 8 friend name, 9
	 * is sender, 10 date long, 11 package, 12 connection id, 13 is directory, 14 profile url;
	 * adding or moving a column means changing those readers too.
	 */
	public static String CREATE_TABLE_SQL = "CREATE TABLE " + FILE_HISTORY_TABLE + " (" + KEY_ID
			+ " INTEGER PRIMARY KEY," + KEY_FILE_NAME + " TEXT ,"
			+ KEY_FILE_PATH + " TEXT ," + KEY_FILE_TYPE + " TEXT ,"
			+ KEY_FILE_SIZE + " TEXT ," + KEY_FILE_DATE + " TEXT ,"		 
			+ KEY_FILE_SENDER_PLATFORM + " INTEGER ,"
			+ KEY_FRIEND_ID + " TEXT ," + KEY_FRIEND_NAME + " TEXT ,"	
			+ KEY_IS_SENDER + " INTEGER ,"			
			+ KEY_FILE_DATE_LONG + " LONG ,"		
			+ KEY_APP_PACKAGE_NAME + " TEXT ,"		
			+ KEY_FILE_CONNECTION_ID + " LONG ,"		
			+ KEY_IS_DIRECTORY + " INTEGER ,"	
			+ KEY_PROFILE_URL + " TEXT "				
			+ ")";
	
	public FileHistoryDbHelper(final Context context) {
		// The passed context is not used; the helper is built on the application context from App.
		super(App.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns the one shared helper, creating it on the first call; the context argument is not
	 * used.
	 */
	public static synchronized FileHistoryDbHelper getFileTransferBaseDBHandler(final Context context) {
		if (instance == null) {
			synchronized (FileHistoryDbHelper.class) {
				if (instance == null) {
					instance = new FileHistoryDbHelper(App.getContext());
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {	
		sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Schema changes are handled by dropping and recreating the table, so no old rows survive
		// an upgrade or a downgrade.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FILE_HISTORY_TABLE);
		onCreate(sqLiteDatabase);
	}
	@Override
	public void onDowngrade(SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FILE_HISTORY_TABLE);
		onCreate(sqLiteDatabase);
	}
	
	public synchronized SQLiteDatabase openDatabse() {
		SQLiteDatabase database = getWritableDatabase();
		// Counted only after getWritableDatabase returns, so a failed open does not raise the
		// count.
		openCount++;
		return database;

	}

	public synchronized void closeDataBase(SQLiteDatabase database) {
		openCount--;
		// Two opens followed by two closes close the helper only on the second close; a null
		// database still lowers the count but skips the close.
		if (openCount <= 0) {
			if (database != null) {
				close();
			}
		}
	}

	/**
	 * The add and delete methods call this listener after a successful write without checking it,
	 * so it must be set first; otherwise the call throws inside their try and is caught, after the
	 * write has already happened.
	 */
	public void setFileReceivedListener(FileReceiveListener fileReceivedListener) {
		this .fileReceivedListener = fileReceivedListener;
	}
	/**
	 * 
	 * This method is used to add file into history.
	 * @param fileMessage which isn't null
	 * @param database which isn't null
	 */
	
	public void addFileHistory(FileMessage fileMessage, SQLiteDatabase database) {
		DebugLog.debugLog("FileTransferBaseDBHandler", "addFileHistory called "+fileMessage.getProfileUrl()); 
		ContentValues values = new ContentValues();
		values.put(KEY_FILE_NAME,fileMessage.getFileName()); 
		values.put(KEY_FILE_PATH, fileMessage.getFilePath()); 
		values.put(KEY_FILE_TYPE, fileMessage.getFileType()); 
		values.put(KEY_FILE_SIZE, fileMessage.getFileSize());
		values.put(KEY_FILE_DATE, fileMessage.getFileCreationDate()); 		 
		values.put(KEY_FILE_SENDER_PLATFORM, fileMessage.getFileSenderPlatform());
		values.put(KEY_FRIEND_ID, fileMessage.getFileFriendId()); 
		values.put(KEY_FRIEND_NAME, fileMessage.getFileFriendName()); 		
		values.put(KEY_IS_SENDER, fileMessage.getIsSender());
		values.put(KEY_FILE_DATE_LONG, fileMessage.getFileCreationDateLong());
		values.put(KEY_FILE_CONNECTION_ID, fileMessage.getFileConnectionId());
		values.put(KEY_APP_PACKAGE_NAME, fileMessage.getPackageName());
		// Stored as 1 or 0 because the column is INTEGER; the readers treat any nonzero value as
		// true.
		values.put(KEY_IS_DIRECTORY, fileMessage.isDirectory() ? 1 : 0);
		values.put(KEY_PROFILE_URL, fileMessage.getProfileUrl());
		// Update the row already stored for this path, otherwise insert a new one
		long ret;
		try {
			// The file path acts as the lookup key: an existing row for the same path is rewritten
			// in place and keeps its key_id.
			if (isFilePathExists(fileMessage.getFilePath(), database)) {
				int id = getFileId(fileMessage.getFilePath(), database);
				DebugLog.debugLog("FileTransferBaseDBHandler", "isAlreadyAdded True ++  id = "+id);
				ret = database.update(FILE_HISTORY_TABLE, values, KEY_ID + " = ?",
						new String[] { String.valueOf(id) });
				
				if (ret > 0) {
					DebugLog.debugLog("FileTransferBaseDBHandler", " addFileHistory update = "+ret);
					// Event code 0 is sent for both an update and an insert, together with the
					// stored message.
					fileReceivedListener.onFileReceivedCompleted(0, fileMessage);
				}				
			} else {
				DebugLog.debugLog("FileTransferBaseDBHandler", "isAlreadyAdded False ++ ");
				// insert returns the new row id, or -1 on failure, in which case the listener is
				// not called.
				ret = database.insert(FILE_HISTORY_TABLE, null, values);
				if (ret != -1) {
					DebugLog.debugLog("FileTransferBaseDBHandler", " addFileHistory insert = "+ret);
					fileReceivedListener.onFileReceivedCompleted(0, fileMessage);
				}else{
					DebugLog.debugLog("FileTransferBaseDBHandler", " addFileHistory insert = "+ret);
				}
			}
			
		} catch (Exception e) {
			DebugLog.errorLog("FileTransferBaseDBHandler", "Exception -addFileHistory = "+e.toString());
		}

	}
	
	
	public void deleteFileHistory(String fileName, SQLiteDatabase database) { 
		try {	
			// Deletes every row with this file name, which can be several rows with different
			// paths.
			int ret = database.delete(FILE_HISTORY_TABLE, KEY_FILE_NAME + "=?",  new String[] { fileName });
			if (ret > 0) {
				DebugLog.debugLog("FileTransferBaseDBHandler", " deleteFileHistory ret = "+ret);
				// Code 1, with no message, is sent only when at least one row was removed.
				fileReceivedListener.onFileReceivedCompleted(1, null);
			}
			
		} catch (Exception e) {
			DebugLog.errorLog("FileTransferBaseDBHandler", "Exception -deleteFileHistory = ");
		}

	}
	
	public void deleteGroupFileHistory(long friendId, String friendName, SQLiteDatabase database) { 
		try {	
			// Matches on friend id only; friendName takes no part. The id is compared as text
			// against the TEXT column.
			int ret = database.delete(FILE_HISTORY_TABLE, KEY_FRIEND_ID + "=?",  new String[] { String.valueOf(friendId) });
			if (ret > 0) {
				DebugLog.debugLog("FileTransferBaseDBHandler", " deleteGroupFileHistory ret = "+ret);
				// Code 3 follows a group delete that removed rows.
				fileReceivedListener.onFileReceivedCompleted(3, null);
			}
			
		} catch (Exception e) {
			DebugLog.errorLog("FileTransferBaseDBHandler", "Exception -deleteFileHistory = ");
		}
	}
	
	public void deleteAllHistory(SQLiteDatabase database) {
		try {
			database.delete(FILE_HISTORY_TABLE, null, null);
			// Code 2 is sent even when the table was already empty, since the delete count is not
			// checked.
			fileReceivedListener.onFileReceivedCompleted(2, null);
		} catch (Exception e) {
			DebugLog.errorLog("FileTransferBaseDBHandler", "Exception -deleteAllHistory =  ");
		}		
	}
	
	/**
	 * This method is used to get file id from database.
	 * 
	 * @param filePath
	 *            which includes file path of file.
	 * @param database
	 *            which isn't null.
	 * @return id corresponding of file path.
	 */
	private int getFileId(String filePath, SQLiteDatabase database) {
		// Stays 0 when no row matches or the query throws; its one caller only asks after
		// isFilePathExists has found the path.
		int id = 0;
		final String selectQuery = "SELECT " + KEY_ID + " FROM "
				+ FILE_HISTORY_TABLE + " WHERE " + KEY_FILE_PATH + "=?";
		try {
			DebugLog.errorLog("FileTransferBaseDBHandler", "getId called ");
			Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(filePath) });
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.errorLog("FileTransferBaseDBHandler", "Exception -getId = "+e.toString());
		}
		return id;
	}
	private boolean isFilePathExists(String filePath, SQLiteDatabase database) {
		boolean isExists = false;
		final String selectQuery = "SELECT " + KEY_FILE_PATH + " FROM "+ FILE_HISTORY_TABLE + " WHERE " + KEY_FILE_PATH + "=?";
		// No try here, so a query error propagates to addFileHistory's catch and nothing is
		// written.
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(filePath) });

		if (cursor.getCount() != 0) {
			isExists = true;
		}
		DebugLog.debugLog("FileTransferBaseDBHandler", " isexists = "+isExists);
		cursor.close();
		return isExists;
	}
	public List<FileMessage> getDeviceList(SQLiteDatabase database){
		List<FileMessage> getDeviceList = new ArrayList<FileMessage>() ;
		Cursor cursor = null;
		try {			
			// Distinct query grouped by friend id and sorted by each friend's latest
			// KEY_FILE_DATE_LONG, newest first; in SQLite the bare date and profile URL columns
			// beside a MAX aggregate come from the row holding that maximum, so each entry shows
			// the friend's most recent transfer.
			cursor = database.query(true, FILE_HISTORY_TABLE, new String[] { KEY_FRIEND_ID, KEY_FRIEND_NAME,
																			 KEY_FILE_DATE, KEY_PROFILE_URL, "MAX(" + KEY_FILE_DATE_LONG + ")"}, 
																			 null, null, KEY_FRIEND_ID, null, "MAX(" + KEY_FILE_DATE_LONG + ") DESC", null);
			cursor.getCount();
			FileMessage applicationMessage ;
			if (cursor.moveToFirst()) {
				do {
					applicationMessage = new FileMessage();
					// A non-numeric friend id makes parseLong throw; the loop stops and the
					// entries built so far are returned.
					applicationMessage.setFileFriendId(Long.parseLong(cursor.getString(0)));
					applicationMessage.setFileFriendName(FileTransferHelper.getFriendNameById(Long.parseLong(cursor.getString(0))));
					applicationMessage.setFileCreationDate(cursor.getString(2));	
					DebugLog.debugLog("FileTransferBaseDBHandler", "date = "+cursor.getString(2)+" url = "+cursor.getString(3));
					applicationMessage.setProfileUrl(cursor.getString(3));	
					getDeviceList.add(applicationMessage);
					
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			DebugLog.errorLog("FileTransferBaseDBHandler", "Exception getDeviceList = " +e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return getDeviceList;
	}
    public List<FileMessage> getAllFiles(SQLiteDatabase database) {
    	List<FileMessage> historyFileList = new ArrayList<FileMessage>(); 
    	Cursor cursor = null;
    	try {	    		
    		// Newest first by the numeric date column; rows with equal values come in no set
    		// order.
    		String query = "SELECT  * FROM " + FILE_HISTORY_TABLE + " ORDER BY " + KEY_FILE_DATE_LONG + " DESC";    
            cursor = database.rawQuery(query, null);	
             if (cursor.moveToFirst()) {
                 do {
                	 FileMessage fileMessage = new FileMessage();
                	 fileMessage.setId(cursor.getInt(0));
                	 fileMessage.setFileName(cursor.getString(1));
                	 fileMessage.setFilePath(cursor.getString(2));
                	 // The type is stored as text and parsed back to int, so a non-numeric value
                	 // ends the loop with the rows read so far.
                	 fileMessage.setFileType(Integer.parseInt(cursor.getString(3)));
                	 fileMessage.setFileSize(cursor.getString(4));
                	 fileMessage.setFileCreationDate(cursor.getString(5));    
                	 fileMessage.setFileSenderPlatform(cursor.getInt(6));
                	 // Column 8, the stored friend name, is skipped; the name is looked up by
                	 // friend id instead.
                	 fileMessage.setFileFriendId(Long.parseLong(cursor.getString(7)));
                	 fileMessage.setFileFriendName(FileTransferHelper.getFriendNameById(fileMessage.getFileFriendId()));
                	 fileMessage.setIsSender(cursor.getInt(9));    
                	 fileMessage.setFileCreationDateLong(cursor.getLong(10));
                	 fileMessage.setPackageName(cursor.getString(11)); 
                     fileMessage.setFileConnectionId(cursor.getLong(12));
                     DebugLog.debugLog("FileTransferBaseDBHandler", "isDirectory === "+cursor.getInt(13) );
                     fileMessage.setIsDirectory(cursor.getInt(13) == 0 ? false : true);
                     fileMessage.setProfileUrl(cursor.getString(14));
                	 historyFileList.add(fileMessage);
                 } while (cursor.moveToNext());
             }
    	} catch (Exception e) {
    		DebugLog.errorLog("FileTransferBaseDBHandler", "Exception getAllFiles = " +e.toString());
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
         return historyFileList;
     }
    
    /**
     * Same row mapping as getAllFiles, limited to one friend's rows; the id is passed as a bound
     * argument and compared against the TEXT friend id column.
     */
    public List<FileMessage> getAllFilesById(SQLiteDatabase database, String fileFriendId) {
    	List<FileMessage> historyFileList = new ArrayList<FileMessage>(); 
    	Cursor cursor = null;
    	try {	    		
    		String query = "SELECT  * FROM " + FILE_HISTORY_TABLE + " WHERE "+KEY_FRIEND_ID+"=?"+ " ORDER BY " + KEY_FILE_DATE_LONG + " DESC";    
            cursor = database.rawQuery(query, new String[] { String.valueOf(fileFriendId) });	
             if (cursor.moveToFirst()) {
                 do {
                	 FileMessage fileMessage = new FileMessage();
                	 fileMessage.setId(cursor.getInt(0));
                	 fileMessage.setFileName(cursor.getString(1));
                	 fileMessage.setFilePath(cursor.getString(2));
                	 fileMessage.setFileType(Integer.parseInt(cursor.getString(3)));
                	 fileMessage.setFileSize(cursor.getString(4));
                	 fileMessage.setFileCreationDate(cursor.getString(5));    
                	 fileMessage.setFileSenderPlatform(cursor.getInt(6));
                	 fileMessage.setFileFriendId(Long.parseLong(cursor.getString(7)));
                	 fileMessage.setFileFriendName(FileTransferHelper.getFriendNameById(fileMessage.getFileFriendId()));
                	 fileMessage.setIsSender(cursor.getInt(9));    
                	 fileMessage.setFileCreationDateLong(cursor.getLong(10));
                	 fileMessage.setPackageName(cursor.getString(11)); 
                     fileMessage.setFileConnectionId(cursor.getLong(12));
                     DebugLog.debugLog("FileTransferBaseDBHandler", "isDirectory === "+cursor.getInt(13) );
                     fileMessage.setIsDirectory(cursor.getInt(13) == 0 ? false : true);
                     fileMessage.setProfileUrl(cursor.getString(14));
                	 historyFileList.add(fileMessage);
                 } while (cursor.moveToNext());
             }
    	} catch (Exception e) {
    		DebugLog.errorLog("FileTransferBaseDBHandler", "Exception getAllFiles = " +e.toString());
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
         return historyFileList;
     }
}
