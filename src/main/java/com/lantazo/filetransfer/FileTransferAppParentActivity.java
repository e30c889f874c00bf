/*
 * Runs the file-transfer home screen. It has a collapsing app bar whose header fades out and whose
 * toolbar send/receive buttons fade in as the bar scrolls. Taps go to the gallery picker, the
 * receive screen, the settings menu, or a chosen tab of the history screen. On create it registers
 * itself as the receive listener of a FileTransferDbHandler and as the sending listener of the
 * FileTransferManager singleton, asks for storage permissions and starts a FileStatsLoader thread.
 * Each handled receive callback starts another loader. When sending starts, the selected items are
 * copied into serializable path records and passed to FileTransferActivity.
 */
package com.lantazo.filetransfer;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.FileReceiveListener;
import com.lantazo.filetransfer.callback.FileSendingListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.fragment.FullViewDialogFragment;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.PermissionHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as click handler, app bar offset listener and transfer callback target, so
 * the registrations in onCreate and bindViews all point back here.
 */
public class FileTransferAppParentActivity extends AppCompatActivity
		implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, FileReceiveListener, FileSendingListener, FileListUpdateListener {

	String tag = "FileTransferAppParentActivity";
	FileBrowser sendManager;
	private LinearLayout collapsingContainer;
	private AppBarLayout appBar;
	private Toolbar toolbar;

	private RelativeLayout sendButtonLayout;
	private RelativeLayout receiveButtonLayout;

	private FrameLayout toolbarBack;
	private FrameLayout toolbarSettings;

	private Button sendToolbarButton;
	private Button receiveToolbarButton;
	private TextView toolbarTitle;
	private LinearLayout receiveLayer;
	private LinearLayout deviceLayer;
	private LinearLayout historyLayer;

	TextView deviceSizeText;
	TextView receivedSizeText;
	TextView dataSizeText;

	RecyclerView receiverList;
	private String groupingTag = "FileTransferGroupingTag";
	List<FileMessage> fileItems;
	TransferHistoryAdapter fileListAdapter;
	FileTransferDbHandler transferManager;
	/**
	 * True while the toolbar send/receive buttons are shown and the toolbar title is hidden. It
	 * starts false to match bindViews hiding the buttons.
	 */
	private boolean titleVisible = false;
	/**
	 * True while the collapsing header is shown; it starts true because the bar starts expanded.
	 */
	private boolean titleContainerVisible = true;
	Activity activity;
	int selectedIndex;
	int selectedCount;
	String lastFilePath;
	FullViewDialogFragment placeholderFragment;
	/**
	 * Output list of filterAndGroupFiles. Each call clears and refills this same instance, so a
	 * list returned earlier changes on the next call.
	 */
	private List<FileMessage> groupedFiles = new ArrayList<FileMessage>();
	private Intent pendingIntent;
	LinearLayout noDataLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_transfer_main_activity);

		activity = this;
		// Registering here is what routes receive callbacks to onFileReceivedCompleted, which
		// reloads the stats.
		if (transferManager == null) {
			transferManager = new FileTransferDbHandler(this);
			transferManager.setFileReceivedListener(this);
		}

		sendManager = new FileBrowser();
		// After recreation the fragment manager may already hold the fragment tagged "fake", so it
		// is reused rather than added a second time. commitAllowingStateLoss lets the add go
		// through even after state has been saved.
		placeholderFragment = (FullViewDialogFragment) getSupportFragmentManager().findFragmentByTag("fake");
		if (placeholderFragment == null) {
			placeholderFragment = new FullViewDialogFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.transfer_activity_container, placeholderFragment, "fake").commitAllowingStateLoss();
		}
		// onResume registers again, so the singleton points back at this activity whenever it
		// returns to the foreground.
		FileTransferManager.getInstance().setFileSendingListener(this);
		setupToolbar();
		bindViews();

		requestStoragePermissions();
		PermissionHelper.check_WRITE_SETTINGS_Permission(activity);
		// This must come after bindViews, because loadFiles does nothing while receiverList is
		// still null.
		loadFiles();

		// Both settings default to false and are only logged here.
		boolean prefer_wifi_connection = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("settings_prefer_wifi_mode", false);
		DebugLog.debugLog(tag, "onResume SETTINGS_PREFER_WIFI_MODE == " + prefer_wifi_connection);

		boolean confirmation_checked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("settings_confirm_check", false);
		DebugLog.debugLog(tag, "onResume SETTINGS_CONFIRMATION_CHECKED == " + confirmation_checked);
	}

	private void requestStoragePermissions() {
		// Asks for both storage permissions together. If all are granted nothing happens. If any
		// is permanently denied, a dialog points to the app settings. A plain denial that can
		// still be asked again is left alone.
		Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(
				new MultiplePermissionsListener() {
					@Override
					public void onPermissionsChecked(MultiplePermissionsReport report) {
						if (report.areAllPermissionsGranted()) {
							return;
						}
						if (report.isAnyPermissionPermanentlyDenied()) {
							showPermissionDialog();
						}
					}

					@Override
					public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						// Continuing at once shows the system prompt again without a custom
						// rationale.
						token.continuePermissionRequest();
					}
				})
				.check();
	}

	/**
	 * Settings opens this app's system details page. Cancel closes the activity.
	 */
	final void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.need_permissions));
		builder.setMessage(getString(R.string.permission_dialog_message));
		builder.setPositiveButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				openAppSettings();
			}
		});
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		builder.show();
	}

	final void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A "package" URI with this package name makes the settings screen open this app's page
		// rather than a generic list.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		// Request code 100 is the only one onActivityResult checks. Coming back without the
		// storage permissions granted finishes this activity.
		startActivityForResult(intent, 100);
	}

	private void bindViews() {
		collapsingContainer = findViewById(R.id.ft_main_collapsing_container);
		appBar = findViewById(R.id.ft_main_appbar);
		appBar.addOnOffsetChangedListener(this);

		sendToolbarButton = findViewById(R.id.ft_toolbar_send);
		receiveToolbarButton = findViewById(R.id.ft_toolbar_receive);

		// Both buttons stay hidden until updateTitleVisibility sees the bar at least half
		// collapsed.
		sendToolbarButton.setVisibility(View.GONE);
		receiveToolbarButton.setVisibility(View.GONE);

		sendToolbarButton.setOnClickListener(this);
		receiveToolbarButton.setOnClickListener(this);

		toolbarTitle = findViewById(R.id.toolbar_title);

		sendButtonLayout = findViewById(R.id.send_button);
		receiveButtonLayout = findViewById(R.id.receive_button);
		sendButtonLayout.setOnClickListener(this);
		receiveButtonLayout.setOnClickListener(this);
		noDataLayer = findViewById(R.id.no_data_layer);
		noDataLayer.setVisibility(View.GONE);

		deviceLayer = findViewById(R.id.it_device_layer);
		deviceLayer.setOnClickListener(this);
		receiveLayer = findViewById(R.id.it_receive_layer);
		receiveLayer.setOnClickListener(this);
		historyLayer = findViewById(R.id.it_history_layer);
		historyLayer.setOnClickListener(this);
		deviceSizeText = findViewById(R.id.text_device_size);
		deviceSizeText.setVisibility(View.GONE);
		receivedSizeText = findViewById(R.id.text_received_size);
		receivedSizeText.setVisibility(View.GONE);
		dataSizeText = findViewById(R.id.text_data_size);
		dataSizeText.setVisibility(View.GONE);

		receiverList = findViewById(R.id.receiverlist_recyclerview);
		receiverList.setLayoutManager(new LinearLayoutManager(FileTransferAppParentActivity.this));
		fileItems = new ArrayList<>();

	}

	private void setupToolbar() {
		toolbar = findViewById(R.id.ft_main_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();

		// setSupportActionBar has just installed the toolbar, so the action bar is non-null. The
		// up arrow is off because the toolbarBack frame handles going back.
		actionBar.setDisplayHomeAsUpEnabled(false);
		toolbarBack = findViewById(R.id.ft_main_toolbar_back);
		toolbarBack.setOnClickListener(this);
		toolbarSettings = findViewById(R.id.ft_main_toolbar_settings);
		toolbarSettings.setOnClickListener(this);
	}

	/**
	 * Only the send case puts the file list in the intent; receive callers pass null. Results come
	 * back under request code 1, which onActivityResult does not check.
	 */
	private void openTransferScreen(boolean is_receive, ArrayList<FilePathSeriealize> fileList) {
		Intent fileTransferIntent = new Intent(FileTransferAppParentActivity.this, FileTransferActivity.class);
		fileTransferIntent.putExtra("isreceive", is_receive);
		if (!is_receive) {
			fileTransferIntent.putExtra("filearray", fileList);
		}
		startActivityForResult(fileTransferIntent, 1);
		overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
	}

	public void chooseImageFromGallery() {
		Intent fileTransferIntent = new Intent(FileTransferAppParentActivity.this, CustomPhotoGalleryActivity.class);
		fileTransferIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(fileTransferIntent, 1);
		overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FileTransferManager.getInstance().setFileSendingListener(this);
	}

	@Override
	public void onClick(View v) {
		// Send taps open the gallery picker. The send transfer screen itself is opened from
		// onStartedFileSending.
		switch (v.getId()) {
			case R.id.ft_main_toolbar_settings:
				pendingIntent = new Intent(this, FileTransferMenuActivity.class);
				startActivity(pendingIntent);
				overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
				break;

			case R.id.ft_main_toolbar_back:
				finish();
				break;

			case R.id.send_button:
			case R.id.ft_toolbar_send:
				DebugLog.debugLog("delayTime", "send_button == ");
				chooseImageFromGallery();
				break;

			case R.id.receive_button:
			case R.id.ft_toolbar_receive:
				DebugLog.debugLog("delayTime", "receive_button == ");
				openTransferScreen(true, null);
				break;
			// With no extra, the history screen keeps screenPage 0 (Device tab). 1 selects
			// Received and 3 selects the History tab at index 2.
			case R.id.it_device_layer:
				pendingIntent = new Intent(activity, FileTransferHistoryActivity.class);
				pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivityForResult(pendingIntent, 1);
				activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
				break;
			case R.id.it_receive_layer:
				pendingIntent = new Intent(activity, FileTransferHistoryActivity.class);
				pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent.putExtra("file_transfer_histroy_screen", 1);
				activity.startActivityForResult(pendingIntent, 1);
				activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
				break;
			case R.id.it_history_layer:
				pendingIntent = new Intent(activity, FileTransferHistoryActivity.class);
				pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent.putExtra("file_transfer_histroy_screen", 3);
				activity.startActivityForResult(pendingIntent, 1);
				activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
				break;

		}
	}

	// Moves all entries into groupedFiles, entries of the same friend next to each other
	private void groupByFriend(List<FileMessage> dtos) {
		// Each pass takes the first remaining entry as the key and moves every entry with the same
		// friend id, in order. i is not advanced after a removal because the next entry slides
		// into slot i. For example, friend ids [A,B,A,C] give A,A, then B, then C, so groupedFiles
		// gets A,A,B,C. The input list ends empty.
		while (dtos.size() > 0) {
			int i = 0;
			FileMessage d = dtos.get(0);
			while (i < dtos.size()) {
				FileMessage d2 = dtos.get(i);
				if (d.getFileFriendId() == d2.getFileFriendId()) {
					groupedFiles.add(d2);
					dtos.remove(i);
					continue;
				}
				i++;
			}
		}
	}

	/**
	 * Null or empty input falls back to every file from transferManager. Entries are walked in the
	 * given order, and a new run starts whenever the creation date string changes, compared
	 * ignoring case. The first entry of a run is marked isContent false and the rest true. Each
	 * run is regrouped by friend before being appended. Because groupByFriend keys on the first
	 * entry, the run's false-marked entry stays first. For example, dates [d1,d1,d2] with friends
	 * [A,B,A] give A(false), B(true), A(false).
	 */
	List<FileMessage> filterAndGroupFiles(List<FileMessage> files) {
		List<FileMessage> datas = files;
		if (files == null || files.size() <= 0) {
			datas = transferManager.getAllFiles();
		}
		groupedFiles.clear();
		List<FileMessage> tempDtos = new ArrayList<>();
		String not = "";
		int i = 0;
		for (FileMessage d : datas) {
			String tNot = d.getFileCreationDate();
			if (!tNot.equalsIgnoreCase(not)) {
				d.setIsContent(false);
				not = tNot;
				// Before the first entry there is no earlier run to flush.
				if (i != 0) {
					groupByFriend(tempDtos);
					tempDtos.clear();
				}
				tempDtos.add(d);
			} else {
				d.setIsContent(true);
				tempDtos.add(d);
			}
			i++;
		}
		// The last run never meets a date change, so it is flushed here.
		groupByFriend(tempDtos);
		tempDtos.clear();
		return groupedFiles;
	}

	private void loadFiles() {
		if (activity != null && receiverList != null) {
			// Each call starts its own thread, so several receive callbacks in a row start several
			// loaders.
			new Thread(new FileStatsLoader(this)).start();
		}
	}

	@Override
	public void onFileReceivedCompleted(int actionId, FileMessage fileMessage) {
		DebugLog.debugLog(tag, "onFileReceivedCompleted +++++");
		// Actions 0 to 3 all trigger a reload; any other id is ignored.
		switch (actionId) {
			case 0:
				DebugLog.debugLog(tag, "ADD_FILE");
				loadFiles();
				break;
			case 1:
				DebugLog.debugLog(tag, "DELETE_FILE");
				loadFiles();
				break;
			case 2:
				DebugLog.debugLog(tag, "DELETE_ALL_FILES");
				loadFiles();
				break;
			case 3:
				DebugLog.debugLog(tag, "DELETE_GROUP_FILES");
				loadFiles();
				break;
			default:
				break;
		}
	}

	@Override
	public void filePosition(int position, ArrayList<FileMessage> lists) {
	}

	@Override
	public void updateUI(int selectedPosition, int count, boolean isSelect) {
	}

	@Override
	public void onStartedFileSending() {
		// Takes a snapshot of the manager's selected-item map values, in the map's iteration
		// order.
		List<AppFileItem> appFileItems = new ArrayList<AppFileItem>(FileTransferManager.getInstance().getSelectedItemToSend().values());
		ArrayList<FilePathSeriealize> fileList = new ArrayList<>();

		DebugLog.debugLog(tag, "onStartedFileSending called ++++++++++");

		for (int i = 0; i < appFileItems.size(); i++) {
			AppFileItem filePath = new AppFileItem();
			filePath.setFileType(appFileItems.get(i).getFileType());
			filePath.setFilePath(appFileItems.get(i).getFilePath());
			filePath.setIsDirectory(appFileItems.get(i).isDirectory());
			String fileName;
			String packageName;
			// Only items of type 6 carry a file name and package name; every other item gets empty
			// strings for both.
			if (appFileItems.get(i).getFileType() == 6) {
				fileName = appFileItems.get(i).getFileName();
				packageName = appFileItems.get(i).getPackageName();
				DebugLog.debugLog(tag, "fileName  === " + fileName + " packageName == " + packageName);
			} else {
				fileName = "";
				packageName = "";
			}
			FilePathSeriealize filePathSer = new FilePathSeriealize(filePath.getFileType(),
					filePath.getFilePath(), fileName, packageName, filePath.isDirectory());
			DebugLog.debugLog(tag, "filePath.isDirectory() == " + filePathSer.isDirectory() + " filePath.getFilePath() === " + filePathSer.getFilePath());
			fileList.add(filePathSer);
		}
		openTransferScreen(false, fileList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 100 comes only from openAppSettings. Returning without both storage permissions
		// closes the screen.
		if (requestCode == 100) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				finish();
			}
		}
	}

	private void updateTitleVisibility(float percentage) {
		DebugLog.debugLog(tag, "handleToolbarTitleVisibility +++++++++++++++++++++++++++++++++  " + percentage);
		// The flag makes this edge-triggered, so the buttons and title swap once per crossing of
		// 0.5 rather than on every offset event.
		if (percentage >= 0.5f) {
			if (!titleVisible) {
				DebugLog.debugLog(tag, "mIsTheTitleVisible FALSE == percentage == " + percentage);
				sendToolbarButton.setVisibility(View.VISIBLE);
				receiveToolbarButton.setVisibility(View.VISIBLE);
				startAlphaAnimation(sendToolbarButton, 200, View.VISIBLE);
				startAlphaAnimation(receiveToolbarButton, 200, View.VISIBLE);
				sendToolbarButton.setClickable(true);
				receiveToolbarButton.setClickable(true);
				toolbarTitle.setVisibility(View.GONE);
				titleVisible = true;

			}

		} else {
			if (titleVisible) {
				DebugLog.debugLog(tag, "mIsTheTitleVisible TRUE == percentage == " + percentage);
				sendToolbarButton.setVisibility(View.GONE);
				receiveToolbarButton.setVisibility(View.GONE);
				startAlphaAnimation(sendToolbarButton, 200, View.GONE);
				startAlphaAnimation(receiveToolbarButton, 200, View.GONE);
				sendToolbarButton.setClickable(false);
				receiveToolbarButton.setClickable(false);
				toolbarTitle.setVisibility(View.VISIBLE);
				titleVisible = false;

			}
		}


	}

	private void updateTitleContainerAlpha(float percentage) {
		DebugLog.debugLog(tag, "handleAlphaOnTitle =====================  " + percentage);
		// Uses a later threshold than the buttons. With a scroll range of 400 and offset -260,
		// percentage is 0.65, so the header hides and the buttons are already shown. At -180
		// (0.45) both revert.
		if (percentage >= 0.65f) {
			if (titleContainerVisible) {
				DebugLog.debugLog(tag, "mIsTheTitleContainerVisible TRUE == percentage == " + percentage);
				startAlphaAnimation(collapsingContainer, 200, View.INVISIBLE);
				titleContainerVisible = false;
			}

		} else {

			if (!titleContainerVisible) {
				DebugLog.debugLog(tag, "mIsTheTitleContainerVisible FALSE == percentage == " + percentage);
				startAlphaAnimation(collapsingContainer, 200, View.VISIBLE);
				titleContainerVisible = true;
			}
		}
	}

	/**
	 * Fades from 0 to 1 for VISIBLE and from 1 to 0 for any other value. Fill-after keeps the end
	 * alpha once the animation finishes. It does not change the view's visibility; callers set
	 * that themselves.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f)
				: new AlphaAnimation(1f, 0f);

		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// The offset is 0 when expanded and negative while collapsing, so the absolute value over
		// the range gives 0 to 1. With a range of 0, float division yields NaN, which fails both
		// thresholds, or Infinity, which counts as collapsed.
		float percentage = (float) Math.abs(i) / (float) maxScroll;
		updateTitleContainerAlpha(percentage);

		updateTitleVisibility(percentage);

	}

}
