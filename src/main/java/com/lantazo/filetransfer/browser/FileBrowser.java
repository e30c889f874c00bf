/*
 * Builds the FileBucket, FileMessage and VideoItem lists that the transfer browser shows, drawing
 * on three sources. MediaStore queries supply image, video and audio collections, java.io listing
 * covers the received-files folder and any directory, and the package manager supplies APK names
 * and icons. The class keeps no state between calls apart from two log tags, and every method
 * returns a fresh list. Media queries fold sorted rows into one bucket per folder. Directory
 * listing maps each file's extension to a numeric type code (3 image, 4 audio, 5 video, 6 app, 1
 * or 7 other), and the received-folder names reuse these codes.
 */
package com.lantazo.filetransfer.browser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.datamodel.VideoItem;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.ring.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class FileBrowser {
	/**
	 * Log tag for most messages. imageLogTag is used for the image bucket URI and for the per-file
	 * MIME logging in listFiles.
	 */
	private String ringLogTag = "RingFileProvider";
	private String imageLogTag = "ImageFileProvider";

	public FileBrowser() {

	}

	/**
	 * Returns one FileBucket per image bucket in external MediaStore, holding its display name,
	 * its id, the path of its first image as a preview, and the number of images it holds.
	 */
	public ArrayList<FileBucket> getImageDirectoryList(Activity mActivity) {
		Uri CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		DebugLog.debugLog(imageLogTag, CONTENT_URI.toString());
		ArrayList<FileBucket> tempDirectoryList = new ArrayList<FileBucket>();

		// "DISTINCT bucket_id" sits in the SELECT list, but _id is selected too, so each image
		// still returns its own row. The counting below depends on that.
		String[] projection = new String[] { "DISTINCT bucket_id", "_id", "bucket_display_name", "_data" };

		// Sorting by bucket_id keeps the rows of one bucket together, so a bucket change can be
		// found by comparing with the last added entry only.
		Cursor mCursor = mActivity.getContentResolver().query(CONTENT_URI, projection, null, null, "bucket_id ASC");

		if (mCursor != null) {
			int count = 0;

			while (mCursor.moveToNext()) {
				long bucketId = mCursor.getLong(0);

				FileBucket directoryItem = new FileBucket();
				directoryItem.setDirectoryName(mCursor.getString(2));
				directoryItem.setCount(count);
				directoryItem.setIsDirectory(true);
				directoryItem.setBucketId(bucketId);

				// Only the first row of each bucket is added, and later rows of the same bucket
				// just advance count. Trace with bucket ids 5, 5, 7: row one adds bucket 5, row
				// two raises count to 2, and row three sets bucket 5's count to 2, resets count
				// and adds bucket 7.
				if (tempDirectoryList.size() > 0) {
					if (tempDirectoryList.get(tempDirectoryList.size() - 1).getBucketId() != directoryItem.getBucketId()) {
						tempDirectoryList.get(tempDirectoryList.size() - 1).setCount(count);

						count = 0;
						directoryItem.setDirectoryPath(CONTENT_URI.toString() + "/" + mCursor.getString(2));
						directoryItem.setFilePath(mCursor.getString(3));
						tempDirectoryList.add(directoryItem);
					}
				} else {
					directoryItem.setDirectoryPath(CONTENT_URI.toString() + "/" + mCursor.getString(2));
					directoryItem.setFilePath(mCursor.getString(3));
					tempDirectoryList.add(directoryItem);
				}

				// After this step, count equals the number of rows seen so far for the last added
				// bucket.
				count = count + 1;
			}
			// The last bucket never meets a following change, so its count is written here; in the
			// trace above, bucket 7 gets 1.
			if (tempDirectoryList.size() != 0) {
				tempDirectoryList.get(tempDirectoryList.size() - 1).setCount(count);
			}
			mCursor.close();
		}

		return tempDirectoryList;

	}

	/**
	 * Lists every image in one bucket, matched on bucket_id through a bound argument. The count
	 * parameter is copied onto each item unchanged and is not computed here.
	 */
	public ArrayList<FileMessage> getImagesThumbs(Activity mActivity, int count, String bucketId) {
		Uri CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		ArrayList<FileMessage> myFileList = new ArrayList<FileMessage>();

		String[] thumbColumns = new String[] { "DISTINCT bucket_id", "_id", "datetaken", "bucket_display_name", "_data", "title", "_size" };

		String where = "bucket_id=?";

		String[] bucketid = new String[] { bucketId };

		// No sort order is given, so items come in the provider's order. A null cursor gives an
		// empty list.
		Cursor mCursor = mActivity.getContentResolver().query(CONTENT_URI, thumbColumns, where, bucketid, null);

		if (mCursor != null) {
			while (mCursor.moveToNext()) {

				FileMessage fMessage = new FileMessage();
				fMessage.setId(mCursor.getLong(1));
				fMessage.setFileName(mCursor.getString(5));
				fMessage.setFilePath(mCursor.getString(4));
				fMessage.setBucketDisplayName(mCursor.getString(3));
				fMessage.setCount(count);
				fMessage.setFileSizeLong(mCursor.getLong(6));

				myFileList.add(fMessage);
			}

			mCursor.close();
		}
		DebugLog.debugLog(ringLogTag, "myFileList.size() == " + myFileList.size());

		return myFileList;

	}

	/**
	 * Lists the videos of one bucket the same way getImagesThumbs lists images, adding a duration
	 * and a thumbnail lookup for each row.
	 */
	public ArrayList<VideoItem> getVideoThumbs(Activity mActivity, int count, String bucketId) {

		DebugLog.debugLog(ringLogTag, "bucketId == " + bucketId);
		Uri CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		ArrayList<VideoItem> myFileList = new ArrayList<VideoItem>();

		// _id appears twice, at index 1 and index 9, and index 9 feeds getVideoThumbPath. The
		// column indices read below depend on this exact order.
		String[] thumbColumns = new String[] { "DISTINCT bucket_id", "_id", "datetaken", "bucket_display_name", "_data", "title",
				"_size", "duration", "artist", "_id" };

		String where = "bucket_id=?";

		String[] bucketid = new String[] { bucketId };

		Cursor mCursor = mActivity.getContentResolver().query(CONTENT_URI, thumbColumns, where, bucketid, null);

		if (mCursor != null) {
			while (mCursor.moveToNext()) {

				VideoItem videoItem = new VideoItem();
				videoItem.setBucketName(mCursor.getString(3));
				// MediaStore stores duration in milliseconds, and toSeconds truncates, so 90500 ms
				// becomes 90.
				videoItem.setDuration(TimeUnit.MILLISECONDS.toSeconds(mCursor.getLong(7)));
				videoItem.setThumbImageUrl(getVideoThumbPath(mActivity.getContentResolver(), mCursor.getLong(9)));
				videoItem.setThumbImageUrl(mCursor.getString(4));
				DebugLog.debugLog(ringLogTag, "getThumbImageUrl == " + videoItem.getThumbImageUrl());
				videoItem.setTitle(mCursor.getString(5));
				videoItem.setFileSize(mCursor.getLong(6));
				videoItem.setMainUrl(mCursor.getString(4));
				// The caller's count is stored as the video size, the same value on every item.
				videoItem.setVideoSize(count);

				myFileList.add(videoItem);
			}

			mCursor.close();
		}
		DebugLog.debugLog(ringLogTag, "myFileList.size() == " + myFileList.size());

		return myFileList;

	}

	/**
	 * Returns the _data path of the first thumbnail row whose video_id matches, or an empty string
	 * when no row matches. The numeric id is concatenated into the selection, not bound.
	 */
	private String getVideoThumbPath(ContentResolver cr, long IMAGE_ID) {
		String thumbPath = "";

		String[] projection = { "_data" };
		String selection = "video_id = " + IMAGE_ID;

		Cursor cursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
				projection,
				selection, null, null);

		if (cursor.moveToFirst()) {
			int thumbColumn = cursor.getColumnIndex("_data");
			thumbPath = cursor.getString(thumbColumn);

			DebugLog.debugLog(ringLogTag, "thumbPath " + thumbPath);
		}
		cursor.close();

		return thumbPath;
	}

	/**
	 * Returns one FileBucket per audio album, ordered by album key. The count is the provider's
	 * song count rather than a row tally, and the file path holds the album art path from column
	 * 2.
	 */
	public ArrayList<FileBucket> getAudioDirectoryList(Activity mActivity) {
		Uri CONTENT_URI = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

		String album = MediaStore.Audio.Albums.ALBUM;
		String artId = MediaStore.Audio.Albums.ALBUM_ART;
		String id = MediaStore.Audio.Albums._ID;

		ArrayList<FileBucket> tempDirectoryList = new ArrayList<FileBucket>();

		Cursor mCursor = null;
		ContentResolver contentresolver = mActivity.getContentResolver();
		Uri mediaUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String mediaSortOrder = MediaStore.Audio.Media.ALBUM_KEY;
		// Any exception is swallowed, and the entries built before it are returned. The finally
		// block closes the cursor unless the normal path already did.
		try {
			String[] mediaFilter;

			// id is listed twice so that index 4 can be read as the bucket id, and indices 1 to 4
			// below follow this order.
			mediaFilter = new String[] { id, album, artId, MediaStore.Audio.Albums.NUMBER_OF_SONGS, id };

			mCursor = contentresolver.query(mediaUri, mediaFilter, null, null, mediaSortOrder);

			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					do {
						FileBucket directoryItem = new FileBucket();
						directoryItem.setDirectoryName(mCursor.getString(1));
						directoryItem.setDirectoryPath(CONTENT_URI.toString() + "/" + mCursor.getString(1));
						directoryItem.setCount(mCursor.getInt(3));
						directoryItem.setBucketId(mCursor.getLong(4));
						directoryItem.setIsDirectory(true);
						directoryItem.setFilePath(mCursor.getString(2));
						directoryItem.setDrawable(R.drawable.ft_music);
						tempDirectoryList.add(directoryItem);

					} while (mCursor.moveToNext());
					// Closing here makes isClosed true, so the finally block skips a second close.
					mCursor.close();
				}

			}
		} catch (Exception e) {
		} finally {
			if (mCursor != null && !mCursor.isClosed())
				mCursor.close();
		}

		return tempDirectoryList;
	}

	/**
	 * Groups video rows by bucket exactly as getImageDirectoryList does for images: only the first
	 * row of a bucket is added, and the rest advance count. Bucket ids 3, 3, 3 give one bucket
	 * with count 3.
	 */
	public ArrayList<FileBucket> getVideoDirectoryList(Activity mActivity) {
		Uri CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		ArrayList<FileBucket> tempDirectoryList = new ArrayList<FileBucket>();

		// There is no DISTINCT here, and each video returns its own row as the counting requires.
		String[] projection = new String[] { "bucket_id", "bucket_display_name", "_id", "_data" };

		Cursor mCursor = null;
		try {

			mCursor = mActivity.getContentResolver().query(CONTENT_URI, projection, null, null, "bucket_id ASC");

			if (mCursor != null) {
				int count = 0;

				while (mCursor.moveToNext()) {

					FileBucket directoryItem = new FileBucket();
					directoryItem.setBucketId(mCursor.getLong(0));
					directoryItem.setDirectoryName(mCursor.getString(1));
					directoryItem.setDirectoryPath(CONTENT_URI.toString() + "/" + mCursor.getString(1));
					directoryItem.setCount(count);
					directoryItem.setIsDirectory(true);
					directoryItem.setDrawable(R.drawable.ft_video);

					if (tempDirectoryList.size() > 0) {
						if (tempDirectoryList.get(tempDirectoryList.size() - 1).getBucketId() != directoryItem.getBucketId()) {
							tempDirectoryList.get(tempDirectoryList.size() - 1).setCount(count);

							count = 0;
							directoryItem.setFilePath(mCursor.getString(3));
							tempDirectoryList.add(directoryItem);
						}
					} else {
						directoryItem.setFilePath(mCursor.getString(3));
						tempDirectoryList.add(directoryItem);
					}

					count = count + 1;
				}
				if (tempDirectoryList.size() != 0) {
					tempDirectoryList.get(tempDirectoryList.size() - 1).setCount(count);
				}
				mCursor.close();
			}
		} catch (Exception e) {
			// The exception is logged, and the buckets gathered so far are still returned.
			DebugLog.debugLog(ringLogTag, e.toString());
		} finally {
			if (mCursor != null && !mCursor.isClosed())
				mCursor.close();
		}
		return tempDirectoryList;
	}

	/**
	 * Lists the top level of the transfer folder under external storage. The filter passes only
	 * directories, and each one becomes a bucket with its count of direct entries.
	 */
	public ArrayList<FileBucket> getReceivedFileDirectoryList() {
		ArrayList<FileBucket> tempDirectoryList = new ArrayList<FileBucket>();
		// The storage root string and ITRANSFER_DIRECTORY are joined directly, with no separator
		// added.
		File folder = new File(Environment.getExternalStorageDirectory().toString() + FileTransferHelper.ITRANSFER_DIRECTORY);
		File[] listOfFolders = folder.listFiles(new ReceivedDirectoryFilter(FileBrowser.this));

		if (listOfFolders != null)
			for (File entry : listOfFolders) {
				if (entry.isDirectory()) {
					FileBucket mTree = new FileBucket();
					mTree.setDirectoryName(entry.getName().toString().trim());

					// The count covers direct children only, files and subfolders alike, not their
					// nested contents.
					mTree.setCount(entry.listFiles().length);
					mTree.setIsDirectory(true);
					mTree.setDirectoryPath(entry.toString());
					mTree.setFile(entry);

					// Folder names map to the type codes that listFiles uses: Photos 3, Audio 4,
					// Video 5, Apps 6, and Files or any other name 1. Apps keeps the folder icon.
					// Matching ignores case, so "photos" also gives 3.
					int tempDrawable = R.drawable.ft_folder;
					int tempType = 1;
					if (entry.getName().toString().equalsIgnoreCase("Files")) {
						tempDrawable = R.drawable.ft_folder;
						tempType = 1;

					} else if (entry.getName().toString().equalsIgnoreCase("Photos")) {
						tempDrawable = R.drawable.ft_photo;
						tempType = 3;
					} else if (entry.getName().toString().equalsIgnoreCase("Apps")) {
						tempType = 6;
					} else if (entry.getName().toString().equalsIgnoreCase("Audio")) {
						tempDrawable = R.drawable.ft_music;
						tempType = 4;
					} else if (entry.getName().toString().equalsIgnoreCase("Video")) {
						tempDrawable = R.drawable.ft_video;
						tempType = 5;
					}
					mTree.setFileType(tempType);
					mTree.setDrawable(tempDrawable);
					tempDirectoryList.add(mTree);
				} else {
					FileBucket mTree = new FileBucket();
					mTree.setDirectoryName(entry.getName().toString().trim());
					mTree.setIsDirectory(false);
					mTree.setFileSize(entry.length());
					mTree.setFileType(1);
					tempDirectoryList.add(mTree);
				}
			}

		return tempDirectoryList;
	}

	/**
	 * Adds up the direct entries of each subfolder of the transfer folder; Photos with 3 items and
	 * Video with 2 give 5. Entries lying directly in the transfer folder are not counted, because
	 * the filter drops them. The result is 0 when the folder cannot be listed.
	 */
	public int getTotalReceivedFileCount() {
		int count = 0;

		File folder = new File(Environment.getExternalStorageDirectory().toString() + FileTransferHelper.ITRANSFER_DIRECTORY);

		File[] listOfFolders = folder.listFiles(new FolderCountFilter(FileBrowser.this));

		if (listOfFolders != null)
			for (File entry : listOfFolders) {
				if (entry.isDirectory())
					count = count + entry.listFiles().length;
			}

		return count;
	}

	/**
	 * Returns a one-entry list for the primary external storage, labelled and given an icon as
	 * internal or removable, with a free-of-total size string.
	 */
	public ArrayList<FileBucket> getRootStorageDirectory() {

		ArrayList<FileBucket> tempDirectoryList = new ArrayList<FileBucket>();

		String path = Environment.getExternalStorageDirectory().getAbsolutePath();

		FileBucket mFileTree = new FileBucket();
		// isExternalStorageRemovable exists only from API 9, so older devices fall back to the SD
		// card label and icon.
		if (Build.VERSION.SDK_INT >= 9 && !Environment.isExternalStorageRemovable())
			mFileTree.setDirectoryName("Internal storage");
		else
			mFileTree.setDirectoryName("Sd Card");

		int drawableLeaf;
		if (Build.VERSION.SDK_INT >= 9 && !Environment.isExternalStorageRemovable())
			drawableLeaf = R.drawable.ft_device;
		else
			drawableLeaf = R.drawable.ft_sdcard;

		mFileTree.setDrawable(drawableLeaf);

		mFileTree.setIsDirectory(true);
		mFileTree.setStrFileSize(getStorageInfo(path));

		mFileTree.setFile(Environment.getExternalStorageDirectory());
		tempDirectoryList.add(mFileTree);
		// The entry is identified by the File set above, and its directory path stays null.
		mFileTree.setDirectoryPath(null);

		return tempDirectoryList;

	}

	/**
	 * Builds "Free X of Y" from block count times block size, and returns an empty string when the
	 * total is 0.
	 */
	private String getStorageInfo(String path) {

		StatFs statFs = new StatFs(path);
		// Both factors are cast before multiplying to avoid int overflow: 1,000,000 blocks of 4096
		// bytes make 4,096,000,000 bytes, which is beyond int range.
		long deviceTotal = ((long) statFs.getBlockCount() * (long) statFs.getBlockSize());
		long deviceFree = ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize());

		if (deviceTotal == 0) {
			return "";
		} else {
			return "Free " + formatFileSize(deviceFree) + " of " + formatFileSize(deviceTotal);
		}
	}

	/**
	 * Formats a byte count with 1024-based units and one decimal place: 1023 gives "1023 B", 1536
	 * gives "1.5 KB" and 3,145,728 gives "3.0 MB". The decimal separator follows the default
	 * locale.
	 */
	private String formatFileSize(long size) {
		if (size < 1024) {
			return String.format("%d B", size);
		} else if (size < 1024 * 1024) {
			return String.format("%.1f KB", (float) size / 1024);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%.1f MB", (float) size / 1024 / 1024);
		} else
			return String.format("%.1f GB", (float) size / 1024 / 1024 / 1024);
	}

	/**
	 * Lists one directory for browsing: directories come first, then files, each group ordered by
	 * name ignoring case, with dot-prefixed entries left out. Files are classified by lowercase
	 * extension into icons and type codes.
	 */
	public ArrayList<FileBucket> listFiles(File root) {
		File[] children;

		DebugLog.debugLog(ringLogTag, "dir.toString() == " + root.toString());

		ArrayList<FileBucket> tempDirectoryList = new ArrayList<FileBucket>();

		// An unreadable root, including external storage that is not mounted, yields an empty
		// list.
		if (!root.canRead()) {

			if (root.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().toString()) || root.getAbsolutePath().startsWith("/sdcard")
					|| root.getAbsolutePath().startsWith("/mnt/sdcard")) {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
					tempDirectoryList.clear();
					Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState());
				}
			}
			return tempDirectoryList;
		} else {
			try {

				// An exception from listFiles gives an empty list, and so does a null result,
				// since the loop is then skipped.
				children = root.listFiles();
			} catch (Exception e) {
				return tempDirectoryList;
			}

			if (children != null) {
				tempDirectoryList.clear();

				// The array is sorted in place before filtering, so folders show above files in
				// the output.
				Arrays.sort(children, new DirectoryFirstComparator(FileBrowser.this));
				for (File file : children) {
					if (!file.getName().startsWith(".")) {
						FileBucket browserEntryInfo = new FileBucket();
						browserEntryInfo.setDirectoryName(file.getName());
						browserEntryInfo.setFile(file);
						if (file.isDirectory()) {
							browserEntryInfo.setDirectoryPath(file.toString());
							browserEntryInfo.setDrawable(R.drawable.ft_folder);
							browserEntryInfo.setStrFileSize("Folder");
							browserEntryInfo.setIsDirectory(true);
						} else {
							String fname = file.getName();
							DebugLog.debugLog(imageLogTag, "fname == " + fname + " mime type ==" + getMimeType(Uri.fromFile(file)));
							// The extension is the text after the last dot: "a.tar.gz" gives "gz",
							// while "notes" and "notes." give "?" because split drops trailing
							// empty strings.
							String[] fileSplits = fname.split("\\.");
							String fileExtension = "?";
							if (fileSplits.length > 1)
								fileExtension = fileSplits[fileSplits.length - 1];
							browserEntryInfo.setFileExtension(fileExtension);
							browserEntryInfo.setStrFileSize(formatFileSize(file.length()));
							browserEntryInfo.setIsDirectory(false);
							browserEntryInfo.setFileSize(file.length());
							browserEntryInfo.setDrawable(R.drawable.ft_document);
							// The checks below run on the lowercased name, so "PHOTO.JPG" is typed
							// as an image (3).
							fname = fname.toLowerCase();
							// images
							if (fname.endsWith(".jpg") || fname.endsWith(".png") || fname.endsWith(".gif") || fname.endsWith(".jpeg")) {
								browserEntryInfo.setFilePath(file.getAbsolutePath());
								browserEntryInfo.setFileType(3);
							}

							// installable apps
							else if (fname.endsWith(".apk")) {
								// For an installed package the icon comes from the installed app;
								// otherwise it is read from the archive itself.
								if (FileTransferHelper.appInstalledOrNot(null, getAppPackageName(file.getPath())))
									browserEntryInfo.setLoadedIcon(getAppIconFromPackage(getAppPackageName(file.getPath())));
								else
									browserEntryInfo.setLoadedIcon(getAppIcon(file.getAbsolutePath()));

								browserEntryInfo.setFileType(6);
							}

							// audio
							else if (fname.endsWith(".mp3") || fname.endsWith(".wma") || fname.endsWith(".wav") || fname.endsWith(".mp2") || fname.endsWith(".aac")
									|| fname.endsWith(".au") || fname.endsWith(".ac3") || fname.endsWith(".ogg") || fname.endsWith(".flac")) {

								browserEntryInfo.setDrawable(R.drawable.ft_music);
								browserEntryInfo.setFileType(4);
								browserEntryInfo.setFilePath(file.getAbsolutePath());
							}
							// video
							else if (fname.endsWith(".avi") || fname.endsWith(".3gp") || fname.endsWith(".m4v") || fname.endsWith(".mov") || fname.endsWith(".wmv") || fname.endsWith(".mkv")
									|| fname.endsWith(".mpg") || fname.endsWith(".flv") || fname.endsWith(".mp4")) {

								browserEntryInfo.setDrawable(R.drawable.ft_video);
								browserEntryInfo.setFilePath(file.getAbsolutePath());
								browserEntryInfo.setFileType(5);
							} else {
								// Files with an unrecognised extension are still probed as APK
								// archives. If the parsed package is installed, or an icon loads
								// from the file, the file is typed as an app (6). Otherwise it
								// gets 7 when no MIME type maps from its extension, and 1 when one
								// does.
								if (FileTransferHelper.appInstalledOrNot(null, getAppPackageName(file.getPath()))) {
									browserEntryInfo.setLoadedIcon(getAppIconFromPackage(getAppPackageName(file.getPath())));
									browserEntryInfo.setFileType(6);
								} else if (getAppIcon(file.getAbsolutePath()) != null) {
									browserEntryInfo.setLoadedIcon(getAppIcon(file.getAbsolutePath()));
									browserEntryInfo.setFileType(6);
								} else {
									browserEntryInfo.setDrawable(R.drawable.file_type_other);
									if (getMimeType(Uri.fromFile(file)) == null)
										browserEntryInfo.setFileType(7);
									else
										browserEntryInfo.setFileType(1);
									browserEntryInfo.setFilePath(file.getAbsolutePath());
								}
							}
						}

						tempDirectoryList.add(browserEntryInfo);
					}
				}
			}
		}
		return tempDirectoryList;
	}

	/**
	 * Content URIs are asked of the content resolver. Other URIs get their type from the URL's
	 * extension, lowercased first so ".MP3" and ".mp3" match. The result is null when the type is
	 * unknown.
	 */
	public String getMimeType(Uri uri) {
		String mimeType = null;
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			ContentResolver cr = App.getContext().getContentResolver();
			mimeType = cr.getType(uri);
		} else {
			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
		}
		return mimeType;
	}

	/**
	 * Parses the archive at apkPath without installing it and loads its icon. Returns null when
	 * the file cannot be parsed or loading throws.
	 */
	public Drawable getAppIcon(String apkPath) {
		Drawable icon = null;
		try {
			PackageInfo pi = App.getContext().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				ApplicationInfo appInfo = pi.applicationInfo;

				// Pointing sourceDir and publicSourceDir at the archive lets loadIcon read
				// resources from that file; the guard skips this below API 8.
				if (android.os.Build.VERSION.SDK_INT >= 8) {
					appInfo.sourceDir = apkPath;
					appInfo.publicSourceDir = apkPath;
				}
				icon = appInfo.loadIcon(App.getContext().getPackageManager());
			}
		} catch (Exception e) {
			DebugLog.debugLog(ringLogTag, e.toString());
			return null;
		}
		return icon;
	}

	/**
	 * Parses the archive and returns its package name, or an empty string when it cannot be parsed
	 * or an exception occurs.
	 */
	public String getAppPackageName(String apkPath) {
		String packageName = "";
		try {
			PackageInfo pi = App.getContext().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				ApplicationInfo appInfo = pi.applicationInfo;

				if (android.os.Build.VERSION.SDK_INT >= 8) {
					appInfo.sourceDir = apkPath;
					appInfo.publicSourceDir = apkPath;
				}
				packageName = appInfo.packageName;
			}
		} catch (Exception e) {
			DebugLog.debugLog(ringLogTag, e.toString());
			return "";
		}
		DebugLog.debugLog(ringLogTag, "packageName === " + packageName);
		return packageName;
	}

	/**
	 * Looks up the icon of an installed app, and returns null when no such package is installed.
	 */
	public Drawable getAppIconFromPackage(String packageName) {
		Drawable icon = null;
		try {
			icon = App.getContext().getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return icon;
	}

}
